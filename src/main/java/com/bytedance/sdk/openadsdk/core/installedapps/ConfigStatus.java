package com.bytedance.sdk.openadsdk.core.installedapps;

/** The settings status the server signed into its last answer (1 until a signed one arrives). */
public class ConfigStatus {
    private static volatile int status = 1;

    public static void setStatus(int value) {
        status = value;
    }
}
