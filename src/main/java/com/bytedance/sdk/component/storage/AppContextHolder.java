package com.bytedance.sdk.component.storage;

import android.content.Context;

/** The application context that the component base works with, set once at start. */
public class AppContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
