/*
 * Created by zzlh.zzd for method id 5, starting from zzlh's default instance.
 */
package com.google.android.gms.internal.play_bil00ling;

public final class zzlc extends zzhg implements zzin {
    private zzlc() {
        super(null);
        throw null;
    }

    zzlc(zzlg unused) {
        super(zzlh.zzc());
    }
}
