package com.uc.crashsdk.a;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Posts crash SDK tasks: thread 1 is the SDK's worker thread, thread 2 the main thread. */
public final class f {
    private static Handler worker;
    private static Handler main;

    private f() {
    }

    private static synchronized Handler handler(int thread) {
        if (thread == 2) {
            if (main == null) {
                main = new Handler(Looper.getMainLooper());
            }
            return main;
        }
        if (worker == null) {
            HandlerThread handlerThread = new HandlerThread("crashsdk");
            handlerThread.start();
            worker = new Handler(handlerThread.getLooper());
        }
        return worker;
    }

    public static boolean a(int thread, Runnable task) {
        return a(thread, task, 0L);
    }

    public static boolean a(int thread, Runnable task, long delayMillis) {
        return handler(thread).postDelayed(task, delayMillis);
    }

    /** Whether the task is still waiting on either thread. */
    public static boolean b(Runnable task) {
        return handler(1).hasCallbacks(task) || handler(2).hasCallbacks(task);
    }

    public static void a(Runnable task) {
        handler(1).removeCallbacks(task);
        handler(2).removeCallbacks(task);
    }
}
