/*
 * Created by zzlu.zzd for method id 5, starting from zzlu's default instance.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzlr extends zzhg implements zzin {
    private zzlr() {
        super(null);
        throw null;
    }

    zzlr(zzlt unused) {
        super(zzlu.zzc());
    }
}
