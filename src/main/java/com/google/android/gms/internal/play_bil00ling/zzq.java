package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;

/**
 * A future completed once through zzd (a value), a zzi (failure) or cancel. zzc holds the value,
 * zzd the listeners, zze the threads waiting in get; all three change only through zzb.
 */
public class zzq implements zzeu {
    static final zzf zzb = new zzn();
    private static final Object zza = new Object();
    volatile Object zzc;
    volatile zzj zzd;
    volatile zzo zze;

    /** Completes with the value; false when already done. */
    public boolean zzd(Object value) {
        if (!zzb.zzd(this, null, value == null ? zza : value)) {
            return false;
        }
        zzc(this);
        return true;
    }

    /** Wakes the waiting threads, then runs the listeners in the order they were added. */
    static void zzc(zzq future) {
        zzo waiters;
        do {
            waiters = future.zze;
        } while (!zzb.zze(future, waiters, zzo.zza));
        for (zzo waiter = waiters; waiter != null; waiter = waiter.zzc) {
            Thread thread = waiter.zzb;
            if (thread != null) {
                waiter.zzb = null;
                LockSupport.unpark(thread);
            }
        }
        zzj listeners;
        do {
            listeners = future.zzd;
        } while (!zzb.zzc(future, listeners, zzj.zza));
        zzj reversed = null;
        while (listeners != null) {
            zzj next = listeners.zzd;
            listeners.zzd = reversed;
            reversed = listeners;
            listeners = next;
        }
        for (; reversed != null; reversed = reversed.zzd) {
            zze(reversed.zzb, reversed.zzc);
        }
    }

    private static void zze(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            // A rejecting executor must not stop the other listeners.
        }
    }

    @Override
    public final void zzb(Runnable runnable, Executor executor) {
        zzj old = this.zzd;
        if (old != zzj.zza) {
            zzj listener = new zzj(runnable, executor);
            do {
                listener.zzd = old;
                if (zzb.zzc(this, old, listener)) {
                    return;
                }
                old = this.zzd;
            } while (old != zzj.zza);
        }
        zze(runnable, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        zzg cancellation = new zzg(mayInterruptIfRunning, new CancellationException("Future.cancel() was called."));
        if (!zzb.zzd(this, null, cancellation)) {
            return false;
        }
        zzc(this);
        return true;
    }

    @Override
    public final boolean isCancelled() {
        return this.zzc instanceof zzg;
    }

    @Override
    public final boolean isDone() {
        return this.zzc != null;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        try {
            return get(-1, null);
        } catch (TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the value; a negative timeout waits without a limit. */
    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = timeout < 0 ? 0 : System.nanoTime() + unit.toNanos(timeout);
        zzo waiter = null;
        while (this.zzc == null) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            if (waiter == null) {
                waiter = new zzo();
                zzo old = this.zze;
                zzb.zza(waiter, old);
                if (old == zzo.zza || !zzb.zze(this, old, waiter)) {
                    waiter = null;
                    continue;
                }
            }
            if (timeout < 0) {
                LockSupport.park(this);
            } else {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    waiter.zzb = null;
                    throw new TimeoutException("Waited " + timeout + " " + unit + " for " + this);
                }
                LockSupport.parkNanos(this, left);
            }
        }
        return zzf(this.zzc);
    }

    private static Object zzf(Object value) throws ExecutionException {
        if (value instanceof zzg) {
            CancellationException e = new CancellationException("Task was cancelled.");
            e.initCause(((zzg) value).zzb);
            throw e;
        }
        if (value instanceof zzi) {
            throw new ExecutionException(((zzi) value).zza);
        }
        return value == zza ? null : value;
    }

    @Override
    public String toString() {
        Object value = this.zzc;
        return super.toString() + "[status=" + (value == null ? "PENDING" : value instanceof zzg ? "CANCELLED"
                : value instanceof zzi ? "FAILURE" : "SUCCESS") + "]";
    }
}
