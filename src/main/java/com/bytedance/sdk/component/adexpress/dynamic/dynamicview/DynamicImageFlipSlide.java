package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the image flip slide. */
public class DynamicImageFlipSlide extends DynamicBaseWidgetImp {
    public DynamicImageFlipSlide(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
