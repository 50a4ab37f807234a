package com.bytedance.sdk.openadsdk.core.dislike;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.common.DislikeNode;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;

/** Binds a feed ad's dislike dialog to its ad: the option chosen is reported as the ad's dislike. */
public class e_2 {
    public static void p(Context context, com.bytedance.sdk.openadsdk.core.dislike.ui.p dialog, final AdModel ad) {
        if (dialog == null || ad == null) {
            return;
        }
        dialog.setChoiceListener(new com.bytedance.sdk.openadsdk.core.dislike.ui.p.ChoiceListener() {
            @Override
            public void onChosen(DislikeGroup group, DislikeNode option) {
                AdEventReporter2.reportDislikeItem(group, option);
            }
        });
    }
}
