package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The draw ad's express renderer (ad type 9), as BaseNativeAdPresenter.createRenderer picks it. */
public class se extends ExpressRenderer {
    public se(Context context, AdModel ad, AdMaterial slot) {
        super(context, ad, slot, 9);
    }
}
