package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A settable future: subclasses complete it with zzd (value) or zze (failure); listeners added with
 * zzb run on their executor once it is done, at once when it already is.
 */
public abstract class zzdy extends zzfi implements zzeu {
    /** Marks futures of this package whose result may be read directly. */
    interface zzh extends zzeu {
    }

    private final CompletableFuture<Object> zza = new CompletableFuture<>();

    protected zzdy() {
    }

    protected boolean zzd(Object value) {
        return zza.complete(value);
    }

    protected boolean zze(Throwable failure) {
        return zza.completeExceptionally(failure);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return zza.cancel(mayInterruptIfRunning);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return zza.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return zza.get(timeout, unit);
    }

    @Override
    public boolean isCancelled() {
        return zza.isCancelled();
    }

    @Override
    public boolean isDone() {
        return zza.isDone();
    }

    @Override
    public void zzb(Runnable runnable, Executor executor) {
        zza.whenComplete((value, failure) -> executor.execute(runnable));
    }

    @Override
    protected final Throwable zzl() {
        if (!zza.isCompletedExceptionally() || zza.isCancelled()) {
            return null;
        }
        try {
            zza.join();
            return null;
        } catch (CompletionException e) {
            return e.getCause();
        } catch (CancellationException e) {
            return null;
        }
    }
}
