package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A future that is done from the start with the given value. */
final class zzeo implements zzeu {
    private final Object zza;

    zzeo(Object value) {
        this.zza = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public Object get() {
        return zza;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return zza;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public void zzb(Runnable runnable, Executor executor) {
        executor.execute(runnable);
    }
}
