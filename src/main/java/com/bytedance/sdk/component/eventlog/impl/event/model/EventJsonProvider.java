package com.bytedance.sdk.component.eventlog.impl.event.model;

import org.json.JSONObject;

/** Builds an event's JSON when it is first asked for. */
public interface EventJsonProvider {
    JSONObject createJson(String tag);
}
