package com.bytedance.sdk.openadsdk.core.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A decoded settings response: either the plain config JSON or the still encrypted body, with the
 * original length and the stat entries of the decoding.
 */
public class ConfigHolder {
    private int originalLength;
    private byte[] body;
    private JSONObject config;
    private Map<String, String> statMap;

    public void setOriginalLength(int originalLength) {
        this.originalLength = originalLength;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setStatMap(Map<String, String> statMap) {
        this.statMap = statMap;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("original_length", originalLength);
        json.putOpt("config", config);
        if (body != null) {
            json.put("body_length", body.length);
        }
        if (statMap != null) {
            json.put("stat", new JSONObject(statMap));
        }
        return json;
    }
}
