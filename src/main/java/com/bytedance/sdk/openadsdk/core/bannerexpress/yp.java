package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The banner ad's express renderer (ad type 1), as BaseNativeAdPresenter.createRenderer picks it. */
public class yp extends com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderer {
    public yp(Context context, AdModel ad, AdMaterial slot) {
        super(context, ad, slot, 1);
    }
}
