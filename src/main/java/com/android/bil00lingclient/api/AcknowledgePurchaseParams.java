package com.android.bil00lingclient.api;

/** What to acknowledge: the purchase token. */
public final class AcknowledgePurchaseParams {
    private final String zza;

    public AcknowledgePurchaseParams(String purchaseToken) {
        this.zza = purchaseToken;
    }

    final String zza() {
        return zza;
    }
}
