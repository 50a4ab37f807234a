package com.google.android.gms.internal.play_bil00ling;

/** Builder of zzlb; the argument is ignored. */
public final class zzky extends zzhg implements zzin {
    zzky(zzkz unused) {
        super(zzlb.zzB());
    }
}
