package com.bytedance.sdk.component.panglearmor;

import android.content.Context;

/** Holds the application context that the device-signal collectors read. */
public class ContextHolder {
    private static volatile Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    // The members below stand in for the SDK's native security library (not in this source and not
    // rebuilt): without it no token, signature or version is available (null), samples and touches
    // are not taken, and a property read gives the caller's default.

    public static String getToken() {
        return null;
    }

    public static void onTouchEvent(android.view.MotionEvent event) {
    }

    public static String computeSignature(String nonce, long timestamp, int abtest, boolean newSign) {
        return null;
    }

    public static void reportSample(long timestamp, int index) {
    }

    public static String getProperty(String name, String defaultValue) {
        return defaultValue;
    }

    public static String getVersion() {
        return null;
    }
}
