/*
 * Describes an event by name, timestamp, duration, code, message and detail. toJson writes these
 * into a JSONObject supplied by the caller, then adds the fields from BaseVideoStat through
 * fillVideoInfo.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DetailedEvent extends BaseVideoStat {
    private long timestamp;
    private long duration;
    private String name;
    private int code;
    private String message;
    private String detail;

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Puts the fields in a fixed order, each in its own try. The first failure is logged and ends
     * the method, so every later key and the video info are skipped. Fields that were never set go
     * in as 0, or as null for strings; JSONObject.put with a null value leaves that key out.
     */
    @Override
    public void toJson(JSONObject json) {
        // A null target is ignored and nothing is written.
        if (json == null) {
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{29400, 168, 170, 189, 180, 183, 185, 188, 135, 173, 170, 180}), name);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{25431, 39, 37, 50, 59, 56, 54, 51, 8, 36, 62, 45, 50}), timestamp);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{55104, 44, 47, 33, 36, 31, 52, 41, 45, 37}), duration);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{57242, 255, 232, 232, 245, 232, 197, 249, 245, 254, 255}), code);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{17349, 160, 183, 183, 170, 183, 154, 168, 160, 182, 182, 164, 162, 160}), message);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{19741, 120, 111, 111, 114, 111, 66, 112, 120, 110, 110, 124, 122, 120, 66, 110, 120, 111, 107, 120, 111}), detail);
            // Runs only after all six puts have succeeded. A failure inside fillVideoInfo is
            // logged the same way.
            fillVideoInfo(json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
