/*
 * Carries the start time, end time and status of a playback and copies them into a caller-supplied
 * JSON object under three fixed keys. The object is filled in place, and toJson returns nothing.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class PlaybackStat implements JsonReportable {
    /**
     * These fields are only set through the setters, and any that are never set are reported as 0.
     */
    private long startTime;
    private long endTime;
    private int status;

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
        // A null target makes toJson a no-op.
        if (jsonObject == null) {
            return;
        }
        try {
            // A failed put stops the sequence. A failure on the start time leaves the target
            // unchanged, and one on the end time leaves only the start time written.
            jsonObject.put(decrypt_string.decrypt(new int[]{36751, 249, 230, 235, 234, 224, 208, 252, 251, 238, 253, 251, 208, 235, 250, 253, 238, 251, 230, 224, 225}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{7403, 157, 130, 143, 142, 132, 180, 136, 138, 136, 131, 142, 180, 152, 130, 145, 142}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            // This is the last put and has nothing after it, so its catch only prints the error.
            jsonObject.put(decrypt_string.decrypt(new int[]{5565, 212, 206, 226, 220, 200, 201, 210, 226, 205, 209, 220, 196}), status);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
