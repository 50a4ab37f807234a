package com.bytedance.sdk.openadsdk.api.init.config;

/** Settings the host app starts the SDK with. */
public interface InitSettings {
    /** The app's custom value that the SDK attaches to its requests, or null. */
    String getCustomValue();
}
