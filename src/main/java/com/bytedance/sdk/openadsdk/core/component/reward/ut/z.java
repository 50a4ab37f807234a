package com.bytedance.sdk.openadsdk.core.component.reward.ut;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;

/** The popup step of template type 2: its entry's template, rendered with the entry as params (the base's show). */
public class z extends com.bytedance.sdk.openadsdk.core.component.reward.ut.p {

    z(Activity activity, AdModel adInfo, TemplateInfo templateInfo) {
        super(activity, adInfo, templateInfo);
    }

    @Override
    public int e() {
        return 2;
    }
}
