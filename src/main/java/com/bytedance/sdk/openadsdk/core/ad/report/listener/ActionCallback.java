package com.bytedance.sdk.openadsdk.core.ad.report.listener;

/** Hears that the ad's action (its page or download) has started. */
public interface ActionCallback {
    void onAction();
}
