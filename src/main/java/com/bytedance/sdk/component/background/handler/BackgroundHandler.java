/*
 * Keeps one background HandlerThread and a Handler bound to its looper, for posting work off the
 * main thread. The thread starts at class load, and getHandler creates the Handler lazily. If the
 * thread has died, getHandler starts a replacement thread with another name and priority -1 and
 * rebinds the Handler to it. Double-checked locking on the class guards both cases.
 */
package com.bytedance.sdk.component.background.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.common.decrypt_string;

/**
 * 后台线程操作井创建handler
 */
public class BackgroundHandler {
    /**
     * The field is volatile so that a replacement assigned in getHandler is seen by every caller.
     */
    private static volatile HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{12131, 0, 16, 9, 60, 2, 7, 60, 15, 12, 4}), Process.THREAD_PRIORITY_BACKGROUND);

    //默认3000毫秒
    private static int timeoutMillis = 3000;

    static {
        thread.start();
    }

    public static Handler getHandler() {
        if (null == thread || !thread.isAlive()) {
            synchronized (BackgroundHandler.class) {
                if (null == thread || !thread.isAlive()) {
                    thread = new HandlerThread(decrypt_string.decrypt(new int[]{57601, 98, 114, 107, 94, 104, 111, 104, 117, 94, 105, 96, 111, 101, 109, 100}), -1);
                    thread.start();

                    // getLooper is only called after start. It blocks until the new thread has
                    // prepared its looper.
                    handler = new Handler(thread.getLooper());
                }
            }
        } else {
            if (null == handler) {
                synchronized (BackgroundHandler.class) {

                    if (null == handler) {
                        handler = new Handler(thread.getLooper());

                    }
                }
            }
        }
        return handler;
    }

    public static int getTimeoutMillis() {
        // A non-positive value is reset to the default before it is returned.
        if (timeoutMillis <= 0) {
            timeoutMillis = 3000;
        }
        return timeoutMillis;
    }

    /**
     * The field is volatile so that the unlocked reads in getHandler see a fully constructed
     * Handler.
     */
    private static volatile Handler handler;
}
