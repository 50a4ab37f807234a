package com.google.android.gms.internal.play_bil00ling;

/**
 * Future whose successful value is always null; instances come only from zze.
 */
public final class zzw extends zzq {
    private zzw() {
    }

    // Always completes with null, whatever value is given.
    @Override // com.google.android.gms.internal.play_bil00ling.zzq
    public final boolean zzd(Object obj) {
        return super.zzd(null);
    }

    public static zzw zze() {
        return new zzw();
    }
}
