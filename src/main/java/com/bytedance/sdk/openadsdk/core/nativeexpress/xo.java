package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The feed ad's express renderer for an ad with a video (its template plays the video). */
public class xo extends x {
    public xo(Context context, AdModel ad, AdMaterial slot) {
        super(context, ad, slot);
    }
}
