package com.bykv.vk.openvk.component.video.player.control;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.player.util.FileCacheUtils;

import java.io.File;

/**
 * The SDK's local video engine: plays an ad's video with the device's MediaPlayer, from the
 * complete cached file when the preload left one, else from its URL, and tells its player each
 * step through the StateListener (progress every 200 ms while playing).
 */
public class LocalVideoPlayer implements VideoPlayerState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_ERROR = 7;
    public static final int STATE_RELEASED = 8;
    /** The last command codes that mean the engine is being torn down. */
    public static final int COMMAND_RELEASE = 200;
    public static final int COMMAND_RESET = 203;

    private final String cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private StateListener listener;
    private VideoParams params;
    private volatile int state = STATE_IDLE;
    private int lastCommand;
    private boolean startWhenPrepared;
    private long startPosition;
    private boolean started;
    private boolean mute;
    private long playStartedAt;
    private long playedMs;
    private SurfaceTexture surfaceTexture;
    private SurfaceHolder surfaceHolder;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && player != null) {
                StateListener l = listener;
                if (l != null) {
                    l.onProgress(LocalVideoPlayer.this, player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, 200);
            }
        }
    };

    public LocalVideoPlayer(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /** The last command the engine handled (COMMAND_RELEASE, COMMAND_RESET or a state code). */
    public int getLastCommand() {
        return lastCommand;
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(VideoParams params) {
        this.params = params;
    }

    @Override
    public void prepare(boolean autoPlay, long positionMs, boolean buffering) {
        VideoParams source = params;
        if (source == null) {
            return;
        }
        this.startWhenPrepared = autoPlay;
        this.startPosition = positionMs;
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            seekTo(positionMs);
            if (autoPlay) {
                play();
            }
            return;
        }
        releasePlayer();
        lastCommand = STATE_PREPARING;
        player = new MediaPlayer();
        bindListeners(player);
        applyVolume();
        try {
            File cached = source.getResolvedCodec() == null ? null
                    : FileCacheUtils.getCacheFile(source.getName() != null ? source.getName() : cacheDir, source.getResolvedCodec());
            player.setDataSource(cached != null && cached.length() > 0 ? cached.getPath() : source.getResolvedUrl());
            applySurface();
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (Throwable t) {
            state = STATE_ERROR;
            StateListener l = listener;
            if (l != null) {
                l.onError(this, new VideoError(-1, 0, t.getMessage()));
            }
        }
    }

    private void bindListeners(MediaPlayer mp) {
        mp.setOnPreparedListener(m -> {
            state = STATE_PREPARED;
            StateListener l = listener;
            if (l != null) {
                l.onPrepared(this);
            }
            if (startPosition > 0) {
                m.seekTo((int) startPosition);
            }
            if (startWhenPrepared) {
                play();
            }
        });
        mp.setOnCompletionListener(m -> {
            stopClock();
            state = STATE_COMPLETED;
            StateListener l = listener;
            if (l != null) {
                l.onCompletion(this);
            }
        });
        mp.setOnErrorListener((m, what, extra) -> {
            stopClock();
            state = STATE_ERROR;
            StateListener l = listener;
            if (l != null) {
                l.onError(this, new VideoError(what, extra, null));
            }
            return true;
        });
        mp.setOnInfoListener((m, what, extra) -> {
            StateListener l = listener;
            if (l == null) {
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                l.onBufferingStart(this, what, extra, 0);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                l.onBufferingEnd(this, what);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                l.onRenderStart(this, false);
            }
            return true;
        });
        mp.setOnBufferingUpdateListener((m, percent) -> {
            StateListener l = listener;
            if (l != null) {
                l.onBufferingUpdate(this, percent);
            }
        });
        mp.setOnVideoSizeChangedListener((m, w, h) -> {
            StateListener l = listener;
            if (l != null) {
                l.onVideoSizeChanged(this, w, h);
            }
        });
        mp.setOnSeekCompleteListener(m -> {
            StateListener l = listener;
            if (l != null) {
                l.onSeekComplete(this);
            }
        });
    }

    @Override
    public void play() {
        if (player == null || (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED)) {
            return;
        }
        player.start();
        state = STATE_PLAYING;
        lastCommand = STATE_PLAYING;
        playStartedAt = SystemClock.elapsedRealtime();
        StateListener l = listener;
        if (!started) {
            started = true;
            if (l != null) {
                l.onStarted(this, player.getCurrentPosition());
            }
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    @Override
    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            stopClock();
            state = STATE_PAUSED;
            lastCommand = STATE_PAUSED;
            StateListener l = listener;
            if (l != null) {
                l.onPaused(this);
            }
        }
    }

    @Override
    public void stop() {
        if (player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED) {
            player.stop();
            stopClock();
            state = STATE_STOPPED;
            lastCommand = STATE_STOPPED;
            StateListener l = listener;
            if (l != null) {
                l.onStopped(this);
            }
        }
    }

    @Override
    public void restart() {
        if (player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED) {
            player.seekTo(0);
            play();
        }
    }

    @Override
    public void reset() {
        lastCommand = COMMAND_RESET;
        stopClock();
        if (player != null) {
            player.reset();
        }
        started = false;
        state = STATE_IDLE;
    }

    @Override
    public void release() {
        lastCommand = COMMAND_RELEASE;
        releasePlayer();
        state = STATE_RELEASED;
    }

    private void releasePlayer() {
        stopClock();
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
        started = false;
    }

    private void stopClock() {
        if (playStartedAt > 0) {
            playedMs += SystemClock.elapsedRealtime() - playStartedAt;
            playStartedAt = 0;
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED) {
            player.seekTo((int) positionMs);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setBuffering(boolean buffering) {
        // MediaPlayer buffers by itself and reports it through onInfo; nothing to switch here.
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public long getVideoDuration() {
        return player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null && state >= STATE_PREPARED && state <= STATE_COMPLETED ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getTotalPlayTime() {
        return playedMs + (playStartedAt > 0 ? SystemClock.elapsedRealtime() - playStartedAt : 0);
    }

    @Override
    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    @Override
    public boolean isPrepared() {
        return state >= STATE_PREPARED && state <= STATE_COMPLETED;
    }

    @Override
    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public boolean shouldRelease() {
        return state == STATE_ERROR || state == STATE_RELEASED;
    }

    @Override
    public boolean isAvailable() {
        return player != null && state != STATE_ERROR && state != STATE_RELEASED;
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        this.surfaceTexture = texture;
        this.surfaceHolder = null;
        applySurface();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        this.surfaceTexture = null;
        applySurface();
    }

    /** This engine draws on the player's render view, whose clicks the player's controller takes. */
    @Override
    public void setClickListener(android.view.View.OnClickListener listener) {
    }

    @Override
    public void setSurfaceValid(boolean valid) {
        if (!valid && player != null && state != STATE_RELEASED) {
            player.setSurface(null);
        }
    }

    private void applySurface() {
        if (player == null) {
            return;
        }
        if (surfaceTexture != null) {
            player.setSurface(new Surface(surfaceTexture));
        } else if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
    }
}
