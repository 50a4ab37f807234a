/*
 * Runnable that is run once a future completes and passes its outcome to a zzej callback. Success
 * calls zzb with the value; failure calls zza with the cause or with the thrown object.
 */
package com.google.android.gms.internal.play_bil00ling;

import com.common.decrypt_string;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

final class zzek implements Runnable {
  final Future zza;
  final zzej zzb;

  zzek(Future future, zzej callback) {
    this.zza = future;
    this.zzb = callback;
  }

  @Override
  public final void run() {
    Future future = this.zza;
    // For zzfi futures, zzfj.zza is checked first, and a non-null throwable goes to the failure
    // callback without calling get.
    if (future instanceof zzfi) {
        Throwable throwable = zzfj.zza((zzfi) future);
      if (throwable != null) {
        zzb.zza(throwable);
        return;
      }
    }
    Object value;
    try {
      value = getDone(future);
    } catch (ExecutionException e) {
      // The ExecutionException itself is unwrapped, so the callback sees the original cause.
      zzb.zza(e.getCause());
      return;
    } catch (Throwable t) {
      zzb.zza(t);
      return;
    }
    zzb.zzb(value);
  }

  @Override
  public final String toString() {
    zzba builder = zzbc.zza(this);
    builder.zza(zzb);
    return builder.toString();
  }

  private static Object getDone(Future future) throws ExecutionException {
    // A future that is not done yet is reported as an IllegalStateException.
    if (!future.isDone()) {
      throw new IllegalStateException(zzbf.zza(decrypt_string.decrypt(new int[]{42828, 10, 57, 56, 57, 62, 41, 108, 59, 45, 63, 108, 41, 52, 60, 41, 47, 56, 41, 40, 108, 56, 35, 108, 46, 41, 108, 40, 35, 34, 41, 118, 108, 105, 63}), future));
    }
    // Retries the get on interrupts and restores the interrupt flag afterwards.
    boolean interrupted = false;
    try {
      while (true) {
        try {
          return future.get();
        } catch (InterruptedException e) {
          // The interrupt is noted and get is retried; because the future is already done, the
          // loop ends once get returns or throws.
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }


}
