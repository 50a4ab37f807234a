/*
 * Passes zzlf's default instance to zzhg; zzlf.zzd creates one for method id 5.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzld extends zzhg implements zzin {
    private zzld() {
        super(null);
        throw null;
    }

    zzld(zzlg unused) {
        super(zzlf.zzc());
    }
}
