package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of a vertically scrolling box. */
public class DynamicVerticalScrollWidgetImp extends DynamicBaseWidgetImp {
    public DynamicVerticalScrollWidgetImp(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
