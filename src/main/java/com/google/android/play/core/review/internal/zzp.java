package com.google.android.play.core.review.internal;

import android.os.IBinder;

import java.util.Iterator;

/** The service is connected: keep its interface, watch its death, run the queued requests. */
final class zzp extends zzj {
    final IBinder zza;
    final zzs zzb;

    zzp(zzs connection, IBinder binder) {
        this.zzb = connection;
        this.zza = binder;
    }

    @Override
    public final void zza() {
        zzt client = zzb.zza;
        zzt.zzk(client, zze.zzb(zza));
        zzt.zzn(client);
        zzt.zzj(client, false);
        Iterator iterator = zzt.zzg(client).iterator();
        while (iterator.hasNext()) {
            ((Runnable) iterator.next()).run();
        }
        zzt.zzg(client).clear();
    }
}
