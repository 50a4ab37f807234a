/*
 * Executor base that builds each task as a zzfh, either from a Runnable with its result through
 * zzfh.zzr or straight from a Callable. Every submit overload then returns the task cast to zzeu,
 * so callers get a future they can attach callbacks to.
 */
package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

public abstract class zzec extends AbstractExecutorService implements zzev {
    @Override
    protected final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        return zzfh.zzr(runnable, value);
    }

    @Override
    protected final RunnableFuture newTaskFor(Callable callable) {
        return new zzfh(callable);
    }

    @Override
    public final Future submit(Runnable runnable) {
        // AbstractExecutorService.submit returns the task made by newTaskFor, so this cast holds
        // only while those tasks are zzeu instances.
        return (zzeu) super.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object result) {
        return (zzeu) super.submit(runnable, result);
    }

    @Override
    public final Future submit(Callable callable) {
        return (zzeu) super.submit(callable);
    }
}
