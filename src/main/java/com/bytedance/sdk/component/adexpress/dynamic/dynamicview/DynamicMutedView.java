package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the mute switch. */
public class DynamicMutedView extends DynamicBaseWidgetImp {
    public DynamicMutedView(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
