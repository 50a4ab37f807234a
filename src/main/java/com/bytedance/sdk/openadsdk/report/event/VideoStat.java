/*
 * Holds a start time, an end time, a status and a count for a video, and writes them into a report
 * JSON object in that order. The fields are public and also have setters, and toJson reads them at
 * call time.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoStat implements JsonReportable {
    public long startTime;
    public long endTime;
    public int status;
    /**
     * Starts explicitly at 0, the same value an int field gets by default.
     */
    public int count = 0;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void toJson(JSONObject jsonObject) {
        // With a null target nothing is written.
        if (jsonObject == null) {
            return;
        }
        try {
            // Each put has its own try, and the first failure prints its trace and returns. Later
            // keys are then missing while earlier ones stay, so a failure on the end time leaves
            // only the start time.
            jsonObject.put(decrypt_string.decrypt(new int[]{62037, 33, 58, 33, 52, 57, 10, 49, 32, 39, 52, 33, 60, 58, 59}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{43365, 7, 16, 3, 3, 0, 23, 22, 58, 17, 12, 8, 0}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{60840, 202, 218, 205, 201, 195, 247, 218, 205, 201, 219, 199, 198}), status);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            // This is the final put, so a failure here only prints.
            jsonObject.put(decrypt_string.decrypt(new int[]{43516, 138, 149, 152, 153, 147, 163, 158, 157, 159, 151, 137, 140}), count);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
