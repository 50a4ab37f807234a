/*
 * Collects a start time, an end time and a status through setters and writes them, in that order,
 * into the JSON object passed to toJson.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class PlaySegmentStat implements JsonReportable {
    private long startTime;
    private long endTime;
    /**
     * Reported as 0 unless setStatus is called.
     */
    private int status = 0;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void toJson(JSONObject jsonObject) {
        // Nothing is written when the target is null.
        if (jsonObject == null) {
            return;
        }
        try {
            // The writes are ordered, and if one put throws, its trace is printed and the later
            // keys are skipped while keys already put remain. For example, a failure on the end
            // time leaves only the start time written.
            jsonObject.put(decrypt_string.decrypt(new int[]{36373, 97, 122, 97, 116, 121, 74, 113, 96, 103, 116, 97, 124, 122, 123}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{54150, 228, 243, 224, 224, 227, 244, 245, 217, 242, 239, 235, 227}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{51221, 99, 124, 113, 112, 122, 74, 119, 116, 118, 126, 96, 101}), status);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
