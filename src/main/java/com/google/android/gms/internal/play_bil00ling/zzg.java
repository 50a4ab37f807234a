package com.google.android.gms.internal.play_bil00ling;

/** The value of a cancelled zzq. */
final class zzg {
    final boolean zza;
    final Throwable zzb;

    zzg(boolean interrupted, Throwable cause) {
        this.zza = interrupted;
        this.zzb = cause;
    }
}
