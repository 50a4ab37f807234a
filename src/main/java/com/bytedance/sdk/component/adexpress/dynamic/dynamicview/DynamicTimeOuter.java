package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the countdown. */
public class DynamicTimeOuter extends DynamicBaseWidgetImp {
    public DynamicTimeOuter(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
