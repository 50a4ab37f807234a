package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The screen's player for a full-screen video ad (RewardVideoController.initPlayerFrame with isFullScreen). */
public class VideoPlayerFrame extends PlainVideoPlayerFrame {

    public VideoPlayerFrame(TTBaseVideoActivity activity, FrameLayout container, AdModel adModel, AdTracker adTracker) {
        super(activity, container, adModel, adTracker);
    }

    /** Scene 2: the full-screen video. */
    @Override
    protected int getVideoScene() {
        return 2;
    }
}
