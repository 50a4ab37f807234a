package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the skip button of full-screen and reward ads. */
public class DynamicTimeOuterRewardFullSkip extends DynamicBaseWidgetImp {
    public DynamicTimeOuterRewardFullSkip(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
