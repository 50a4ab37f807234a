package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of a scrolling box. */
public class DynamicBaseScrollWidgetImp extends DynamicBaseWidgetImp {
    public DynamicBaseScrollWidgetImp(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
