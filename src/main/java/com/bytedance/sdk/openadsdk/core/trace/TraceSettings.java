package com.bytedance.sdk.openadsdk.core.trace;

/** The server's switch for CrashCollector's stack reports; no settings in this source turn it on, so off. */
public class TraceSettings {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
