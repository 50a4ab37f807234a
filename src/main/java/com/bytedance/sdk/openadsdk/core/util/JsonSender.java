package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.component.download.file.PostRequest;
import com.bytedance.sdk.component.network.callback.RequestCallback;
import com.bytedance.sdk.component.yp.request.RequestConfig;

import org.json.JSONObject;

/** A POST of one JSON body, tagged with the request it carries (PostRequest's id). */
public class JsonSender extends PostRequest {
    public JsonSender(RequestConfig config) {
        super(config);
    }

    public void setJsonBody(JSONObject body, String tag) {
        setJsonBody(body);
        setRequestId(tag);
    }

    /** Sends asynchronously; the answer goes to the callback. */
    public void enqueue(RequestCallback callback) {
        execute(callback);
    }
}
