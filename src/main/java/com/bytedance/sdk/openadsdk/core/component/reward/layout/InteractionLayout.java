package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The interaction page: its bottom bar turns into the reward notice once the reward is granted. */
public class InteractionLayout extends RewardLayout {

    public InteractionLayout(TTBaseVideoActivity activity, AdModel adModel, boolean containsEndCard) {
        super(activity, adModel, containsEndCard);
    }

    /** The reward was granted: the notice shows. */
    public void yp() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** The page closes: the notice goes. */
    public void e() {
        bottomBar.setVisibility(View.GONE);
    }
}
