package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The bars of the video page, whose skip control can carry a countdown. */
public class VideoLayout extends RewardLayout {

    public VideoLayout(TTBaseVideoActivity activity, AdModel adModel, boolean containsEndCard) {
        super(activity, adModel, containsEndCard);
    }

    /** Shows or hides the countdown; a negative count shows the control without a number. */
    public void setCountdown(int visibility, int count) {
        skipView.setVisibility(visibility);
        skipView.setText(count < 0 ? "" : String.valueOf(count));
    }
}
