/*
 * Records a named stat with a timestamp, duration and count. toJson writes them into a caller's
 * JSONObject, then adds the video fields through BaseVideoStat.fillVideoInfo.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class StatsRecord extends BaseVideoStat {
    private long timestamp;
    private long duration;
    private String name;
    private long count;

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The only getter here. It returns whatever setCount last stored, or 0 if setCount was never
     * called.
     */
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Writes name, timestamp, duration and count in that order. A failed put is logged and ends
     * the method, leaving the later keys unwritten. A null target is ignored.
     */
    @Override
    public void toJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{6401, 113, 115, 100, 109, 110, 96, 101, 94, 116, 115, 109}), name);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{28571, 235, 233, 254, 247, 244, 250, 255, 196, 232, 242, 225, 254}), timestamp);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{39242, 38, 37, 43, 46, 21, 62, 35, 39, 47}), duration);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{57818, 182, 181, 185, 187, 182, 133, 185, 187, 185, 178, 191}), count);
            // Shares a try block with the count put, so the video info is added only when all four
            // fields were written.
            fillVideoInfo(json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
