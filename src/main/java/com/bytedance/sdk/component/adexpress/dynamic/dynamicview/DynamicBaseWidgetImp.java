package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

/** The container a dynamic widget's content view sits in. */
public class DynamicBaseWidgetImp extends DynamicBaseWidget {
    public DynamicBaseWidgetImp(Context context) {
        super(context);
    }
}
