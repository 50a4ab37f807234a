package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The container a dynamic widget's content view sits in. */
public class DynamicBaseWidgetImp extends DynamicBaseWidget {
    public DynamicBaseWidgetImp(Context context) {
        super(context);
    }

    public DynamicBaseWidgetImp(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
