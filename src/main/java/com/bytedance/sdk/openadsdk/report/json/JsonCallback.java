package com.bytedance.sdk.openadsdk.report.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds an event's own fields to its payload, when the payload is built. */
public interface JsonCallback {
    void fill(JSONObject payload) throws JSONException;
}
