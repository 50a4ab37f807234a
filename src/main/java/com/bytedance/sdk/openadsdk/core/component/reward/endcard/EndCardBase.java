package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.Map;

import org.json.JSONObject;

/**
 * An end card of the reward screen (EndCardController's web or template card): its view enters
 * the screen's end-card layer when the card is displayed; the card follows the video's progress,
 * the screen's lifecycle and its own load state.
 */
public abstract class EndCardBase {
    protected final TTBaseVideoActivity activity;
    protected AdModel adModel;
    protected final String pageTag;
    protected int width;
    protected int height;
    protected boolean isVideoMode;
    protected final AbstractEndCardFrameLayout layout;
    protected View closeButton;
    protected Map<String, Object> extras;
    protected DownloadListener downloadListener;

    private long playProgress;
    private boolean active;
    private boolean loadFailed;
    private int showState;
    private long showStart;
    private long shownMs;

    protected EndCardBase(TTBaseVideoActivity activity, AdModel adModel, String pageTag, int width, int height,
                          boolean isVideoMode, AbstractEndCardFrameLayout layout) {
        this.activity = activity;
        this.adModel = adModel;
        this.pageTag = pageTag;
        this.width = width;
        this.height = height;
        this.isVideoMode = isVideoMode;
        this.layout = layout;
    }

    /** The card's view, made once by the card. */
    protected abstract View getView();

    /** Whether the card's content is there (web: the page finished; template: rendered). */
    public abstract boolean isLoaded();

    /** Loads the card's content again. */
    public abstract void reload();

    /** The card's label for the screen's reports. */
    public abstract String getLabel();

    public void onProgressUpdate(long videoDuration, long playProgress, int progressTimes) {
        this.playProgress = playProgress;
    }

    /** The card's content size in px (0: fill the layer). */
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        ViewGroup.LayoutParams params = getView().getLayoutParams();
        if (params != null && width > 0 && height > 0) {
            params.width = width;
            params.height = height;
            getView().setLayoutParams(params);
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
        active = isVisible;
    }

    public void onResume() {
        active = true;
    }

    public void onPause() {
        active = false;
    }

    public void onStop() {
        active = false;
    }

    public void onShow() {
        active = true;
    }

    /** The video ended (complete: played to its end); a card with a page tells it. */
    public void onPlaybackEnded(boolean isVideoComplete) {
    }

    /** The screen enters the end card: its content starts loading when it isn't there yet. */
    public void onEnter() {
        onRenderStart();
    }

    /** The card's view shows in the end-card layer. */
    public void onDisplay() {
        show();
    }

    /** The card was seen: it counts as shown from now on. */
    public void onShown() {
        if (showState == 0) {
            showState = 1;
        }
    }

    /** The video time played when the card came (ms). */
    public int getPlayDuration() {
        return (int) playProgress;
    }

    public String getTitle() {
        return adModel.getTitle();
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /** Extra data for the card (EndCardController.setExtraJson): no card shows extra data, so none is kept. */
    public void setExtraJson(JSONObject json) {
    }

    /** The card is asked to close (the screen's close of the end card). */
    public void onClose() {
        close();
    }

    /** The card's content starts: it loads unless it already has. */
    public void onRenderStart() {
        if (!isLoaded()) {
            reload();
        }
    }

    public void onLoadResult(boolean success, int code, String message) {
        loadFailed = !success;
    }

    public void show() {
        if (showStart == 0) {
            showStart = System.currentTimeMillis();
        }
        layout.showCard(getView());
    }

    public void setShowState(int state) {
        showState = state;
    }

    /** Shown to the user: by the screen's end-card flow (state 1) or as the page's own end card (2). */
    public boolean isShown() {
        return showState > 0;
    }

    public boolean isReady() {
        return isLoaded() && !loadFailed;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return getView().getParent() != null && getView().getVisibility() == View.VISIBLE;
    }

    public void close() {
        active = false;
    }

    public void hide() {
        if (showStart != 0) {
            shownMs += System.currentTimeMillis() - showStart;
            showStart = 0;
        }
        getView().setVisibility(View.GONE);
    }

    /** How long the card has been shown (ms), the current showing included. */
    public long getShowDuration() {
        return shownMs + (showStart == 0 ? 0 : System.currentTimeMillis() - showStart);
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void bindData(boolean isVideoMode, Map<String, Object> extras, View closeButton) {
        this.isVideoMode = isVideoMode;
        this.extras = extras;
        this.closeButton = closeButton;
    }

    /** The screen's download handler for the card's downloads (the slot the ad came for is the page tracker's). */
    public void setDownloadListener(DownloadListener listener, AdMaterial adSlot) {
        this.downloadListener = listener;
    }

    public void onPageResume() {
        onResume();
    }

    public void pausePlay() {
        onPause();
    }

    public void release() {
        detach();
    }

    /** Takes the card's view out of the end-card layer. */
    public void detach() {
        layout.removeCard(getView());
    }
}
