package com.google.android.gms.internal.play_bil00ling;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** A zzec that runs its tasks on the given executor. */
public final class zzey extends zzec {
    private final ExecutorService zza;

    public zzey(ExecutorService delegate) {
        this.zza = delegate;
    }

    @Override
    public void execute(Runnable command) {
        zza.execute(command);
    }

    @Override
    public void shutdown() {
        zza.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return zza.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return zza.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return zza.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return zza.awaitTermination(timeout, unit);
    }
}
