package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.video.playback2.PlaybackState;
import com.bytedance.sdk.openadsdk.ext.api.video.stats.AdStats;

import java.util.Map;

/**
 * What a click handler knows of the ad as it is shown: the ad and its page, the video's state,
 * the click's callback and type, and the caller's runtime parameters.
 */
public class ShowConfig {
    private AdModel nativeModel;
    private Context context;
    private int playMode;
    private Map<String, Object> extras;
    private String stateTag;
    private boolean ready;
    private AdInteractionManager videoState;
    private int progress;
    private boolean retry;
    private Object videoListener;
    private boolean nativeVideo;
    private AdStats adStats;
    private boolean liveVideo;
    private BaseClickHandler.ClickCallback clickCallback;
    private int clickType;
    private long videoSize;
    private PlaybackState playbackState;
    private int source;
    private boolean clicked;
    private boolean clickEnabled = true;
    private boolean trackEnabled = true;

    public void setNativeModel(AdModel nativeModel) {
        this.nativeModel = nativeModel;
    }

    public AdModel getNativeModel() {
        return nativeModel;
    }

    /** The code of the scene the click comes from (its AdTracker's; SdkUtils2.getSourceType names it). */
    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    /** The caller's runtime parameters; the play state helper writes the video's play info into them. */
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setStateTag(String stateTag) {
        this.stateTag = stateTag;
    }

    public String getStateTag() {
        return stateTag;
    }

    /** Whether the click's handlers were set up (an AdTracker sets it once its chain is built). */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoState(AdInteractionManager videoState) {
        this.videoState = videoState;
    }

    public AdInteractionManager getVideoState() {
        return videoState;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /** A click of a retry marks the video clicked no second time. */
    public boolean shouldMarkVideoClick() {
        return !retry;
    }

    public void setVideoListener(Object videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * What a muted, playing video hands its click to: the page's video listener (setVideoListener);
     * with one, ClickInterceptor lets a MuteAwarePlayer take the click.
     */
    public Object getMuteConfig() {
        return videoListener;
    }

    public void setNativeVideo(boolean nativeVideo) {
        this.nativeVideo = nativeVideo;
    }

    public boolean isNativeVideo() {
        return nativeVideo;
    }

    public void setAdStats(AdStats adStats) {
        this.adStats = adStats;
    }

    public AdStats getAdStats() {
        return adStats;
    }

    public void setLiveVideo(boolean liveVideo) {
        this.liveVideo = liveVideo;
    }

    public boolean isLiveVideo() {
        return liveVideo;
    }

    public void setClickCallback(BaseClickHandler.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public BaseClickHandler.ClickCallback getClickCallback() {
        return clickCallback;
    }

    /** Whether the ad shows a video. */
    public boolean isVideo() {
        return nativeModel != null && nativeModel.getVideoInfo() != null;
    }

    public void setVideoClickType(int clickType) {
        this.clickType = clickType;
    }

    /** The event type the click callback gets: the video click type of a video ad, else 0. */
    public int getClickType() {
        return clickType;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setPlaybackState(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    /** A click that the live settings let no handler take (LiveConfig.getClickState). */
    public void onClickIgnored() {
        Logger2.d("ShowConfig", "click ignored: " + stateTag);
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /** Whether a click on the ad reached its click handler. */
    public boolean isClicked() {
        return clicked;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setTrackEnabled(boolean trackEnabled) {
        this.trackEnabled = trackEnabled;
    }

    public boolean isTrackEnabled() {
        return trackEnabled;
    }
}
