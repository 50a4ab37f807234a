/*
 * Future whose state lives in a zzt delegate, while a zzr holder is kept only through a weak
 * reference. Every Future call and listener registration is forwarded to the delegate; zza
 * completes it with a value and zzc with a failure. A cancel that succeeds also calls zza() on the
 * holder, if the holder has not been collected.
 */
package com.google.android.gms.internal.play_bil00ling;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class zzu implements zzeu {
    private final zzq zzb = new zzt(this);
    /**
     * Weak, so the future does not keep its holder alive; get() may return null once the holder is
     * gone.
     */
    final WeakReference zza;

    zzu(zzr taskholder) {
        this.zza = new WeakReference(taskholder);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        zzr taskholder = (zzr) this.zza.get();
        // The delegate is cancelled first, and the holder is told only when that succeeds, so a
        // cancel that the delegate refuses returns false without touching the holder.
        boolean cancel = this.zzb.cancel(mayInterruptIfRunning);
        if (!cancel || taskholder == null) {
            return cancel;
        }
        taskholder.zza();
        return true;
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        return this.zzb.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        // Reads the delegate's state field directly: the future counts as cancelled when that
        // field holds a zzg.
        return this.zzb.zzc instanceof zzg;
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.zzb.isDone();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.zzb.toString();
    }

    final boolean zza(Object obj) {
        return this.zzb.zzd(obj);
    }

    @Override // com.google.android.gms.internal.play_bil00ling.zzeu
    public final void zzb(Runnable runnable, Executor executor) {
        this.zzb.zzb(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.zzb.get(timeout, unit);
    }

    // Completes the future with the given failure if it is still pending.
    final boolean zzc(Throwable cause) {
        zzi failure = new zzi(cause);
        // Passes null as the expected current state; when zzd reports that the update did not
        // happen, nothing else runs and false is returned.
        if (!zzq.zzb.zzd(this.zzb, null, failure)) {
            return false;
        }
        zzq.zzc(this.zzb);
        return true;
    }
}
