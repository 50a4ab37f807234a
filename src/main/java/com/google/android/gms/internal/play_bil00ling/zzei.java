/*
 * Adds listener registration to the zzeg delegation: zzb passes each callback and executor to the
 * future from zzd. Its own zzc throws NullPointerException, so subclasses must override it.
 */
package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class zzei extends zzeg implements zzeu {
    protected zzei() {
    }

    @Override
    public final void zzb(Runnable runnable, Executor executor) {
        zzd().zzb(runnable, executor);
    }

    @Override
    protected Future zzc() {
        throw null;
    }

    protected abstract zzeu zzd();
}
