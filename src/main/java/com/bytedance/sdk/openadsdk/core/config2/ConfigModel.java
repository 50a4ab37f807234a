/*
 * Holds a delay/type/count/enabled setting read from JSON, with parse building it from a string
 * and toString writing its four fields back out as a JSON object string. parse checks the string,
 * turns it into a JSONObject and passes that to fromJson, which copies each field from its own
 * key.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigModel {

    private int type;
    private int delay;
    private int count;


    public int getDelay() {
        return delay;
    }

    /**
     * 设置延时时间
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;

    /**
     * Returns null for a null or empty string and for text that is not valid JSON, logging the
     * parse error in the second case; otherwise the result is whatever fromJson returns.
     */
    public static ConfigModel parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return fromJson(object);
        } catch (JSONException e) {
            String msg = com.common.decrypt_string.decrypt(new int[]{50853, 213, 196, 215, 214, 192, 133, 195, 196, 204, 201, 192, 193, 159}) + e;
           Logger2.logFailure(com.common.decrypt_string.decrypt(new int[]{38004, 55, 56, 27, 19, 55, 27, 26, 18, 29, 19}), msg);
            return null;
        }
    }

    /**
     * Keys missing from the object, or not numeric, fall back to 0 through optInt, and a missing
     * flag falls back to false through optBoolean. So an empty object such as {} still gives a
     * model with type 0, delay 0, count 0 and enabled false, not null.
     */
    public static ConfigModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        ConfigModel model = new ConfigModel();
        model.setType(json.optInt(com.common.decrypt_string.decrypt(new int[]{8095, 250, 231, 239, 246, 237, 250, 192, 251, 254, 230, 236})));
        model.setDelay(json.optInt(com.common.decrypt_string.decrypt(new int[]{26951, 43, 40, 32, 24, 43, 34, 49, 34, 43})));
        model.setCount(json.optInt(com.common.decrypt_string.decrypt(new int[]{44565, 120, 116, 109, 74, 102, 124, 111, 112})));
        model.setEnabled(json.optBoolean(com.common.decrypt_string.decrypt(new int[]{55576, 113, 107, 71, 119, 104, 125, 118})));
        return model;
    }

    @Override
    public String toString() {
        // A put that throws only prints the stack trace, so the string returned holds whichever
        // fields were written before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put(com.common.decrypt_string.decrypt(new int[]{26306, 167, 186, 178, 171, 176, 167, 157, 166, 163, 187, 177}), getType());
            json.put(com.common.decrypt_string.decrypt(new int[]{1512, 132, 135, 143, 183, 132, 141, 158, 141, 132}), getDelay());
            json.put(com.common.decrypt_string.decrypt(new int[]{27489, 12, 0, 25, 62, 18, 8, 27, 4}), getCount());
            json.put(com.common.decrypt_string.decrypt(new int[]{51086, 231, 253, 209, 225, 254, 235, 224}), isEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
