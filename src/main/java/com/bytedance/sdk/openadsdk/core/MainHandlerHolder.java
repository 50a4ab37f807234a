package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

/** The one Handler of the main looper that SDK code posts to. */
public class MainHandlerHolder {
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainHandlerHolder.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
