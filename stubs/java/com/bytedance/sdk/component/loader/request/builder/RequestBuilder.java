/* Stand-in for the maker's resource loader library (outside code): builds a load request and its task. */
package com.bytedance.sdk.component.loader.request.builder;

import com.bytedance.sdk.component.loader.listener.LoadCallback;
import com.bytedance.sdk.component.loader.request.LoadRequest;
import com.bytedance.sdk.component.loader.request.LoadTask;

import java.util.Map;

public class RequestBuilder {
    private final String tag;
    private String url;
    private Map<String, Object> headers;
    private LoadCallback callback;

    public RequestBuilder(String tag) {
        this.tag = tag;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder headers(Map<String, Object> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder callback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Makes the request and its task, telling the callback of each. */
    public LoadTask build() {
        LoadRequest request = new LoadRequest(tag, url, headers);
        LoadTask task = new LoadTask(request);
        if (callback != null) {
            callback.onRequestCreated(request);
            callback.onTaskCreated(task);
        }
        return task;
    }
}
