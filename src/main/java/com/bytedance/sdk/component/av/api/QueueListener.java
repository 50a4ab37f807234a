package com.bytedance.sdk.component.av.api;

import com.bytedance.sdk.component.eventlog.api.AdEvent;

import java.util.List;

/** Told how each sent batch ended (the code the backoff uses). */
public interface QueueListener {
    void onRequestFinished(int code, List<AdEvent> events);
}
