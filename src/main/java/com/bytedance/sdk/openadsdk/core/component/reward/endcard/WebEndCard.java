package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.inject.core.RenderContext;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.endcard.webpage.EndCardWebPresenter;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The web end card: the ad's end-card page (its video info's page address) in a web view of the
 * end-card layer, run by the first commit's end-card presenter (EndCardWebPresenter: the page's
 * session, client, stats and visibility/play messages), which gets its values injected by key.
 */
public class WebEndCard extends EndCardBase {
    private final SSWebView webView;
    private final EndCardWebPresenter presenter = new EndCardWebPresenter();
    private boolean rendered;
    private ProcessState processState;
    private EndCardController.CloseListener closeListener;
    private EndCardController.EndCardListener endCardListener;
    private boolean closed;

    public WebEndCard(TTBaseVideoActivity activity, AdModel adModel, String pageTag, int width, int height,
                      boolean isVideoMode, AbstractEndCardFrameLayout layout) {
        super(activity, adModel, pageTag, width, height, isVideoMode, layout);
        webView = new SSWebView(activity);
    }

    /** Hands the presenter its values (action type 0: first render, sets the page up; else: shown again). */
    private void render(int actionType) {
        Map<String, Object> values = new HashMap<>();
        values.put("action_type", actionType);
        values.put("activity", activity);
        values.put("web_view", new WeakReference<>(webView));
        values.put("material_meta", adModel);
        values.put("event_tag", pageTag);
        values.put("is_reward", isVideoMode);
        values.put("orientation", adModel.getOrientation());
        values.put("end_card_width", width);
        values.put("end_card_height", height);
        values.put("close_button", closeButton);
        values.put("download_listener", downloadListener);
        values.put("extra_map", extras);
        new RenderContext().render(presenter, values, new HashMap<String, Object>());
    }

    @Override
    protected View getView() {
        return webView;
    }

    @Override
    public boolean isLoaded() {
        return isPageLoaded();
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

    /** Loads the page (the presenter is set up first); an ad without a page address gives the end card up. */
    public void reloadWeb() {
        if (TextUtils.isEmpty(AdVideoInfo.getVideoSource(adModel))) {
            if (endCardListener != null) {
                endCardListener.onDismiss();
            }
            return;
        }
        if (!rendered) {
            rendered = true;
            render(0);
        }
        presenter.loadUrl();
    }

    public boolean isPageLoaded() {
        return presenter.isPageFinished();
    }

    @Override
    public void show() {
        super.show();
        if (rendered) {
            render(1);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (rendered) {
            presenter.onHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rendered) {
            presenter.onResumeWeb();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rendered) {
            presenter.onStop();
        }
    }

    @Override
    public void onStop() {
        onPause();
    }

    @Override
    public void onPlaybackEnded(boolean isVideoComplete) {
        super.onPlaybackEnded(isVideoComplete);
        if (isVideoComplete && rendered) {
            presenter.onVideoComplete();
        }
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
        return closed || isPageLoaded();
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /** The end card was closed: the page stops. */
    public void onEndCardClosed() {
        webView.stopLoading();
        onPause();
    }

    /** The page's sound: muted, the page is told it doesn't play. */
    public void setMuted(boolean muted) {
        if (rendered) {
            presenter.sendPlayState(!muted);
        }
    }

    /** The page session of the card (the presenter's). */
    public AdSession getAdSession() {
        return presenter.getJsBridge();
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
        if (rendered) {
            presenter.destroy();
        } else {
            webView.destroy();
        }
    }
}
