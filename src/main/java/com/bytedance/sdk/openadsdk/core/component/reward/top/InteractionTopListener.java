package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardTopController;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The interaction page's top bar: it has no video to skip, so skip and close both close. */
public class InteractionTopListener extends DefaultTopListener {

    public InteractionTopListener(TTBaseVideoActivity activity, AdModel adInfo, EndCardController endCard,
                                  RewardTopController top, boolean isPortrait) {
        super(activity, adInfo, endCard, top, isPortrait);
    }

    @Override
    public void onSkipOrClose(boolean close) {
        activity.handleClose(0);
    }
}
