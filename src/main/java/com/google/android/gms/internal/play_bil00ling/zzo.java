/*
 * Waiter node: the no-arg constructor records the current thread, while zza is built without one.
 */
package com.google.android.gms.internal.play_bil00ling;

final class zzo {
    static final zzo zza = new zzo(false);
    volatile zzo zzc;
    volatile Thread zzb;

    zzo() {
        zzq.zzb.zzb(this, Thread.currentThread());
    }

    zzo(boolean unused) {
    }
}
