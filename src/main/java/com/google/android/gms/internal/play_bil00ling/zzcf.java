package com.google.android.gms.internal.play_bil00ling;

/** Base of objects that forward to a delegate returned by zza(). */
public abstract class zzcf {
    protected zzcf() {
    }

    protected abstract Object zza();

    @Override
    public String toString() {
        return zza().toString();
    }
}
