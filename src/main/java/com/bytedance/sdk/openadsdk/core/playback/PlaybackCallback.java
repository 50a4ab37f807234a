package com.bytedance.sdk.openadsdk.core.playback;

/** Hears of the playback that a page pauses through the session. */
public interface PlaybackCallback {
    void onPause();
}
