package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardTopController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardVideoController;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The top bar of the video page: back is the screen's back, skip jumps to the end card (and offers
 * to play again), close (or the control on the end card) closes the screen, sound mutes the video
 * and the end card together.
 */
public class DefaultTopListener implements TopListener {

    protected final TTBaseVideoActivity activity;
    protected final EndCardController endCard;
    protected final RewardTopController top;

    public DefaultTopListener(TTBaseVideoActivity activity, AdModel adInfo, EndCardController endCard,
                              RewardTopController top, boolean isPortrait) {
        this.activity = activity;
        this.endCard = endCard;
        this.top = top;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }

    @Override
    public void onSkipOrClose(boolean close) {
        // On the end card the control closes: the end card's countdown makes it clickable with
        // skip's flag.
        RewardVideoController video = activity.getRewardVideoController();
        if (close || (video != null && video.isEndCardVisible())) {
            activity.handleClose(0);
            return;
        }
        activity.showEndCard(false);
        top.setShowAgain(true);
    }

    @Override
    public void onSound(boolean mute) {
        if (endCard != null) {
            endCard.setMuted(mute);
        }
        if (activity.getRewardVideoController() != null) {
            activity.getRewardVideoController().setMuted(mute);
        }
    }

    @Override
    public void onPlayAgain() {
        top.setShowAgain(false);
        activity.replayVideo(true, true);
    }
}
