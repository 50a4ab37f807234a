package com.bytedance.sdk.component.eventlog.core;

import com.bytedance.sdk.component.eventlog.api.AdLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The event-log instances by module name; the ad SDK's start registers each one. */
public class CacheFactory {
    private static final Map<String, AdLogger> LOGGERS = new ConcurrentHashMap<>();

    public static void register(String module, AdLogger logger) {
        LOGGERS.put(module, logger);
    }

    public static AdLogger getLogger(String module) {
        return module == null ? null : LOGGERS.get(module);
    }
}
