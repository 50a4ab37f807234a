package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.api.bridge.model.MaterialRef;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Writes the host's material of an ad into the ad's JSON. */
public class MaterialJsonUtils {
    /**
     * The material as JSON: a JSON object as it is, a JSON text parsed, a map's entries; null for
     * no material or one of another kind.
     */
    public static JSONObject toJson(MaterialRef ref) {
        Object source = ref == null ? null : ref.getSource();
        try {
            if (source instanceof JSONObject) {
                return (JSONObject) source;
            }
            if (source instanceof String) {
                return new JSONObject((String) source);
            }
            if (source instanceof Map) {
                return new JSONObject((Map<?, ?>) source);
            }
        } catch (JSONException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
