package com.efs.sdk.base.core.util.concurrent;

import android.os.HandlerThread;

/** The SDK's two long-lived looper threads: log dispatch and flow-limit bookkeeping. */
public final class BackgroundThreads {
    public static final HandlerThread handlerThread = start("efs-dispatch");
    public static final HandlerThread workerThread = start("efs-worker");

    private BackgroundThreads() {
    }

    private static HandlerThread start(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }
}
