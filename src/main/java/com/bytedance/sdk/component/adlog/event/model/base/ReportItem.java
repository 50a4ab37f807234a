package com.bytedance.sdk.component.adlog.event.model.base;

import org.json.JSONObject;

/** One ad event as the SDK hands it to the event log: its id, order, time and lazily built JSON. */
public interface ReportItem {
    String getUniqueId();

    long getSequence();

    long getCreateTime();

    /** The event's JSON, built on first request; pageUrl is the page the event happened on. */
    JSONObject buildJson(String pageUrl);
}
