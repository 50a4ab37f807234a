/*
 * Fills a JSONObject by first running an optional delegate filler, then adding the current
 * wall-clock time in milliseconds under a fixed key.
 */
package com.bytedance.sdk.openadsdk.report.json;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampedJsonFiller implements JsonFiller {
    /**
     * May be null, in which case only the timestamp is added.
     */
    JsonFiller delegate;

    @Override
    public void fillJson(JSONObject target) throws JSONException {
        if (delegate != null) {
            delegate.fillJson(target);
        }
        // Taken after the delegate runs, so it overwrites any value the delegate stored under the
        // same key. A JSONException from the delegate propagates and skips the timestamp.
        long timestamp = System.currentTimeMillis();
        target.put(decrypt_string.decrypt(new int[]{26613, 144, 131, 144, 155, 129, 170, 129, 134}), timestamp);
    }
}
