package com.google.android.gms.internal.play_bil00ling;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A Future that runs listeners on an executor once it is done. */
public interface zzeu extends Future {
    void zzb(Runnable runnable, Executor executor);
}
