package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The bars of the playable page. */
public class PlayableLayout extends RewardLayout {

    public PlayableLayout(TTBaseVideoActivity activity, AdModel adModel, boolean containsEndCard) {
        super(activity, adModel, containsEndCard);
    }
}
