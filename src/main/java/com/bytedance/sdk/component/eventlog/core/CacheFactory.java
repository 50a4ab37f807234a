package com.bytedance.sdk.component.eventlog.core;

import com.bytedance.sdk.component.adlog.api.SessionBundle;
import com.bytedance.sdk.component.av.api.EventListener;
import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.core.dispatch.DispatchState;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The event-log instances by module name; the ad SDK's start registers each one. */
public class CacheFactory {
    private static final Map<String, AdLogger> LOGGERS = new ConcurrentHashMap<>();
    private static final List<EventListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, DispatchState> STATES = new ConcurrentHashMap<>();
    private static final Map<String, SessionBundle> SESSIONS = new ConcurrentHashMap<>();

    /** The ad SDK registers a log for cross-process use (ConfigProvider) with its receiver. */
    public static void register(String module, SessionBundle session) {
        SESSIONS.put(module, session);
    }

    public static SessionBundle getSession(String module) {
        return module == null ? null : SESSIONS.get(module);
    }

    /** The dispatch state of the event log registered under this name, made on first use. */
    public static DispatchState getDispatchState(String module) {
        return STATES.computeIfAbsent(module, m -> new DispatchState());
    }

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
