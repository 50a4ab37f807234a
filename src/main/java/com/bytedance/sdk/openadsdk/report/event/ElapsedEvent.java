/*
 * Carries a timestamp and an elapsed time, which toJson writes into a caller's JSONObject under
 * two fixed keys.
 */
package com.bytedance.sdk.openadsdk.report.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ElapsedEvent implements JsonReportable {
    private long timestamp;
    private long elapsed;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * Writes the timestamp first; if that put throws, the method logs and returns without writing
     * elapsed. A null target does nothing. Values that were never set are written as 0.
     */
    @Override
    public void toJson(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{35418, 56, 47, 60, 60, 63, 40, 41, 5, 46, 51, 55, 63}), timestamp);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        try {
            json.put(decrypt_string.decrypt(new int[]{47606, 130, 153, 130, 151, 154, 169, 146, 131, 132, 151, 130, 159, 153, 152}), elapsed);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
