package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The feed ad's express renderer (ad type 5), as BaseNativeAdPresenter.createRenderer picks it. */
public class x extends ExpressRenderer {
    public x(Context context, AdModel ad, AdMaterial slot) {
        super(context, ad, slot, 5);
    }
}
