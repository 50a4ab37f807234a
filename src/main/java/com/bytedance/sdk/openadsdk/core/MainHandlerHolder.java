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

    /** When the SDK's classes were loaded (its start), on the elapsed-realtime clock. */
    public static final long initElapsedRealtime = android.os.SystemClock.elapsedRealtime();

    /** Whether the SDK's init has finished. */
    public static final java.util.concurrent.atomic.AtomicBoolean initDone = new java.util.concurrent.atomic.AtomicBoolean();

    /** ConfigManager marks a fetch of the remote settings that loaded; nothing here reads the mark. */
    public static void markConfigLoaded() {
    }

    /** ConfigManager marks a fetch of the remote settings that failed; nothing here reads the mark. */
    public static void markConfigFailed() {
    }

    /** Whether the current app session was already reported (ActivityTracker reads and resets it). */
    public static final java.util.concurrent.atomic.AtomicBoolean sessionReported = new java.util.concurrent.atomic.AtomicBoolean();
}
