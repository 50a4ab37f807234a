package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.video.playback2.AbstractVideoController;

/**
 * The reward screen's video player (RewardVideoController.initPlayerFrame): an
 * AbstractVideoController that plays the ad's video in the screen's player container.
 */
public class PlainVideoPlayerFrame extends AbstractVideoController {
    private int pauseCount;

    public PlainVideoPlayerFrame(TTBaseVideoActivity activity, FrameLayout container, AdModel adModel, AdTracker adTracker) {
        super(activity, container, adModel, adTracker);
    }

    /** Scene 1: the rewarded video (the full-screen video frame is scene 2). */
    @Override
    protected int getVideoScene() {
        return 1;
    }

    @Override
    public void pause() {
        pauseCount++;
        super.pause();
    }

    @Override
    public int getPauseCount() {
        return pauseCount;
    }

    @Override
    public boolean isAttached() {
        return container != null && container.isAttachedToWindow();
    }

    @Override
    public boolean isIdle() {
        return mediaPlayer == null;
    }

    @Override
    public boolean isLooping() {
        return statsListener != null && statsListener.getLooping();
    }

    /** Positions on the reward screen are measured from the video's start offset. */
    @Override
    public boolean isPositionCheckDisabled() {
        return false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /** The reward is earned once this playback reached the video's end. */
    @Override
    public boolean isUnlocked() {
        return hasReachedEnd();
    }

    @Override
    public int getPlayerType() {
        return statsListener != null ? statsListener.getPlayerType() : 0;
    }

    @Override
    public long getPlaybackPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : currentPosition;
    }

    @Override
    public long getSecondaryPosition() {
        return secondaryProgress;
    }

    @Override
    public void setMuted(boolean muted) {
        setSoundOn(!muted);
        if (mediaPlayer != null) {
            mediaPlayer.setMute(muted);
        }
    }

    /** The engine has no volume level: volume 0 mutes it, any other volume unmutes it. */
    @Override
    public void setVolume(int volume) {
        setMuted(volume <= 0);
    }
}
