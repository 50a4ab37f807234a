package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A piece of work of the review client (zzt); a failure fails the task source it carries. */
public abstract class zzj implements Runnable {
    private final TaskCompletionSource zza;

    protected zzj() {
        this.zza = null;
    }

    protected zzj(TaskCompletionSource source) {
        this.zza = source;
    }

    protected abstract void zza();

    final TaskCompletionSource zzb() {
        return zza;
    }

    public final void zzc(Exception e) {
        if (zza != null) {
            zza.trySetException(e);
        }
    }

    @Override
    public final void run() {
        try {
            zza();
        } catch (Exception e) {
            zzc(e);
        }
    }
}
