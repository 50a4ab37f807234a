package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread. */
public class HandlerUtils {
    private static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (HandlerUtils.class) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }
}
