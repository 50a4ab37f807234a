package com.bykv.vk.openvk.component.video.api.player;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;

import java.util.Map;

/**
 * An ad's video player as the SDK's screens drive it: load a video, start, pause, seek, release,
 * and read its position and state. The engine that decodes the video is its {@link VideoPlayerState}.
 */
public interface VideoPlayer {

    /** Loads the video described by the params; false when it can't be loaded. */
    boolean load(VideoParams params);

    void start();

    void pause();

    void stop();

    void restart();

    void release();

    void seekTo(long position);

    void setMuted(boolean muted);

    void setSoundOn(boolean soundOn);

    void setVolume(int volume);

    void setExtraParams(Map<String, Object> params);

    void setCallback(VideoPlayerCallback callback);

    /** The engine playing the video, null before one is made. */
    VideoPlayerState getMediaPlayer();

    /** The view controller that shows this player's video. */
    VideoPlayerListener getPlayerListener();

    long getCurrentPosition();

    void setCurrentPosition(long position);

    long getPlaybackPosition();

    long getSecondaryPosition();

    void setSecondaryProgress(long progress);

    void setSeekTarget(long position);

    long getTotalPlayTime();

    long getVideoDuration();

    int getPlayerType();

    int getPlayState();

    boolean isStarted();

    boolean isPlaying();

    void setPlaying(boolean playing);

    boolean isIdle();

    boolean isLooping();

    boolean isAttached();

    boolean isCompleted();

    boolean isReady();

    boolean isBuffering();

    void setBuffering(boolean buffering);

    boolean isCustomPlayer();

    boolean isPreviewMode();

    /** True once a play was counted (the video played through at least once). */
    boolean isReplayed();

    /** Whether the video may play again after it ends. */
    boolean canReplay();

    /** Whether a new play is still within the ad's play limit. */
    boolean isWithinPlayLimit();

    boolean isPaused();

    void setAutoPlay(boolean autoPlay);

    /** The furthest played share of the video, 0-100. */
    int getPlayedPercent();

    void setFullScreenListener(StateListener listener);

    /** Pauses the engine without a pause report. */
    void pauseWithoutReport();

    /** Ends playback (releases the player). */
    void close(boolean seekTo, int playType);

    /** Reports how the video was played (the play type). */
    void reportPlayType(int playType);

    /** Back to the start, controls reset. */
    void rewind();

    void setVideoParams(VideoParams params);

    /** The parameters the player's reports carry. */
    Map<String, Object> getExtraParams();

    void setEventListener(EventListener listener);

    boolean isCustomControl();

    void setFullScreen(boolean fullScreen);

    /** An ad widget over the video asks it to resume, pause or finish. */
    void onWidgetEvent(com.bytedance.sdk.openadsdk.core.widget.WidgetEvents.Type type, String args);

    /** How often playback was paused; the pause report carries it. */
    int getPauseCount();

    /** Whether the ad's reward was unlocked by this playback. */
    boolean isUnlocked();

    /** True when reported positions are not measured from the start offset. */
    boolean isPositionCheckDisabled();

    /** The splash's process state names (SplashExpressAd.getState): the video's duration, playing, ready. */
    default long getDuration() {
        return getVideoDuration();
    }

    default boolean isActive() {
        return isPlaying();
    }

    default boolean isPrepared() {
        return isReady();
    }

    /** Told when a load times out, of progress, and when playback completes or fails. */
    interface VideoPlayerCallback {
        void onLoadTimeout();

        void onComplete(long loadDuration, int percent);

        void onError(long loadDuration, int percent);

        void onProgress(long position, long duration);
    }

    /** Told when the player goes into or out of full screen. */
    interface StateListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    /** A listener the player's owner hands in for its events. */
    interface EventListener {
    }

    /** Extra parameters a video view's owner adds to the player's reports; the video's reports are kept under the owner (a feed ad). */
    interface ConfigManager extends VideoPlayerListener {
        Map<String, Object> getExtraParams();
    }

    /** Told when the ad's video has been shown. */
    interface Callback {
        void onVideoShown();
    }

    /** Told when an express ad's video loads or fails. */
    interface VideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);
    }

    /** Told of an express ad video's playback steps. */
    interface VideoAdInteractionListener {
        void onVideoStart();

        void onVideoPaused();

        void onVideoResumed();

        void onVideoStopped();

        void onVideoComplete();

        void onProgressUpdate(long playPosition, long duration);

        void onFirstFrame();

        void onVideoBufferStart();

        void onVideoBufferEnd();
    }
}
