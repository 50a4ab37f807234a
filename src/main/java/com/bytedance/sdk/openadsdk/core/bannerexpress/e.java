package com.bytedance.sdk.openadsdk.core.bannerexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The banner ad's express renderer for an ad with a video (its template plays the video). */
public class e extends yp {
    public e(Context context, AdModel ad, AdMaterial slot) {
        super(context, ad, slot);
    }
}
