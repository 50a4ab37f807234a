package com.bytedance.sdk.component.http.request;

import com.bytedance.sdk.component.yp.request.RawResponse;

import java.io.IOException;

/** One request ready to run. */
public interface Call {
    RawResponse execute() throws IOException;

    void enqueue(Callback callback);

    void cancel();

    boolean isCanceled();
}
