package com.bytedance.sdk.component.eventlog.core;

import com.bytedance.sdk.component.av.api.EventListener;
import com.bytedance.sdk.component.eventlog.api.AdLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The event-log instances by module name; the ad SDK's start registers each one. */
public class CacheFactory {
    private static final Map<String, AdLogger> LOGGERS = new ConcurrentHashMap<>();
    private static final List<EventListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** The ad SDK's listeners of sent priority events; it adds to this list. */
    public static List<EventListener> getEventListeners() {
        return LISTENERS;
    }

    public static void register(String module, AdLogger logger) {
        LOGGERS.put(module, logger);
    }

    public static AdLogger getLogger(String module) {
        return module == null ? null : LOGGERS.get(module);
    }
}
