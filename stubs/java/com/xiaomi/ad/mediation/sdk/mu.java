package com.xiaomi.ad.mediation.sdk;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the metrics library's event builder (outside code, bundled under the mediation
 * SDK's package): collects one action event's fields; a() gives the event.
 */
public class mu {
    private final JSONObject event = new JSONObject();

    private mu put(String key, Object value) {
        try {
            event.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    /** The app id the event belongs to. */
    public mu a(long appId) {
        return put("app_id", appId);
    }

    /** The event's label. */
    public mu a(String label) {
        return put("label", label);
    }

    /** The package the event concerns. */
    public mu b(String packageName) {
        return put("package_name", packageName);
    }

    public mu a(EnterFromMerge from) {
        return put("enter_from_merge", from == null ? null : from.name());
    }

    public mu a(EnterMethod method) {
        return put("enter_method", method == null ? null : method.name());
    }

    public mu a(ActionType type) {
        return put("action_type", type == null ? null : type.name());
    }

    /** The time of the action (ms). */
    public mu b(long time) {
        return put("time", time);
    }

    /** The event built so far. */
    public JSONObject a() {
        return event;
    }
}
