/*
 * Holds a timestamp and an elapsed time and writes both into a caller's JSONObject under fixed
 * keys; the layout matches ElapsedEvent.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class TimestampEvent implements JsonReportable {
    private long timestamp;
    private long elapsed;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * The elapsed value is written only if the timestamp put succeeds. Any failure is logged
     * rather than thrown, and a null target makes the method return at once.
     */
    @Override
    public void toJson(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{31390, 252, 235, 248, 248, 251, 236, 237, 193, 234, 247, 243, 251}), timestamp);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{55323, 111, 116, 111, 122, 119, 68, 127, 110, 105, 122, 111, 114, 116, 117}), elapsed);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
