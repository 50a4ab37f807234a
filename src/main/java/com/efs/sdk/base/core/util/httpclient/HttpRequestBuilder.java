package com.efs.sdk.base.core.util.httpclient;

import com.common.decrypt_string;
import com.efs.sdk.base.http.AbsHttpListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an HttpRequestTask. The request method starts as the upload method that HttpRequestTask
 * checks (executeGet replaces it); setHeaders gives the headers sent, addHeader the values
 * handed back to the listener with the response.
 */
public final class HttpRequestBuilder {
    public final HttpRequestTask request = new HttpRequestTask();
    private AbsHttpListener listener;

    public HttpRequestBuilder(String url) {
        request.url = url;
        request.headers = new HashMap<>();
        request.method = decrypt_string.decrypt(new int[]{55840, 80, 79, 83, 84});
    }

    public HttpRequestBuilder setHeaders(Map<String, String> headers) {
        request.params = headers;
        return this;
    }

    public HttpRequestBuilder addHeader(String key, String value) {
        request.headers.put(key, value);
        return this;
    }

    public HttpRequestBuilder setListener(AbsHttpListener listener) {
        this.listener = listener;
        return this;
    }

    public HttpResponseTask build() {
        HttpResponseTask task = new HttpResponseTask(request);
        task.listener = listener;
        return task;
    }
}
