package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the dislike mark. */
public class DynamicDislike extends DynamicBaseWidgetImp {
    public DynamicDislike(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
