package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Runs a request on the client's thread: binds first when needed (zzt.zzm). */
final class zzm extends zzj {
    final zzt zza;
    final zzj zzb;

    zzm(zzt client, TaskCompletionSource source, zzj request) {
        super(source);
        this.zza = client;
        this.zzb = request;
    }

    @Override
    public final void zza() {
        zzt.zzm(zza, zzb);
    }
}
