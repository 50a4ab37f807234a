package com.bykv.vk.openvk.component.video.api;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * The video engine that plays an ad's video, and its state: the members the ad SDK's players,
 * report helpers and the reward video controller call.
 */
public interface VideoPlayerState {
    int getVideoWidth();

    int getVideoHeight();

    boolean isPaused();

    boolean isStopped();

    boolean isPrepared();

    boolean isCompleted();

    /** True once the engine can't be used any more and must be released. */
    boolean shouldRelease();

    /** True while the engine holds a usable media source. */
    boolean isAvailable();

    void reset();

    void play();

    void seekTo(int positionMs);

    void setSpeed(float speed);

    void setBuffering(boolean buffering);

    long getVideoDuration();

    long getTotalPlayTime();

    SurfaceTexture getSurfaceTexture();

    void setSurfaceTexture(SurfaceTexture texture);

    SurfaceHolder getSurfaceHolder();

    void setSurfaceHolder(SurfaceHolder holder);

    void setSurfaceValid(boolean valid);
}
