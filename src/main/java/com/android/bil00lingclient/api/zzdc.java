package com.android.bil00lingclient.api;

import java.util.List;

/** The answer to a product-details query: code, debug message and the details. */
final class zzdc {
    private final int zza;
    private final String zzb;
    private final List zzc;

    zzdc(int responseCode, String debugMessage, List details) {
        this.zza = responseCode;
        this.zzb = debugMessage;
        this.zzc = details;
    }

    final int zza() {
        return zza;
    }

    final String zzb() {
        return zzb;
    }

    final List zzc() {
        return zzc;
    }
}
