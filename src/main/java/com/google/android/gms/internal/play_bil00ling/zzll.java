/*
 * Created by zzln.zzd for method id 5, starting from zzln's default instance.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzll extends zzhg implements zzin {
    private zzll() {
        super(null);
        throw null;
    }

    zzll(zzlm unused) {
        super(zzln.zzc());
    }
}
