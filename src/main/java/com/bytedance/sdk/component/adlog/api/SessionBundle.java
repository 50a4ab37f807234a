package com.bytedance.sdk.component.adlog.api;

import com.bytedance.sdk.component.eventlog.api.AdLogger;

/** One event log as the ad SDK registers it for cross-process use: its logger and receiver. */
public interface SessionBundle {
    AdLogger getLogger();

    CacheStore getStore();
}
