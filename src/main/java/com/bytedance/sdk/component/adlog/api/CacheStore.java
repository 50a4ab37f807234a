package com.bytedance.sdk.component.adlog.api;

import com.bytedance.sdk.component.eventlog.api.AdEvent;

/**
 * The ad SDK's receiver, in the process that owns an event log, of what other processes post to
 * it through ConfigProvider: an event, or a request to clear or reset the log.
 */
public interface CacheStore {
    void clear();

    void reset();

    void notifyEvent(AdEvent event);
}
