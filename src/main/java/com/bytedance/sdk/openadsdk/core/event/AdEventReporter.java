package com.bytedance.sdk.openadsdk.core.event;

/** The state of the SDK's ad event reporting; SettingsManager reads it once at start. */
public class AdEventReporter {
    /** 0 until reporting starts. */
    public static volatile int status;
}
