package com.android.bil00lingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** The store's external-offer reporting details, as the JSON it sent. */
public final class ExternalOfferReportingDetails {
    private final String zza;

    ExternalOfferReportingDetails(String json) throws JSONException {
        new JSONObject(json);
        this.zza = json;
    }

    public String getOriginalJson() {
        return zza;
    }
}
