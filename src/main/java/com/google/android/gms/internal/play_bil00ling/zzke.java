package com.google.android.gms.internal.play_bil00ling;

/** Builder of zzki. */
public final class zzke extends zzhg implements zzin {
    zzke() {
        super(zzki.zzc());
    }
}
