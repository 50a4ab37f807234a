/*
 * Builder over zzlk, seeded with zzlk's default instance. Each setter calls zzj, then writes into
 * the zzlk held in zza through one of zzlk's access methods, and returns this so calls can chain.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzli extends zzhg implements zzin {
    private zzli() {
        super(null);
        throw null;
    }

    zzli(zzlj unused) {
        super(zzlk.zzB());
    }

    /**
     * zza, zzm, zzn, zzp and zzq each overwrite zzlk's shared zzf slot, so only the last of them
     * called survives; zzo writes the separate field zzg.
     */
    public final zzli zza(zzjz value) {
        zzj();
        zzlk.access$14700((zzlk) this.zza, value);
        return this;
    }

    public final zzli zzm(zzkd value) {
        zzj();
        zzlk.access$16600((zzlk) this.zza, value);
        return this;
    }

    public final zzli zzn(zzkl value) {
        zzj();
        zzlk.access$20400((zzlk) this.zza, value);
        return this;
    }

    public final zzli zzo(zzku value) {
        zzj();
        zzlk.access$21000((zzlk) this.zza, value);
        return this;
    }

    public final zzli zzp(zzlq value) {
        zzj();
        zzlk.access$25900((zzlk) this.zza, value);
        return this;
    }

    public final zzli zzq(zzlu value) {
        zzj();
        zzlk.access$27700((zzlk) this.zza, value);
        return this;
    }
}
