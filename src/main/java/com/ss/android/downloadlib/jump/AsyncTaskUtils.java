package com.ss.android.downloadlib.jump;

import android.os.AsyncTask;

/** Runs async tasks on the shared pool, so lookups of different tasks don't wait for each other. */
public class AsyncTaskUtils {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
