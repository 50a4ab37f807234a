package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the skip countdown. */
public class DynamicSkipCountDown extends DynamicBaseWidgetImp {
    public DynamicSkipCountDown(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
