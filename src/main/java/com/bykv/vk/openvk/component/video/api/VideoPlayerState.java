package com.bykv.vk.openvk.component.video.api;

/**
 * The state of the video engine that plays an ad's video. Minimal: the members the ad SDK's
 * report helpers and the reward video controller read.
 */
public interface VideoPlayerState {
    int getVideoWidth();

    int getVideoHeight();

    boolean isPaused();

    boolean isStopped();
}
