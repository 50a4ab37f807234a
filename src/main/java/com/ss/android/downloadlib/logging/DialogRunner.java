package com.ss.android.downloadlib.logging;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.FutureTask;

/** Runs a task that builds UI on the main thread and hands its result back to the caller. */
public class DialogRunner {

    public interface Task<T> {
        T call();
    }

    /** Runs at once on the main thread; from another thread it waits for the main thread's result (null on failure). */
    public static <T> T run(final Task<T> task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return task.call();
        }
        FutureTask<T> future = new FutureTask<>(task::call);
        new Handler(Looper.getMainLooper()).post(future);
        try {
            return future.get();
        } catch (Exception e) {
            return null;
        }
    }
}
