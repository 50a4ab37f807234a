package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bykv.vk.openvk.component.video.player.util.PlayerUtils;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoPlayerBase;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Map;

/**
 * The view side of a native video: its layout (render view, loading, end cover, play button, seek
 * bar and time), the render view's surface handed to the player, the user's taps handed to the
 * player's events, and the sound switch passed on to the engine. As a VideoPlayer (the splash's
 * video, SplashPresenter.videoView) it is its player: each player member is the player's.
 */
public class NativeVideoController implements VideoPlayerListener, RenderView.Callback, VideoPlayer {
    private final LayoutVideoPlayLayoutForLive layout;
    private final SSRenderTextureView renderView;
    private final VideoPlayerBase player;
    private final EnumSet<Feature> features;
    private NativeVideoPlayer events;
    private boolean fullScreen;

    public NativeVideoController(Context context, LayoutVideoPlayLayoutForLive layout, boolean controls,
                                 EnumSet<Feature> features, AdModel ad, VideoPlayerBase player, AdTracker tracker) {
        this.layout = layout;
        this.player = player;
        this.features = features;
        this.events = player;
        renderView = new SSRenderTextureView(context);
        renderView.setCallback(this);
        layout.renderArea.addView(renderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.bottomBar.setVisibility(controls && features.contains(Feature.CONTROL_PANEL) ? View.VISIBLE : View.GONE);
        layout.seekBar.setVisibility(features.contains(Feature.SEEK_BAR) ? View.VISIBLE : View.GONE);
        layout.playButton.setOnClickListener(v -> events.onPlayPauseClick(this, v));
        layout.endCover.setOnClickListener(v -> events.onReplayClick(this, v));
        layout.setOnClickListener(v -> events.onVideoAreaClick(this, v, true, fullScreen));
        layout.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    events.onProgressChanged(NativeVideoController.this, progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                events.onSeekFinished(NativeVideoController.this, bar.getProgress());
            }
        });
    }

    /** Where the user's taps go. */
    public void setEvents(NativeVideoPlayer events) {
        this.events = events;
    }

    public RenderView getRenderView() {
        return renderView;
    }

    /** The video can show once its render view is attached to a window. */
    public boolean isReadyToPlay() {
        return renderView.isAttachedToWindow();
    }

    /** Sound on or off reaches the engine playing the video. */
    public void setSoundOn(boolean soundOn) {
        VideoPlayerState engine = player.getMediaPlayer();
        if (engine != null) {
            engine.setMute(!soundOn);
        }
    }

    /** Back to the plain video: no loading, end cover or play button. */
    public void reset() {
        layout.loading.setVisibility(View.GONE);
        layout.endCover.setVisibility(View.GONE);
        layout.playButton.setVisibility(View.GONE);
    }

    public void showLoading() {
        layout.loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        layout.loading.setVisibility(View.GONE);
    }

    public void setLoadingVisibility(int visibility) {
        layout.loading.setVisibility(visibility);
    }

    public void setRenderVisibility(int visibility) {
        renderView.setVisibility(visibility);
    }

    /** The render view takes the video's size until the player fits it to its container. */
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            renderView.setLayoutParams(new FrameLayout.LayoutParams(width, height, android.view.Gravity.CENTER));
        }
    }

    /** Puts the layout into the container (once). */
    public void attachTo(ViewGroup container) {
        if (container != null && layout.getParent() != container) {
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Moves the layout over the whole activity. */
    public void enterFullScreen(ViewGroup container) {
        Context context = layout.getContext();
        if (context instanceof Activity) {
            ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
            if (root != null) {
                fullScreen = true;
                attachTo(root);
            }
        }
    }

    /** Puts the layout back into its container. */
    public void exitFullScreen(ViewGroup container) {
        fullScreen = false;
        attachTo(container);
    }

    public void setSeekBarEnabled(boolean enabled) {
        layout.seekBar.setEnabled(enabled);
    }

    public void setPlayButton(boolean playing, boolean show) {
        layout.playButton.setText(playing ? "Pause" : "Play");
        layout.playButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void toggleControls() {
        if (features.contains(Feature.CONTROL_PANEL)) {
            layout.bottomBar.setVisibility(layout.bottomBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isControlsVisible() {
        return layout.bottomBar.getVisibility() == View.VISIBLE;
    }

    public void hideControls() {
        layout.bottomBar.setVisibility(View.GONE);
        layout.playButton.setVisibility(View.GONE);
    }

    public void showControls(boolean fullScreen, boolean showPlay, boolean animate) {
        this.fullScreen = fullScreen;
        if (features.contains(Feature.CONTROL_PANEL)) {
            layout.bottomBar.setVisibility(View.VISIBLE);
        }
        layout.playButton.setVisibility(showPlay ? View.VISIBLE : View.GONE);
    }

    public void setControlsEnabled(boolean seekEnabled, boolean playEnabled) {
        layout.seekBar.setEnabled(seekEnabled);
        layout.playButton.setEnabled(playEnabled);
    }

    /** The video finished: the end cover shows (or hides). */
    public void showEnd(boolean show) {
        layout.endCover.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The end of an ad that has an end card: the cover shows over the video. */
    public void showEndCard(AdModel ad, WeakReference<Context> context, boolean show) {
        showEnd(show && context != null && context.get() != null);
    }

    public void showReplay() {
        layout.endCover.setVisibility(View.VISIBLE);
    }

    public void hideEnd() {
        layout.endCover.setVisibility(View.GONE);
    }

    /**
     * The player paused on a network change that needs the user's consent to play on: the paused
     * play button shows, and its tap plays on. Returns whether the tip shows.
     */
    public boolean showNetworkTip(int playSource, com.bykv.vk.openvk.component.video.api.model.VideoInfo video, boolean show) {
        setPlayButton(false, show);
        return show;
    }

    /** Paused: the play button shows. */
    public void showPaused() {
        setPlayButton(false, true);
    }

    /** True when the seek reached the end, so the controls are reset before the seek. */
    public boolean isSeekToEnd(int progress) {
        return progress >= layout.seekBar.getMax();
    }

    public void setSeekPosition(long position) {
        layout.timeText.setText(PlayerUtils.formatTime(position));
    }

    public void updateTime(long position, long duration) {
        layout.timeText.setText(PlayerUtils.formatTime(position) + "/" + PlayerUtils.formatTime(duration));
    }

    public void setProgress(int percent) {
        layout.seekBar.setProgress(percent);
    }

    /** Pauses the video this view shows (its player). */
    public void pause() {
        player.pause();
    }

    /** Takes the layout off the screen. */
    public void release() {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture) {
        player.onSurfaceTextureAvailable(this, texture);
    }

    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture texture) {
        player.onSurfaceTextureDestroyed(this, texture);
    }

    @Override
    public boolean load(VideoParams params) {
        return player.load(params);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void restart() {
        player.restart();
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    @Override
    public void setVolume(int volume) {
        player.setVolume(volume);
    }

    @Override
    public void setExtraParams(Map<String, Object> params) {
        player.setExtraParams(params);
    }

    @Override
    public void setCallback(VideoPlayerCallback callback) {
        player.setCallback(callback);
    }

    @Override
    public VideoPlayerState getMediaPlayer() {
        return player.getMediaPlayer();
    }

    @Override
    public VideoPlayerListener getPlayerListener() {
        return player.getPlayerListener();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void setCurrentPosition(long position) {
        player.setCurrentPosition(position);
    }

    @Override
    public long getPlaybackPosition() {
        return player.getPlaybackPosition();
    }

    @Override
    public long getSecondaryPosition() {
        return player.getSecondaryPosition();
    }

    @Override
    public void setSecondaryProgress(long progress) {
        player.setSecondaryProgress(progress);
    }

    @Override
    public void setSeekTarget(long position) {
        player.setSeekTarget(position);
    }

    @Override
    public long getTotalPlayTime() {
        return player.getTotalPlayTime();
    }

    @Override
    public long getVideoDuration() {
        return player.getVideoDuration();
    }

    @Override
    public int getPlayerType() {
        return player.getPlayerType();
    }

    @Override
    public int getPlayState() {
        return player.getPlayState();
    }

    @Override
    public boolean isStarted() {
        return player.isStarted();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setPlaying(boolean playing) {
        player.setPlaying(playing);
    }

    @Override
    public boolean isIdle() {
        return player.isIdle();
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public boolean isAttached() {
        return player.isAttached();
    }

    @Override
    public boolean isCompleted() {
        return player.isCompleted();
    }

    @Override
    public boolean isReady() {
        return player.isReady();
    }

    @Override
    public boolean isBuffering() {
        return player.isBuffering();
    }

    @Override
    public void setBuffering(boolean buffering) {
        player.setBuffering(buffering);
    }

    @Override
    public boolean isCustomPlayer() {
        return player.isCustomPlayer();
    }

    @Override
    public boolean isPreviewMode() {
        return player.isPreviewMode();
    }

    @Override
    public boolean isReplayed() {
        return player.isReplayed();
    }

    @Override
    public boolean canReplay() {
        return player.canReplay();
    }

    @Override
    public boolean isWithinPlayLimit() {
        return player.isWithinPlayLimit();
    }

    @Override
    public boolean isPaused() {
        return player.isPaused();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    @Override
    public int getPlayedPercent() {
        return player.getPlayedPercent();
    }

    @Override
    public void setFullScreenListener(StateListener listener) {
        player.setFullScreenListener(listener);
    }

    @Override
    public void pauseWithoutReport() {
        player.pauseWithoutReport();
    }

    @Override
    public void close(boolean seekTo, int playType) {
        player.close(seekTo, playType);
    }

    @Override
    public void reportPlayType(int playType) {
        player.reportPlayType(playType);
    }

    @Override
    public void rewind() {
        player.rewind();
    }

    @Override
    public void setVideoParams(VideoParams params) {
        player.setVideoParams(params);
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return player.getExtraParams();
    }

    @Override
    public void setEventListener(EventListener listener) {
        player.setEventListener(listener);
    }

    @Override
    public boolean isCustomControl() {
        return player.isCustomControl();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        player.setFullScreen(fullScreen);
    }

    @Override
    public void onWidgetEvent(com.bytedance.sdk.openadsdk.core.widget.WidgetEvents.Type type, String args) {
        player.onWidgetEvent(type, args);
    }

    @Override
    public int getPauseCount() {
        return player.getPauseCount();
    }

    @Override
    public boolean isUnlocked() {
        return player.isUnlocked();
    }

    @Override
    public boolean isPositionCheckDisabled() {
        return player.isPositionCheckDisabled();
    }
}
