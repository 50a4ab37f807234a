package com.google.android.gms.internal.play_bil00ling;

public final class zzbc {
    private zzbc() {
    }

    public static zzba zza(Object self) {
        return new zzba(self.getClass().getSimpleName());
    }
}
