package com.bytedance.sdk.openadsdk.tools;

import android.util.Log;

/**
 * The SDK's integration-check log: once enabled (debug start), each check writes its outcome
 * under its check number.
 */
public class ToolLogger {
    private static final String TAG = "ToolLogger";
    private static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }

    /** Logs the outcome of check {@code type} while enabled. */
    public static void log(int type, String value) {
        if (enabled) {
            Log.i(TAG, type + ": " + value);
        }
    }
}
