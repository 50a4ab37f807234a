package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

/** A task run once by an executor (zzec), whose result completes this future. */
final class zzfh extends zzee implements RunnableFuture {
    private volatile Callable zza;

    zzfh(Callable callable) {
        this.zza = callable;
    }

    static zzfh zzr(Runnable runnable, Object value) {
        return new zzfh(Executors.callable(runnable, value));
    }

    @Override
    public void run() {
        Callable callable = this.zza;
        if (callable == null || isDone()) {
            return;
        }
        try {
            zzd(callable.call());
        } catch (Throwable t) {
            zze(t);
        } finally {
            this.zza = null;
        }
    }
}
