package com.bytedance.sdk.component.av.core;

import com.bytedance.sdk.component.av.task.ResponseParser;
import com.bytedance.sdk.component.eventlog.api.AdEvent;
import com.bytedance.sdk.component.stats.api.net.EventUploader;
import com.bytedance.sdk.component.stats.impl.queue.dispatch.UploadResult;

import org.json.JSONObject;

import java.util.List;

/** Hands the dispatcher's batches to the event log's uploader (ResponseParser). */
public class NetworkRequestFactory {
    private static final NetworkRequestFactory INSTANCE = new NetworkRequestFactory();
    private EventUploader<AdEvent> uploader;

    public static NetworkRequestFactory getInstance() {
        return INSTANCE;
    }

    private synchronized EventUploader<AdEvent> uploader() {
        if (uploader == null) {
            uploader = new ResponseParser();
        }
        return uploader;
    }

    public UploadResult build(List<AdEvent> events) {
        return uploader().parseResponses(events);
    }

    public UploadResult build(JSONObject batch) {
        return uploader().parseResponse(batch);
    }
}
