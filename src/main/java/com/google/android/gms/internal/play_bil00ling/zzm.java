package com.google.android.gms.internal.play_bil00ling;

/**
 * Fields zza and zzb are never read, since run() throws at once.
 */
final class zzm implements Runnable {
    zzq zza;
    zzeu zzb;

    @Override // java.lang.Runnable
    public final void run() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
