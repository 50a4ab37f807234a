/*
 * Holds a four-field string record (name, value, type, tag) that can be overwritten in place
 * through update and read back through getValue and getName. toString serializes all four fields
 * into one JSON object under fixed keys.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import org.json.JSONObject;

public class KeyValuePair {
    private String name;
    private String value;
    private String type;
    private String tag;

    public KeyValuePair(String n, String v, String t, String tg) {
        name = t;
        value = v;
        type = n;
        tag = tg;
    }

    public void update(String n, String v, String t, String tg) {
        name = t;
        value = v;
        type = n;
        tag = tg;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Any exception from the chained puts is swallowed, so the string still returns
            // whatever was added before the failure. On Android, a null field removes or omits its
            // key rather than writing a JSON null.
            json.put(decrypt_string.decrypt(new int[]{57128,92,67}), name)
                    .put(decrypt_string.decrypt(new int[]{7218,68,86}), type)
                    .put(decrypt_string.decrypt(new int[]{16828,223,206}), tag)
                    .put(decrypt_string.decrypt(new int[]{21405,248,239,239}), value);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
