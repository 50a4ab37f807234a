/*
 * Carries start and end times, a code, a status and a message. toJson writes them into a caller's
 * JSONObject under fixed keys.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ReportPayload implements JsonReportable {
    private long startTime;
    private long endTime;
    private int code;
    private int status;
    private String message;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Writes the five fields in order, each in its own try. The first failure is logged and stops
     * the method, so every field after it is missing from the target. Unset numbers go in as 0. A
     * null message leaves its key out, since JSONObject.put with null removes the mapping. A null
     * target is ignored.
     */
    @Override
    public void toJson(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{5806, 204, 219, 200, 200, 203, 220, 221, 241, 218, 199, 195, 203}), startTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{24040, 156, 135, 156, 137, 132, 183, 140, 157, 154, 137, 156, 129, 135, 134}), endTime);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{60787, 22, 1, 1, 28, 1, 44, 16, 28, 23, 22}), code);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{47239, 226, 255, 243, 245, 230, 216, 226, 245, 245, 232, 245, 216, 228, 232, 227, 226}), status);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{18358, 211, 196, 196, 217, 196, 233, 219, 211, 197, 197, 215, 209, 211}), message);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
