package com.google.android.gms.internal.play_bil00ling;

/**
 * The handle a resolver (zzv.zza) gets to complete its future once, with a value (zzb) or a failure
 * (zzc). zza tags the future; zzc is done when the future is cancelled.
 */
public final class zzr {
    Object zza;
    zzu zzb;
    private zzw zzc = zzw.zze();

    zzr() {
    }

    public final boolean zzb(Object value) {
        zzu future = this.zzb;
        boolean set = future != null && future.zza(value);
        if (set) {
            zzd();
        }
        return set;
    }

    public final boolean zzc(Throwable failure) {
        zzu future = this.zzb;
        boolean set = future != null && future.zzc(failure);
        if (set) {
            zzd();
        }
        return set;
    }

    /** The future was cancelled: forget it and complete the cancellation future. */
    final void zza() {
        zzw cancelled = this.zzc;
        zzd();
        if (cancelled != null) {
            cancelled.zzd(null);
        }
    }

    private void zzd() {
        this.zza = null;
        this.zzb = null;
        this.zzc = null;
    }
}
