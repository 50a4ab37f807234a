package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/** A ugeno interaction that follows the ad's web view being hidden and shown again. */
public interface InteractComponent {
    void onWebViewHidden();

    void onWebViewShown();
}
