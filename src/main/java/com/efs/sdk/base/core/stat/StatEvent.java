package com.efs.sdk.base.core.stat;

import org.json.JSONObject;

/** One stat record of the SDK: its log type, event name, app key and values. */
public final class StatEvent {
    public final String logType;
    private final JSONObject values = new JSONObject();

    public StatEvent(String logType, String event, String appKey) {
        this.logType = logType;
        put("ev", event);
        put("ak", appKey);
    }

    public void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (Exception ignored) {
            // a key JSON can't take is left out
        }
    }

    public String toJson() {
        return values.toString();
    }
}
