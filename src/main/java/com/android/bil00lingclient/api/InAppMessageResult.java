package com.android.bil00lingclient.api;

/** The result of an in-app message: its code and, when the message changed a purchase, its token. */
public final class InAppMessageResult {
    private final int zza;
    private final String zzb;

    public InAppMessageResult(int responseCode, String purchaseToken) {
        this.zza = responseCode;
        this.zzb = purchaseToken;
    }
}
