package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.Button;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The dynamic widget of a button, the node's text on it. */
public class DynamicButton extends DynamicBaseWidgetImp {
    public DynamicButton(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context, rootView, node);
        Button button = new Button(context);
        button.setText(node.getStyle() == null ? null : node.getTextValue());
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
