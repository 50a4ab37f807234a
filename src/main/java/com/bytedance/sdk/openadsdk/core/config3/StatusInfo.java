/*
 * Holds a server status made of a code, a retry count, a message and a detail string. parse turns
 * raw text into an instance, fromJson reads from an already parsed object, and toString serializes
 * the four values back to JSON text. isSuccess reads only the code.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusInfo {

    private int code;
    private int retryCount;
    private String message;
    private String detail;

    /**
     * When the text is not valid JSON, the error is logged and a blank instance is returned
     * instead of throwing. That instance has code 0, so isSuccess is false, and its message and
     * detail are null.
     */
    public static StatusInfo parse(String data) {
        try {
            return StatusInfo.fromJson(new JSONObject(data));
        } catch (JSONException e) {
            String msg = decrypt_string.decrypt(new int[]{39505,33,48,35,34,52,113,55,48,56,61,52,53,107}) + e;
            Logger2.error(decrypt_string.decrypt(new int[]{2450,222,251,228,247,193,246,249,209,253,252,244,251,245}), msg);
        }
        return new StatusInfo();
    }

    /**
     * json must be non-null, because optInt is called on it directly. Missing keys give 0 for the
     * numbers and empty strings for the text fields.
     */
    public static StatusInfo fromJson(JSONObject json) {
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setCode(json.optInt(decrypt_string.decrypt(new int[]{59624,137,140,183,132,129,158,141,183,155,156,137,156,157,155})));
        statusInfo.setRetryCount(json.optInt(decrypt_string.decrypt(new int[]{47884,109,124,124,83,101,104})));
        statusInfo.setMessage(json.optString(decrypt_string.decrypt(new int[]{52824,40,57,42,44,54,61,42})));
        statusInfo.setDetail(json.optString(decrypt_string.decrypt(new int[]{5352,155,141,139,157,154,141,183,131,141,145})));
        return statusInfo;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{28372,181,176,139,184,189,162,177,139,167,160,181,160,161,167}), getCode());
            jsonObject.put(decrypt_string.decrypt(new int[]{53957,164,181,181,154,172,161}), getRetryCount());
            jsonObject.put(decrypt_string.decrypt(new int[]{50522,42,59,40,46,52,63,40}), getMessage());
            jsonObject.put(decrypt_string.decrypt(new int[]{57916,79,89,95,73,78,89,99,87,89,69}), getDetail());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public int getCode() {
        return code;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Only code 1 counts as success. Any other value, including the 0 from a failed parse, gives
     * false.
     */
    public boolean isSuccess() {
        return code == 1;
    }
}
