package com.android.bil00lingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase the store reported: its JSON and the store's signature of it. */
public final class Purchase {
    private final String zza;
    private final String zzb;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        new JSONObject(jsonPurchaseInfo);
        this.zza = jsonPurchaseInfo;
        this.zzb = signature;
    }

    public String getOriginalJson() {
        return zza;
    }

    public String getSignature() {
        return zzb;
    }
}
