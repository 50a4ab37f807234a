package com.bytedance.sdk.openadsdk.report.event;

import org.json.JSONObject;

/** A report bean that writes its fields into the event's extra JSON. */
public interface JsonReportable {
    void toJson(JSONObject json);
}
