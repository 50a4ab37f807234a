/*
 * Serializes database work onto one lazily created background HandlerThread. post runs a task as
 * soon as the thread reaches it, and postDelayed runs it after a delay in milliseconds. Tasks run
 * in the order the handler schedules them.
 */
package com.xiaomi.onetrack.upload;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;
import com.xiaomi.onetrack.util.Logger2;

public class DbExecutor {
    private static final String TAG = "DbExecutor";
    private static Handler handler;
    private static String threadName = "onetrack_db";

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (DbExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // Any Throwable from creating the thread or posting is logged and swallowed, so the task
        // may never run and the caller is not told. Exceptions thrown later by the task itself are
        // not caught here.
        try {
            ensureHandler();
            handler.post(runnable);
        } catch (Throwable th) {
            Logger2.error(decrypt_string.decrypt(new int[]{48377, 189, 155, 188, 129, 156, 154, 140, 141, 150, 139}), th.getMessage());
        }
    }

    public static void postDelayed(Runnable runnable, long j) {
        try {
            ensureHandler();
            handler.postDelayed(runnable, j);
        } catch (Throwable th) {
            Logger2.error(decrypt_string.decrypt(new int[]{12128, 36, 2, 37, 24, 5, 3, 21, 20, 15, 18}), th.getMessage());
        }
    }
}
