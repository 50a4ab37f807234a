package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget that wraps an ImageView. */
public class DynamicImageView extends DynamicBaseWidgetImp {
    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
        addView(new ImageView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
