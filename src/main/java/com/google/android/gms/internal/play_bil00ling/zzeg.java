/*
 * Turns any subclass into a java.util.concurrent.Future by delegation: the subclass supplies the
 * target through the abstract zzc. Only cancel can be overridden; get, isDone and isCancelled are
 * final.
 */
package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Forwards every Future call to the future returned by zzc().
public abstract class zzeg extends zzcf implements Future {

    protected zzeg() {
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return zzc().cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return zzc().get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return zzc().get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return zzc().isCancelled();
    }

    @Override
    public final boolean isDone() {
        return zzc().isDone();
    }

    @Override
    protected Object zza() {
        // Throws a NullPointerException unless a subclass overrides it, as zzeh does.
        throw null;
    }

    protected abstract Future zzc();
}
