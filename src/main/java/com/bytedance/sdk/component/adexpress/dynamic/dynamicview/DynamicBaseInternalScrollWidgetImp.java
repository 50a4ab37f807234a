package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of a box scrolling inside the template. */
public class DynamicBaseInternalScrollWidgetImp extends DynamicBaseWidgetImp {
    public DynamicBaseInternalScrollWidgetImp(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
