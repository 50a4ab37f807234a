package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.Executor;

/** A listener of a zzq in its linked stack; zza marks a done future's stack. */
final class zzj {
    static final zzj zza = new zzj(null, null);
    final Runnable zzb;
    final Executor zzc;
    zzj zzd;

    zzj(Runnable runnable, Executor executor) {
        this.zzb = runnable;
        this.zzc = executor;
    }
}
