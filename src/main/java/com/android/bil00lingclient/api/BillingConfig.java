package com.android.bil00lingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** The store's billing config, as the JSON it sent. */
public final class BillingConfig {
    private final String zza;

    BillingConfig(String json) throws JSONException {
        new JSONObject(json);
        this.zza = json;
    }

    public String getOriginalJson() {
        return zza;
    }
}
