/*
 * Records a start time, a percentage and a position, and writes them into a report JSON object in
 * that order.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ProgressStat implements JsonReportable {
    /**
     * The fields are public as well as settable, so callers may assign them directly, and toJson
     * reads whatever values they hold at call time.
     */
    public long startTime;
    /**
     * Stored and written as given with no range check, so a value outside 0 to 100 is reported
     * unchanged.
     */
    public int percent;
    public long position;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // When a put fails, the stack trace is printed and the remaining keys are skipped, so
            // the target can end up with only the first one or two of the three keys.
            jsonObject.put(decrypt_string.decrypt(new int[]{47505, 243, 228, 247, 247, 244, 227, 226, 206, 229, 248, 252, 244}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{59576, 218, 205, 222, 222, 221, 202, 203, 231, 219, 215, 205, 214, 204}), percent);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{11392, 244, 239, 244, 225, 236, 223, 228, 245, 242, 225, 244, 233, 239, 238}), position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
