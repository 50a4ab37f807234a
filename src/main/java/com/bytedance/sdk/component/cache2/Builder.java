package com.bytedance.sdk.component.cache2;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds one outgoing JSON message. */
final class Builder {
    private final JSONObject json = new JSONObject();

    static Builder create() {
        return new Builder();
    }

    Builder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    String build() {
        return json.toString();
    }
}
