package com.bytedance.sdk.openadsdk.player.video.nativead.listener;

/** The app's countdown for a feed ad's video: the whole seconds left (NativeVideoController). */
public interface CountdownListener {
    void onCountdown(int remainingSeconds);
}
