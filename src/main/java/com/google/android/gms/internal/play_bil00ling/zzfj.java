package com.google.android.gms.internal.play_bil00ling;

public final class zzfj {
    private zzfj() {
    }

    public static Throwable zza(zzfi future) {
        return future.zzl();
    }
}
