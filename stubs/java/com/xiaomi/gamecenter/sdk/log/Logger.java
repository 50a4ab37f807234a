/*
 * Stand-in for the app-store SDK's internal Logger (not in this source): its logger, written to android.util.Log.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static String getStackTraceString(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
