package com.bytedance.sdk.component.adexpress.dynamic.interact;

/** Told when a touch on a dynamic widget counts as a tap (or a swipe taken as one). */
public interface TouchCallback {
    void onTap();
}
