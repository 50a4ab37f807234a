package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.utils.Logger2;

/** A named debug log of the SDK's stats records: lines and metric values, written through Logger2. */
public class EventLogger {
    private final String name;

    private EventLogger(String name) {
        this.name = name;
    }

    public static EventLogger create(String name) {
        return new EventLogger(name);
    }

    public void log(String message) {
        Logger2.debug(name, message);
    }

    public void logValue(String key, long value) {
        Logger2.debug(name, key, value);
    }
}
