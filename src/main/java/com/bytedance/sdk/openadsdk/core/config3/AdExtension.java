package com.bytedance.sdk.openadsdk.core.config3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The extension section of an ad. It keeps the nested object of its section as it came and writes it back
 * under the same key.
 */
public class AdExtension {
    static final String KEY = "extension";

    private final JSONObject values;

    /** Takes the section from the ad's object; null when the ad has none. */
    public AdExtension(JSONObject adExtra) {
        values = adExtra == null ? null : adExtra.optJSONObject(KEY);
    }

    public void writeTo(JSONObject out) {
        if (values == null) {
            return;
        }
        try {
            out.put(KEY, values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
