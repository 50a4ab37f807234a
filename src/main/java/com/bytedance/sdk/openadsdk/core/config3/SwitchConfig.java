/*
 * Reads two switch settings, an enabled flag and an integer mode, from a nested JSON object, and
 * can write them back with writeTo. The static checks fetch the instance from an AdModel and
 * return false when the model or its config is missing.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfig {

    private boolean enabled;

    private int mode;

    /**
     * json must be non-null. If the nested object is absent, enabled stays false and mode stays 0.
     * Only the integer 1 enables: 2 or 0 both give false.
     */
    public SwitchConfig(JSONObject json) {
        json = json.optJSONObject(decrypt_string.decrypt(new int[]{59592,164,169,166,172,161,166,175,151,184,169,175,173,151,171,167,166,174}));
        if (json != null) {
            this.enabled = json.optInt(decrypt_string.decrypt(new int[]{13961,250,254,224,249,236,214,235,232,234,226,214,253,240,249,236}), 0) == 1;
            this.mode = json.optInt(decrypt_string.decrypt(new int[]{53101,11,4,1,25,8,31,50,25,31,12,14,6}), 0);
        }
    }

    /**
     * enabled is stored as 1 or 0, the form the constructor reads. Because the two steps use
     * separate try blocks, a failure while filling subJson still attaches whatever was written.
     */
    public void writeTo(JSONObject json) {
        JSONObject subJson = new JSONObject();
        try {
            subJson.put(decrypt_string.decrypt(new int[]{17270,5,1,31,6,19,41,20,23,21,29,41,2,15,6,19}), enabled ? 1 : 0);
            subJson.put(decrypt_string.decrypt(new int[]{49908,146,157,152,128,145,134,171,128,134,149,151,159}), mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{12581,73,68,75,65,76,75,66,122,85,68,66,64,122,70,74,75,67}),subJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static SwitchConfig getConfig(AdModel info) {
        if (info == null) return null;
        return info.getSwitchConfig();
    }

    public static boolean isEnabled(AdModel info) {
        SwitchConfig config = getConfig(info);
        if (config == null) return false;
        return config.enabled;
    }

    /**
     * True only when mode is exactly 1. A null model or a missing config gives false.
     */
    public static boolean isSpecialMode(AdModel info) {
        SwitchConfig config = getConfig(info);
        if (config == null) return false;
        return config.mode == 1;
    }
}
