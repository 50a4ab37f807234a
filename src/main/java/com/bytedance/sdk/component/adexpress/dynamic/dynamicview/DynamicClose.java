package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the close button. */
public class DynamicClose extends DynamicBaseWidgetImp {
    public DynamicClose(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
