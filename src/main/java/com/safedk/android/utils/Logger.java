package com.safedk.android.utils;

import android.util.Log;

/** The SDK monitor's log. */
public final class Logger {
    private static final String PREFIX = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(PREFIX, message);
    }
}
