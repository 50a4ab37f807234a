package com.bytedance.sdk.openadsdk.core.video.playback2;

/**
 * What a page's video is doing, read when a screen resumes or a click is handled.
 */
public interface PlaybackState {
    boolean isPlaying();

    long getPosition();

    boolean isLooping();
}
