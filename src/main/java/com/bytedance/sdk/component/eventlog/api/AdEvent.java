package com.bytedance.sdk.component.eventlog.api;

import com.bytedance.sdk.component.eventlog.impl.event.model.EventJsonProvider;

import org.json.JSONObject;

/** One event of the event log, as it is stored and uploaded. */
public interface AdEvent {
    EventJsonProvider getSource();

    JSONObject getJson();

    void setJson(JSONObject json);

    byte getLevel();

    String getContent();

    byte getType();

    void setType(byte type);

    void setContent(String json);

    void setExtra(String extra);

    void setStartTime(long time);

    long getStartTime();

    void setEndTime(long time);

    long getEndTime();

    void setTime(long time);

    void setCount(int count);

    void setFlag(byte flag);

    byte getFlag();

    String toJsonString();

    /** The key of the event's stored row. */
    default String getId() {
        return getContent();
    }

    default JSONObject toJson() {
        return getJson();
    }
}
