package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the skip countdown's button. */
public class DynamicSkipCountDownBtn extends DynamicBaseWidgetImp {
    public DynamicSkipCountDownBtn(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
