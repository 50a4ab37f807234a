package com.ss.android.downloadlib.logging;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the layer's work on the main thread: at once when called there, otherwise posted to the main
 * looper.
 */
public class AsyncRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
