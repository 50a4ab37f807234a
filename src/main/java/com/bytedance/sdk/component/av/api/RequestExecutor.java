package com.bytedance.sdk.component.av.api;

import com.bytedance.sdk.component.eventlog.api.AdEvent;

import java.util.List;

/** A sender of event batches that the ad SDK may install in place of the event log's own. */
public interface RequestExecutor {
    void execute(List<AdEvent> events, RequestCallback callback);
}
