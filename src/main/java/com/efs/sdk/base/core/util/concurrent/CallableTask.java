package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.AbsHttpListener;

import java.util.concurrent.Callable;

/**
 * Runs an AsyncTask2 on the calling thread and hands its result to the listener. A task that
 * throws gives a null result.
 */
public class CallableTask<T> implements Callable<T> {
    private final AsyncTask2 task;
    public AbsHttpListener listener;

    public CallableTask(AsyncTask2 task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    protected final T runTask() {
        T result = null;
        try {
            result = (T) task.execute();
        } catch (Throwable th) {
            Log.e("efs.task", "task failed", th);
        }
        if (listener != null) {
            listener.onResult(task, result);
        }
        return result;
    }

    public final T execute() {
        return runTask();
    }

    @Override
    public T call() {
        return runTask();
    }
}
