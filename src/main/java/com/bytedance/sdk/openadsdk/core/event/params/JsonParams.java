package com.bytedance.sdk.openadsdk.core.event.params;

import org.json.JSONObject;

/** The parameters of one SDK event, as the reporter sends them. */
public interface JsonParams {
    JSONObject toJson();
}
