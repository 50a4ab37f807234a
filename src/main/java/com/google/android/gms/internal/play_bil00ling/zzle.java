package com.google.android.gms.internal.play_bil00ling;

/** Verifier of zzlf's enum field: any non-negative number is a known value. */
final class zzle implements zzhm {
    static final zzhm zza = new zzle();

    private zzle() {
    }

    @Override
    public final boolean zza(int value) {
        return value >= 0;
    }
}
