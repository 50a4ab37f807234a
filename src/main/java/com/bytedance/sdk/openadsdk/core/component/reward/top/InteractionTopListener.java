package com.bytedance.sdk.openadsdk.core.component.reward.top;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.RewardTopController;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The top bar of a page with no video to skip (interaction, playable): skip and close both close
 * the screen, once the page allows it.
 */
public class InteractionTopListener extends DefaultTopListener {

    public InteractionTopListener(TTBaseVideoActivity activity, AdModel adInfo, EndCardController endCard,
                                  RewardTopController top, boolean isPortrait) {
        super(activity, adInfo, endCard, top, isPortrait);
    }

    @Override
    public void onSkipOrClose(boolean close) {
        if (canClose()) {
            activity.handleClose(0);
        }
    }

    /** The interaction page closes at once. */
    protected boolean canClose() {
        return true;
    }
}
