package com.google.android.gms.internal.play_bil00ling;

/** The (empty) set of extensions known when a message is parsed (see zzhk.zzy). */
public final class zzgw {
    private static final zzgw zzb = new zzgw();

    private zzgw() {
    }

    public static zzgw zza() {
        return zzb;
    }
}
