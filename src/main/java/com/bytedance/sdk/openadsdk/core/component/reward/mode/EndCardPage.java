package com.bytedance.sdk.openadsdk.core.component.reward.mode;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardLayout;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The page that shows the end card alone, with no video of its own; the controllers tell it apart
 * from the other modes (no network watcher, the web card's hide animation).
 */
public class EndCardPage extends BaseRewardBehavior {

    public EndCardPage(TTBaseVideoActivity activity, AdModel adModel) {
        super(activity, adModel);
    }

    @Override
    public RewardLayout createLayout(boolean containsEndCard) {
        rewardLayout = new RewardLayout(activity, adModel, containsEndCard);
        return rewardLayout;
    }
}
