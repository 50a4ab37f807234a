package com.bytedance.sdk.openadsdk.core.config;

/** Whether the app turned the SDK's start-up ping off; off by default, so the ping is sent. */
class AppConfig {
    private static volatile boolean enabled;

    static boolean isEnabled() {
        return enabled;
    }
}
