package com.bytedance.sdk.openadsdk.core;

/** Build constants of the SDK. Minimal: only the ones the settings code writes. */
public class SdkConstants {
    /** Marks settings and stats that this SDK build produced. */
    public static final String TAG_VALUE = "1";
}
