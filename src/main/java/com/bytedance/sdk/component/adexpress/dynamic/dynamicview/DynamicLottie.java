package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

import org.json.JSONObject;

/** The dynamic widget of an animation; it keeps the render request's animation settings. */
public class DynamicLottie extends DynamicBaseWidgetImp {
    private final JSONObject lottieConfig;

    public DynamicLottie(Context context, DynamicRootView rootView, DynamicNode node, JSONObject lottieConfig) {
        super(context, rootView, node);
        this.lottieConfig = lottieConfig;
    }
}
