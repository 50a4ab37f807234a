/*
 * Holds an event's name, value and type as mutable strings and serializes them into a JSONObject,
 * with each field under its own key.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class EventPayload {
    private String name;
    private String value;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Each put has its own try, and a failure is logged with Logger2. A null field leaves its key
     * out of the result, because org.json removes a key that is put with a null value.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // stops at the first failing field
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{54849, 38, 51, 46, 52, 49, 30, 40, 37}), getName());
        } catch (Exception e) {
            Logger2.error(e.toString());
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17731, 36, 49, 44, 54, 51, 28, 55, 34, 36}), getValue());
        } catch (Exception e) {
            Logger2.error(e.toString());
            return jsonObject;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{41316, 7, 5, 22, 0, 59, 16, 5, 3}), getType());
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return jsonObject;
    }
}
