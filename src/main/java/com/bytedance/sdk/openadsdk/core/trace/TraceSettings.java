package com.bytedance.sdk.openadsdk.core.trace;

/** The server's switch for CrashCollector's stack reports (off until the settings turn it on). */
public class TraceSettings {
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
