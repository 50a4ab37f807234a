package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/** What a dynamic widget can ask of the animation attached to it. */
public interface DynamicWidgetCallback {
    void cancel();

    /** The widget is going away: by default its animation stops. */
    default void onDestroy() {
        cancel();
    }
}
