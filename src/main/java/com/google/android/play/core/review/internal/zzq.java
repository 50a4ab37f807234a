package com.google.android.play.core.review.internal;

/** The service is disconnected: stop watching it and forget it. */
final class zzq extends zzj {
    final zzs zza;

    zzq(zzs connection) {
        this.zza = connection;
    }

    @Override
    public final void zza() {
        zzt.zzo(zza.zza);
        zzt.zzk(zza.zza, null);
        zzt.zzj(zza.zza, false);
    }
}
