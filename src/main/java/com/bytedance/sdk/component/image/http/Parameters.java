package com.bytedance.sdk.component.image.http;

import com.bytedance.sdk.component.image.RequestListener;

import java.util.Map;

/** What an image fetch sends: the URL, request headers, extras and the request's listener. */
public class Parameters {
    public final String url;
    public final Map<String, String> headers;
    public final Map<String, Object> extras;
    public final RequestListener listener;

    public Parameters(String url, Map<String, String> headers, Map<String, Object> extras, RequestListener listener) {
        this.url = url;
        this.headers = headers;
        this.extras = extras;
        this.listener = listener;
    }
}
