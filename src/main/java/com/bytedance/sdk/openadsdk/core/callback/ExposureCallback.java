package com.bytedance.sdk.openadsdk.core.callback;

/** Hears that a tracked view came on the screen. */
public interface ExposureCallback {
    void onExposure();
}
