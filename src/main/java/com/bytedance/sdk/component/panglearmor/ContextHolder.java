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
}
