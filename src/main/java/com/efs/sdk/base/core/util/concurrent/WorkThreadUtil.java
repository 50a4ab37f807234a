package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.core.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Pool for upload tasks. submit returns null when the task is not accepted. */
public final class WorkThreadUtil {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    private WorkThreadUtil() {
    }

    public static Future<?> submit(Runnable task) {
        try {
            return POOL.submit(task);
        } catch (Throwable th) {
            Log.e("efs.pool", "submit failed", th);
            return null;
        }
    }
}
