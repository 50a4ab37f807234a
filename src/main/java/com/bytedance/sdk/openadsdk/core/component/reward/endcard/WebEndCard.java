package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;

/**
 * The web end card: the ad's end-card page (its video info's page address, as the end-card web
 * presenter loads it) in a web view of the end-card layer.
 */
public class WebEndCard extends EndCardBase {
    private final SSWebView webView;
    private AdSession adSession;
    private ProcessState processState;
    private EndCardController.CloseListener closeListener;
    private EndCardController.EndCardListener endCardListener;
    private boolean pageLoaded;
    private boolean closed;

    public WebEndCard(TTBaseVideoActivity activity, AdModel adModel, String pageTag, int width, int height,
                      boolean isVideoMode, AbstractEndCardFrameLayout layout) {
        super(activity, adModel, pageTag, width, height, isVideoMode, layout);
        webView = new SSWebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                onLoadResult(true, 0, url);
                // a loaded page may be left: the top bar's close works from now on
                if (endCardListener != null && endCardListener.getTopController() != null) {
                    endCardListener.getTopController().setCloseClickable(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    onLoadResult(false, error == null ? -1 : error.getErrorCode(), null);
                    // a page that can't load gives way: the screen takes the end card off
                    if (endCardListener != null) {
                        endCardListener.onDismiss();
                    }
                }
            }
        });
    }

    @Override
    protected View getView() {
        return webView;
    }

    @Override
    public boolean isLoaded() {
        return pageLoaded;
    }

    @Override
    public void reload() {
        reloadWeb();
    }

    /** The page's address: the ad's end-card page. */
    @Override
    public String getLabel() {
        return AdVideoInfo.getVideoSource(adModel);
    }

    public void reloadWeb() {
        pageLoaded = false;
        webView.loadUrl(AdVideoInfo.getVideoSource(adModel));
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /** The video's state when the end card came; its position is the card's play duration until progress is told. */
    public void setProcessState(ProcessState state) {
        this.processState = state;
    }

    @Override
    public int getPlayDuration() {
        int played = super.getPlayDuration();
        return played == 0 && processState != null ? (int) processState.duration : played;
    }

    public void setCloseListener(EndCardController.CloseListener listener) {
        this.closeListener = listener;
    }

    public void setEndCardListener(EndCardController.EndCardListener listener) {
        this.endCardListener = listener;
    }

    /** Asked to close, the web card has its close listener close the screen's end card. */
    @Override
    public void onClose() {
        if (closeListener != null) {
            closeListener.onClose();
        } else {
            super.onClose();
        }
    }

    /** Closed already, or its page is there (a page still loading keeps the card). */
    public boolean canClose() {
        return closed || pageLoaded;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /** The end card was closed: the page stops. */
    public void onEndCardClosed() {
        webView.stopLoading();
        webView.onPause();
    }

    /** Muted, the page's media pause; unmuted they go on. */
    public void setMuted(boolean muted) {
        if (muted) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener, AdMaterial adSlot) {
        super.setDownloadListener(listener, adSlot);
        webView.setDownloadListener(listener);
    }

    /** The page session of the card's web view (the ad's, under the screen's tag). */
    public AdSession getAdSession() {
        if (adSession == null) {
            adSession = new AdSession(activity).setWebView(webView).setMaterial(adModel).setEventTag(pageTag);
        }
        return adSession;
    }

    public void setVisible(boolean visible) {
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateWebSize(int width, int height) {
        onSizeChanged(width, height);
    }

    @Override
    public void release() {
        super.release();
        webView.destroy();
    }
}
