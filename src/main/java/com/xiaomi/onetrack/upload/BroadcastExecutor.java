/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread. The
 * thread is created lazily on first use and is never stopped here.
 */
package com.xiaomi.onetrack.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.common.decrypt_string;

public class BroadcastExecutor {
    private static final String TAG = "BroadcastExecutor";
    private static Handler handler;
    private static String threadName = "onetrack_broadcast";

    public static void ensureHandler() {
        // Double-checked creation: the outer test skips the lock once the handler exists, and the
        // inner test keeps two racing callers from starting two threads.
        if (handler == null) {
            synchronized (BroadcastExecutor.class) {
                if (handler == null) {
                    Log.d(decrypt_string.decrypt(new int[]{44046, 76, 124, 97, 111, 106, 109, 111, 125, 122, 75, 118, 107, 109, 123, 122, 97, 124}), decrypt_string.decrypt(new int[]{7974, 79, 72, 79, 82, 111, 64, 104, 67, 67, 66, 67, 66, 6, 28, 6}) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    // The thread is started first because getLooper waits until its looper is
                    // ready.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(decrypt_string.decrypt(new int[]{55903, 29, 45, 48, 62, 59, 60, 62, 44, 43, 26, 39, 58, 60, 42, 43, 48, 45}), decrypt_string.decrypt(new int[]{43164, 222, 238, 243, 253, 248, 255, 253, 239, 232, 217, 228, 249, 255, 233, 232, 243, 238, 188, 166, 188}) + Thread.currentThread().getId());
        ensureHandler();
        // Unlike DbExecutor, failures here are not caught and reach the caller.
        handler.post(runnable);
    }
}
