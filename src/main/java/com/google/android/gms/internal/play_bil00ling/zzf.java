package com.google.android.gms.internal.play_bil00ling;

/** The atomic operations zzq needs on its fields and on its waiters (zzn does them under a lock). */
abstract class zzf {
    zzf(zzp unused) {
    }

    /** Sets the waiter's next node. */
    abstract void zza(zzo waiter, zzo next);

    /** Sets the waiter's thread. */
    abstract void zzb(zzo waiter, Thread thread);

    /** Compare-and-set of the listeners. */
    abstract boolean zzc(zzq future, zzj expect, zzj update);

    /** Compare-and-set of the value. */
    abstract boolean zzd(zzq future, Object expect, Object update);

    /** Compare-and-set of the waiters. */
    abstract boolean zze(zzq future, zzo expect, zzo update);
}
