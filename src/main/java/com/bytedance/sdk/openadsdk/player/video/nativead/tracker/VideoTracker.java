package com.bytedance.sdk.openadsdk.player.video.nativead.tracker;

/**
 * What an app that plays a feed ad's video in its own player reports back to the ad
 * (NativeVideoController.getVideoTracker builds the one that sends these as the ad's video events).
 */
public interface VideoTracker {
    /** The address of the video the app is to play. */
    String getVideoUrl();

    void onStart();

    void onProgress(long position);

    void onLoad(long position);

    void onPause();

    void onCustom(long position);

    void onSessionStart();

    void onStatus(int status, int percent);

    void onEvent(long position, int percent, int count);
}
