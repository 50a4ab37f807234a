package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Mirrors a delegate future, but fails with a TimeoutException (and cancels the delegate) when the
 * delegate is not done within the given time.
 */
final class zzff extends zzee {
    private zzff() {
    }

    static zzeu zzs(zzeu delegate, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        zzff result = new zzff();
        ScheduledFuture timer = scheduler.schedule(() -> {
            if (result.zze(new TimeoutException("Timed out: " + delegate))) {
                delegate.cancel(true);
            }
        }, time, unit);
        delegate.zzb(() -> {
            timer.cancel(false);
            try {
                result.zzd(delegate.get());
            } catch (ExecutionException e) {
                result.zze(e.getCause());
            } catch (Throwable t) {
                result.zze(t);
            }
        }, Runnable::run);
        return result;
    }
}
