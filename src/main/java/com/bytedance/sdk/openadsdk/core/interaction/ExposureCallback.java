package com.bytedance.sdk.openadsdk.core.interaction;

/** callback.ExposureCallback under TemplateClickTracker's name for its call: onExposureCheck. */
public interface ExposureCallback extends com.bytedance.sdk.openadsdk.core.callback.ExposureCallback {
    void onExposureCheck();

    @Override
    default void onExposure() {
        onExposureCheck();
    }
}
