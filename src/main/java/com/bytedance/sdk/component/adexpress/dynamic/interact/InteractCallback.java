package com.bytedance.sdk.component.adexpress.dynamic.interact;

/** Hears that a template's interaction (begun with a click) has ended. */
public interface InteractCallback {
    void onFinish();
}
