package com.bytedance.sdk.openadsdk.core.ugeno;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The fetched ugeno template bodies, kept by group (the template id) and key (its version). */
public class AdTokenProvider {
    private static final AdTokenProvider INSTANCE = new AdTokenProvider();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    public static AdTokenProvider getInstance() {
        return INSTANCE;
    }

    /** Keeps a fetched body (a null body forgets the entry). */
    public void put(String group, String key, String data) {
        if (data == null) bodies.remove(group + "/" + key);
        else bodies.put(group + "/" + key, data);
    }

    /** The kept template as JSON, or null when none is kept or it is not a JSON object. */
    public JSONObject getTemplate(String group, String key) {
        String body = bodies.get(group + "/" + key);
        if (body == null) return null;
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
