package com.bytedance.sdk.openadsdk.core.eventqueue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands one event to every listener added, in the order they were added. Each dispatch method
 * carries one argument shape and goes to the listener method of that shape.
 */
public class EventDispatcher {
    private final List<EventListener2> listeners = new CopyOnWriteArrayList<>();

    public void addListener(EventListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventListener2 listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void dispatchPlain() {
        for (EventListener2 l : listeners) l.onRewardVerified();
    }

    public void dispatchTimed(long total, long current, String name, String appName) {
        for (EventListener2 l : listeners) l.onRewardStart(total, current, name, appName);
    }

    public void dispatchUpdate(long total, long current, String name, String appName) {
        for (EventListener2 l : listeners) l.onRewardProgress(total, current, name, appName);
    }

    public void dispatchComplete(long total, long current, String name, String appName) {
        for (EventListener2 l : listeners) l.onRewardEnd(total, current, name, appName);
    }

    public void dispatchLong(long total, String name, String appName) {
        for (EventListener2 l : listeners) l.onRewardError(total, name, appName);
    }

    public void dispatchPair(String name, String appName) {
        for (EventListener2 l : listeners) l.onRewardResult(name, appName);
    }
}
