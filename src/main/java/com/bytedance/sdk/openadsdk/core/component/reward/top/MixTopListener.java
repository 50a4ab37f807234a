package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardTopController;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The top bar of a screen mixing the landing page with the video: the video page's controls. */
public class MixTopListener extends DefaultTopListener {

    public MixTopListener(TTBaseVideoActivity activity, AdModel adInfo, EndCardController endCard,
                          RewardTopController top, boolean isPortrait) {
        super(activity, adInfo, endCard, top, isPortrait);
    }
}
