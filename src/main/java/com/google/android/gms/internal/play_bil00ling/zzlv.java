/*
 * Builder for zzlx whose single setter calls zzj and then writes the flag through
 * zzlx.access$14700.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzlv extends zzhg implements zzin {
    private zzlv() {
        super(null);
        throw null;
    }

    zzlv(zzlw unused) {
        super(zzlx.zzB());
    }

    public final zzlv zza(boolean enabled) {
        zzj();
        zzlx.access$14700((zzlx) this.zza, true);
        return this;
    }
}
