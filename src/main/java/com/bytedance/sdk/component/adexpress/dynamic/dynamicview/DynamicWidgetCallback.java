package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/** What a dynamic widget can ask of the animation attached to it. */
public interface DynamicWidgetCallback {
    void cancel();
}
