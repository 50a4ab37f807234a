/*
 * Gathers a start time, an end time, a status and a count, and toJson writes all four into a
 * report JSON object in that order. Each setter only stores its value, so the values written are
 * whatever was last set, or 0.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ReplayStat implements JsonReportable {
    private long startTime;
    private long endTime;
    private int status;
    /**
     * Written as given; toJson does not check it against the two times.
     */
    private int count;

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
        // A null target makes toJson return at once, writing nothing.
        if (jsonObject == null) {
            return;
        }
        try {
            // There are four sequential puts, each guarded, and the first one that throws prints
            // its trace and ends the method. For example, a failure on the status put leaves the
            // two time keys written and the count key absent.
            jsonObject.put(decrypt_string.decrypt(new int[]{2083, 65, 86, 69, 69, 70, 81, 80, 124, 87, 74, 78, 70}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{17272, 12, 23, 12, 25, 20, 39, 28, 13, 10, 25, 12, 17, 23, 22}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{27222, 32, 52, 34, 34, 9, 37, 61, 63, 38, 9, 34, 47, 38, 51}), status);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            // This is the last write, so a failure here only prints.
            jsonObject.put(decrypt_string.decrypt(new int[]{13649, 34, 58, 56, 33, 14, 35, 52, 48, 34, 62, 63}), count);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
