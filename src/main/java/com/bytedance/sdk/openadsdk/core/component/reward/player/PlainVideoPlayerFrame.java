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
    public PlainVideoPlayerFrame(TTBaseVideoActivity activity, FrameLayout container, AdModel adModel, AdTracker adTracker) {
        super(activity, container, adModel, adTracker);
    }

    /** Scene 1: the rewarded video (the full-screen video frame is scene 2). */
    @Override
    protected int getVideoScene() {
        return 1;
    }

    /** The reward is earned once this playback reached the video's end. */
    @Override
    public boolean isUnlocked() {
        return hasReachedEnd();
    }
}
