package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;

/** The base of the dynamic widgets: a container of one widget's views. */
public class DynamicBaseWidget extends FrameLayout {
    protected DynamicRootView rootView;
    protected DynamicNode node;
    protected boolean canUseSensor;

    public DynamicBaseWidget(Context context) {
        super(context);
    }

    /**
     * The widget of one laid-out node, placed at the node's frame: layout wrote x, y, width and
     * height (dp) into the node's left, top, right and bottom margins, and the renderer made x and
     * y relative to the parent node.
     */
    public DynamicBaseWidget(Context context, DynamicRootView rootView, DynamicNode node) {
        super(context);
        this.rootView = rootView;
        this.node = node;
        float density = context.getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams(Math.round(node.getMarginRight() * density),
                Math.round(node.getMarginBottom() * density));
        params.leftMargin = Math.round(node.getMarginLeft() * density);
        params.topMargin = Math.round(node.getMarginTop() * density);
        setLayoutParams(params);
        setTag(node.getTag());
    }

    public void setCanUseSensor(boolean canUseSensor) {
        this.canUseSensor = canUseSensor;
    }
}
