/*
 * Builder for zzlq whose two setters call zzj and then store a zzki in zzlq.zze. zza first turns a
 * zzke into a zzki through zzf() and a cast.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzlo extends zzhg implements zzin {
    private zzlo() {
        super(null);
        throw null;
    }

    zzlo(zzlp unused) {
        super(zzlq.zzB());
    }

    public final zzlo zza(zzke source) {
        zzj();
        zzlq.access$14700((zzlq) this.zza, (zzki) source.zzf());
        return this;
    }

    public final zzlo zzm(zzki value) {
        zzj();
        zzlq.access$14700((zzlq) this.zza, value);
        return this;
    }
}
