package com.bytedance.sdk.component.adexpress.dynamic.callback;

/** Handed to a dynamic root view by the ad SDK, beside the renderer's own listener. */
public interface DynamicRenderListener {
}
