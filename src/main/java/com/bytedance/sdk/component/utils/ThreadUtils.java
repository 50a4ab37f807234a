package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.HandlerThread;

/** The shared background Handler that SDK code posts delayed work to. */
public class ThreadUtils {
    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (ThreadUtils.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("sdk_handler");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
}
