/*
 * Implements the zzf operations on zzo waiter nodes and zzq futures with plain field writes and
 * synchronized blocks. zza links a waiter to the next one and zzb records a waiter's thread. zzc,
 * zzd and zze each compare and set one field of the future, zzd, zzc and zze respectively.
 */
package com.google.android.gms.internal.play_bil00ling;

final class zzn extends zzf {
    zzn() {
        super(null);
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzf
    final void zza(zzo waiter, zzo next) {
        waiter.zzc = next;
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzf
    final void zzb(zzo waiter, Thread thread) {
        waiter.zzb = thread;
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzf
    final boolean zzc(zzq future, zzj expect, zzj update) {
        // Locking on the future makes the check and the write atomic against other calls locking
        // it. The check uses != on references, so an equal but distinct object counts as a
        // mismatch and false is returned without writing.
        synchronized (future) {
            if (future.zzd != expect) {
                return false;
            }
            future.zzd = update;
            return true;
        }
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzf
    final boolean zzd(zzq future, Object expect, Object update) {
        synchronized (future) {
            if (future.zzc != expect) {
                return false;
            }
            future.zzc = update;
            return true;
        }
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzf
    final boolean zze(zzq future, zzo expect, zzo update) {
        synchronized (future) {
            if (future.zze != expect) {
                return false;
            }
            future.zze = update;
            return true;
        }
    }
}
