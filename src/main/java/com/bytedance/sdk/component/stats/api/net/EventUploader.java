package com.bytedance.sdk.component.stats.api.net;

import com.bytedance.sdk.component.stats.impl.queue.dispatch.UploadResult;

import org.json.JSONObject;

import java.util.List;

/** Sends events to the upload server: a batch, or one event on its own. */
public interface EventUploader<T> {
    UploadResult parseResponses(List<T> events);

    UploadResult parseResponse(JSONObject event);
}
