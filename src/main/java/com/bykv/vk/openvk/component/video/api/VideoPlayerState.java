package com.bykv.vk.openvk.component.video.api;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;

import org.json.JSONObject;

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

    boolean isPlaying();

    /** True once the engine can't be used any more and must be released. */
    boolean shouldRelease();

    /** True while the engine holds a usable media source. */
    boolean isAvailable();

    /** The engine's state code (0 idle ... see the engine), which reports carry. */
    int getPlayState();

    void setStateListener(StateListener listener);

    void setDataSource(VideoParams params);

    /** Prepares the source set last and starts at positionMs when autoPlay is set. */
    void prepare(boolean autoPlay, long positionMs, boolean buffering);

    void reset();

    void play();

    void pause();

    void stop();

    /** Plays again from the start. */
    void restart();

    void release();

    void seekTo(long positionMs);

    void setSpeed(float speed);

    void setBuffering(boolean buffering);

    /** Sound off (volume 0) or on. */
    void setMute(boolean mute);

    long getVideoDuration();

    long getCurrentPosition();

    long getTotalPlayTime();

    SurfaceTexture getSurfaceTexture();

    void setSurfaceTexture(SurfaceTexture texture);

    SurfaceHolder getSurfaceHolder();

    void setSurfaceHolder(SurfaceHolder holder);

    void setSurfaceValid(boolean valid);
    /** The ad's click handling for an engine that draws on a view of its own (the player's AdTracker). */
    void setClickListener(android.view.View.OnClickListener listener);

    /** What the engine tells its player, on the engine's threads. */
    interface StateListener {
        void onCompletion(VideoPlayerState player);

        /** Playback began at this position. */
        void onStarted(VideoPlayerState player, long positionMs);

        void onPrepared(VideoPlayerState player);

        void onPaused(VideoPlayerState player);

        void onStopped(VideoPlayerState player);

        void onError(VideoPlayerState player, VideoError error);

        void onBufferingStart(VideoPlayerState player, int what, int extra, int errorCode);

        /** The first frame is on screen (timedOut: it came after the load timeout). */
        void onRenderStart(VideoPlayerState player, boolean timedOut);

        void onSeekComplete(VideoPlayerState player);

        void onVideoSizeChanged(VideoPlayerState player, int width, int height);

        void onBufferingEnd(VideoPlayerState player, int what);

        void onBufferingUpdate(VideoPlayerState player, int percent);

        void onProgress(VideoPlayerState player, long positionMs, long durationMs);

        /** The engine's play info for the report. */
        void onPlayInfo(VideoPlayerState player, JSONObject info, String type);
    }
}
