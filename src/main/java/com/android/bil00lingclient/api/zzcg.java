package com.android.bil00lingclient.api;

import com.google.android.gms.internal.play_bil00ling.zzjz;
import com.google.android.gms.internal.play_bil00ling.zzkd;

/** Builds the client's log events. */
final class zzcg {
    private zzcg() {
    }

    /** A failed call: why (reason), which call (operation), and the result. */
    static zzjz zzb(int reason, int operation, BillingResult result) {
        return zzjz.zza(reason, operation, result);
    }

    /** A call that succeeded. */
    static zzkd zzd(int operation) {
        return zzkd.zza(operation);
    }
}
