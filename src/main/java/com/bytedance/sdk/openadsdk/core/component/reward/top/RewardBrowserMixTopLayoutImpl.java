package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.content.Context;

/**
 * The top bar of a reward screen that mixes the ad's landing page with its video: the same
 * controls, without the back control (the page's own navigation is the way back).
 */
public class RewardBrowserMixTopLayoutImpl extends TopLayoutImpl {

    public RewardBrowserMixTopLayoutImpl(Context context) {
        super(context);
        back.setVisibility(GONE);
    }

    @Override
    public void setShowBack(boolean show) {
    }
}
