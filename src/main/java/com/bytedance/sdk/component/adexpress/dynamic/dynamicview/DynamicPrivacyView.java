package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of the privacy entry. */
public class DynamicPrivacyView extends DynamicBaseWidgetImp {
    public DynamicPrivacyView(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
    }
}
