package com.valtevio.rhsdk;

import android.util.Log;

/**
 * The SDK's log. Trace lines (t) are written only in debug mode, which a plugin turns on from its
 * SDK parameters; debug, info and error lines are always written.
 */
public class YDLogger {
    private static final String TAG = "YDSDK";
    public static boolean DEBUG_MODES = false;
    private static final YDLogger instance = new YDLogger();

    public static YDLogger getInstance() {
        return instance;
    }

    public void t(String msg) {
        if (DEBUG_MODES) {
            Log.v(TAG, msg);
        }
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
