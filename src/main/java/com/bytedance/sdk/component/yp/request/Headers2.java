package com.bytedance.sdk.component.yp.request;

import com.bytedance.sdk.component.http.request.Headers;

/** Response headers in order. */
public class Headers2 implements Headers {
    private final okhttp3.Headers headers;

    Headers2(okhttp3.Headers headers) {
        this.headers = headers;
    }

    @Override
    public int size() {
        return headers.size();
    }

    @Override
    public String name(int index) {
        return headers.name(index);
    }

    @Override
    public String value(int index) {
        return headers.value(index);
    }

    public String get(String name) {
        return headers.get(name);
    }
}
