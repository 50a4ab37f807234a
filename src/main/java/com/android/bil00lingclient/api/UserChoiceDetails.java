package com.android.bil00lingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** What the user chose in the store's user-choice billing screen, as the JSON the store sent. */
public final class UserChoiceDetails {
    private final String zza;

    UserChoiceDetails(String json) throws JSONException {
        new JSONObject(json);
        this.zza = json;
    }

    public String getOriginalJson() {
        return zza;
    }
}
