package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardTopController;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The playable page's top bar: it closes only once the screen allows closing (the countdown ended). */
public class PlayableTopListener extends InteractionTopListener {

    public PlayableTopListener(TTBaseVideoActivity activity, AdModel adInfo, EndCardController endCard,
                               RewardTopController top, boolean isPortrait) {
        super(activity, adInfo, endCard, top, isPortrait);
    }

    @Override
    protected boolean canClose() {
        return activity.isCloseEnabled();
    }
}
