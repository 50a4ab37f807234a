package com.safedk.android.utils;

import android.util.Log;

/**
 * Log lines of the SDK, with the SDK's prefix on each tag.
 */
public final class Logger {

    private static final String PREFIX = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(PREFIX, message);
    }

    public static void d(String tag, String message) {
        Log.d(PREFIX + "-" + tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(PREFIX + "-" + tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + "-" + tag, message, throwable);
    }

    /** Logs the stack of the calling thread. */
    public static void printStackTrace() {
        Log.e(PREFIX, "stack", new Throwable());
    }
}
