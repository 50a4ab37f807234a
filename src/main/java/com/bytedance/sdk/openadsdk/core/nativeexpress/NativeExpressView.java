package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupRenderListener;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The express ad view: the ad's template page (its express info's URL in a web view) or, when the
 * template does not render, the ad's native backup that the backup listener puts in. It reports
 * the render with the slot's accepted size (dp); its taps and the interaction layer's clicks go to
 * the ad's click listeners (area 2: the creative's). Its own show (the listener's onAdShow) is not
 * reported here: in the splash, SplashPresenter's show step (the screen's EmptyView) tells the app
 * of the show, once, for the native and the express form alike; the express view's show would be
 * its template page's own event, which no first-commit code names.
 *
 * RewardPageTracker passes each kind of download/video callback on at most once per
 * CALLBACK_INTERVAL ms — one a second, the pace of the reward screen's own progress and countdown
 * steps.
 */
public class NativeExpressView extends FrameLayout {
    public static final long CALLBACK_INTERVAL = 1000;
    /** The template did not render (no template, or its page failed): the backup's error code. */
    public static final int ERROR_TEMPLATE = 1;

    protected final AdModel ad;
    private final AdMaterial slot;
    private final FrameLayout videoContainer;
    private BackupRenderListener backupListener;
    private ExpressAdInteractionListener interactionListener;
    private ExpressClickListener clickListener;
    private ExpressClickCreativeListenerWrapper creativeListener;
    private WebView templateView;
    /** -1 before the render; 0 the template rendered, 1 the backup did. */
    private int renderFlag = -1;

    public NativeExpressView(boolean dynamic, Context context, AdModel ad, AdMaterial slot, String codeId, boolean splash) {
        super(context);
        this.ad = ad;
        this.slot = slot;
        videoContainer = new FrameLayout(context);
        addView(videoContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Where the ad's media shows (and the interaction layer over it). */
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    public void setBackupListener(BackupRenderListener listener) {
        this.backupListener = listener;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** The seconds the splash counts down: no template page here reads them (the splash counts down itself), so nothing keeps them. */
    public void setCountdownDuration(int seconds) {
    }

    /**
     * Renders the ad's template page; without a template the backup renders at once. The
     * template's page reports success when it has loaded, its error renders the backup.
     */
    public void render() {
        AdModel.ExpressInfo template = ad != null ? ad.getExpressInfo() : null;
        if (template == null || TextUtils.isEmpty(template.getTemplateUrl())) {
            renderBackup();
            return;
        }
        templateView = new WebView(getContext());
        templateView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // a page whose error took it out (the backup or the failure was reported) renders nothing
                if (renderFlag < 0 && view.getParent() != null) {
                    renderFlag = 0;
                    reportRendered();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                removeView(templateView);
                renderBackup();
            }
        });
        addView(templateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        templateView.loadUrl(template.getTemplateUrl());
    }

    private void renderBackup() {
        if (backupListener != null && backupListener.onRenderBackup(this, ERROR_TEMPLATE)) {
            renderFlag = 1;
            reportRendered();
        } else if (interactionListener != null) {
            interactionListener.onRenderFail(this, null, ERROR_TEMPLATE);
        }
    }

    private void reportRendered() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(this, slot != null ? slot.getExpressWidth() : 0,
                    slot != null ? slot.getExpressHeight() : 0);
        }
    }

    /** How the view rendered: 0 the template, 1 the backup, -1 not yet. */
    public int getRenderFlag() {
        return renderFlag;
    }

    /** The native backup carries no compliance bar of its own; a template's page would draw it. */
    public boolean showsComplianceBar() {
        return renderFlag == 0;
    }

    /** The view's own taps become the ad's click from now on. */
    public void prepareClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInteraction(v, 1, new ExpressInteractionInfo());
            }
        });
    }

    /** A click on the ad: area 2 is the creative's (button) click, any other the view's. */
    public void handleInteraction(View view, int clickArea, ExpressInteractionInfo info) {
        ExpressClickListener listener = clickArea == 2 && creativeListener != null ? creativeListener : clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setClickListener(ExpressClickListener listener) {
        this.clickListener = listener;
    }

    public void setClickCreativeListener(ExpressClickCreativeListenerWrapper listener) {
        this.creativeListener = listener;
    }

    /** The player of the ad's video; a view without a video has none. */
    public VideoPlayer getVideoController() {
        return null;
    }

    /** A view without a video has no video events to tell. */
    public void setVideoAdListener(VideoPlayer.VideoAdListener listener) {
    }

    public void setVideoAdInteractionListener(VideoPlayer.VideoAdInteractionListener listener) {
    }

    /** The page and the views go; no listener is told any more. */
    public void release() {
        if (templateView != null) {
            templateView.destroy();
            templateView = null;
        }
        removeAllViews();
        interactionListener = null;
        backupListener = null;
        clickListener = null;
        creativeListener = null;
    }
}
