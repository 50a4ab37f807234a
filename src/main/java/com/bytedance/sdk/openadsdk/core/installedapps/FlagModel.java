/*
 * Wraps a single boolean read from one JSON key, and writes it back as a one-key JSON object
 * string.
 */
package com.bytedance.sdk.openadsdk.core.installedapps;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public final class FlagModel {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 解析json
     */
    public  static FlagModel fromJson(JSONObject json) {
        // A model is always returned: a null object, or a missing or non-boolean key, leaves
        // enabled at false.
        FlagModel model = new FlagModel();
        if (json != null) {
            model.setEnabled(json.optBoolean(com.common.decrypt_string.decrypt(new int[]{57719, 4, 2, 21, 40, 7, 5, 24, 20, 18, 4, 4}), false));
        }
        return model;
    }

    @Override
    public String toString() {
        JSONObject exts = new JSONObject();
        try {
            // Any exception from put is logged and swallowed, so the result can be an empty JSON
            // object, "{}".
            exts.put(com.common.decrypt_string.decrypt(new int[]{64190, 205, 203, 220, 225, 206, 204, 209, 221, 219, 205, 205}), isEnabled());
        } catch (Exception e) {
            Logger2.log(com.common.decrypt_string.decrypt(new int[]{29795, 34, 19, 19, 47, 10, 21, 6, 32, 12, 13, 5, 10, 4}), e);
        }
        return exts.toString();
    }
}
