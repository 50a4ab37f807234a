package com.bytedance.sdk.openadsdk.core.config3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The url-filter section of an ad. It keeps the keys of its section as they came and writes them back
 * straight into the ad's object, as the other nested configs of AdModel do.
 */
public class UrlFilter {
    private final JSONObject values;

    public UrlFilter(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
    }

    public void writeTo(JSONObject out) {
        Iterator<String> keys = values.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                out.put(key, values.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
