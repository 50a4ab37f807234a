package com.google.android.gms.internal.play_bil00ling;

/** Futures that can hand out their failure cause without throwing (read through zzfj). */
public abstract class zzfi {
    protected zzfi() {
    }

    /** The failure cause, or null when the future is not done, succeeded or was cancelled. */
    protected abstract Throwable zzl();
}
