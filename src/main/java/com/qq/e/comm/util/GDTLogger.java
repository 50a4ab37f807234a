package com.qq.e.comm.util;

import android.util.Log;

/**
 * Log lines of the ad SDK, under one tag.
 */
public final class GDTLogger {

    private static final String TAG = "GDTLogger";

    private GDTLogger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
