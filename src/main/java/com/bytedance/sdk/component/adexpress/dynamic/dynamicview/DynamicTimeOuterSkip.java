package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the skip button shown when the time is up. */
public class DynamicTimeOuterSkip extends DynamicBaseWidgetImp {
    public DynamicTimeOuterSkip(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
