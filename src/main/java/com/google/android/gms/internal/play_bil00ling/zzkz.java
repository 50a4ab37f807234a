package com.google.android.gms.internal.play_bil00ling;

/** Verifier of zzlb's enum field: any non-negative number is a known value. */
final class zzkz implements zzhm {
    static final zzhm zza = new zzkz();

    private zzkz() {
    }

    @Override
    public final boolean zza(int value) {
        return value >= 0;
    }
}
