/*
 * Wraps a report JSON object, giving its text form and an integer code, with fixed fallbacks when
 * the object is null.
 */
package com.bytedance.sdk.openadsdk.core.bridge2;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportWrapper {

    private JSONObject json;

    public ReportWrapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        JSONObject json = this.json;
        return json != null ? json.toString() : decrypt_string.decrypt(new int[]{46345, 121, 96, 125, 104, 112, 104, 41, 108, 123, 123, 102, 123, 41, 96, 122, 41, 103, 124, 101, 101});
    }

    public int getCode() {
        JSONObject json = this.json;
        // Returns -1 when there is no object or the field is missing.
        return json != null ? json.optInt(decrypt_string.decrypt(new int[]{4618, 105, 101, 110, 111}), -1) : -1;
    }
}
