package com.google.android.gms.internal.play_bil00ling;

/** The value of a failed zzq. */
final class zzi {
    final Throwable zza;

    zzi(Throwable cause) {
        this.zza = cause;
    }
}
