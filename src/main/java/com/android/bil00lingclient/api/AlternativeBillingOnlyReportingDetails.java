package com.android.bil00lingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** The store's alternative-billing reporting details, as the JSON it sent. */
public final class AlternativeBillingOnlyReportingDetails {
    private final String zza;

    AlternativeBillingOnlyReportingDetails(String json) throws JSONException {
        new JSONObject(json);
        this.zza = json;
    }

    public String getOriginalJson() {
        return zza;
    }
}
