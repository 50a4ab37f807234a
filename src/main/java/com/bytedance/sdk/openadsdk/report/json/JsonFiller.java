package com.bytedance.sdk.openadsdk.report.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Fills an event payload with its fields. */
public interface JsonFiller {
    void fillJson(JSONObject target) throws JSONException;
}
