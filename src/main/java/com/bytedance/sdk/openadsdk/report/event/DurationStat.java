/*
 * Writes a single duration value into a report JSON object under one fixed key.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DurationStat implements JsonReportable {
    /**
     * Stays 0 when setDuration is never called, and is then reported as 0.
     */
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // A failing put is only printed, and the caller gets no signal.
            jsonObject.put(decrypt_string.decrypt(new int[]{16243, 5, 26, 23, 22, 28, 44, 16, 18, 16, 27, 22, 44, 0, 26, 9, 22}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
