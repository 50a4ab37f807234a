package com.bykv.vk.openvk.component.video.api.listener;

/**
 * Hears a feed video view's playback (NativeVideoTsView.setVideoAdLoadListener /
 * setVideoAdInteractionListener; component/ads NativeVideoController relays each event to the app).
 */
public interface VideoEventListener {
    /** The video is loaded and its first frame is shown. */
    void onVideoLoad();

    void onVideoProgress(int current, int length);

    void onVideoStart();

    void onVideoPause();

    /** Playing again after a pause. */
    void onVideoContinue();

    /** Each progress update of the playing video, in ms. */
    void onVideoProgressTick(long currentPos, long totalDuration);
}
