/*
 * Builds an event from an app id, a log tag, an event name and JSON text, stamps it with the
 * current time, and sets a sample rate that ConfigManager2 looks up for that app and event, with 1
 * as the default.
 */
package com.xiaomi.onetrack.event;

import com.common.decrypt_string;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.event.BaseEvent;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class CustomEvent extends BaseEvent {
    private static final String TAG = "CustomEvent";

    public CustomEvent(String appId, String logTag, String eventName, String data) {
        try {
            setAppId(appId);
            setEventName(eventName);
            setLogTag(logTag);
            setTimestamp(System.currentTimeMillis());
            // Malformed data throws JSONException here. The sample-rate lookup is then skipped and
            // the error is only logged, so the event keeps just the fields set before the failure.
            setData(new JSONObject(data));
            int sampleRate = ConfigManager2.getInstance().getInt(appId, eventName,
                    decrypt_string.decrypt(new int[]{40310, 26, 19, 0, 19, 26}), 1);
            setSampleRate(sampleRate);
        } catch (Exception e) {
            String failResult = decrypt_string.decrypt(new int[]{18846, 221, 235, 237, 234, 241, 243, 219, 232, 251,
                    240, 234, 190, 251, 236, 236, 241, 236, 164}) + e.toString();
            Logger2.error(decrypt_string.decrypt(new int[]{62653, 254, 200, 206, 201, 210, 208, 248, 203, 216, 211, 201}), failResult);
        }
    }

}
