package com.bytedance.sdk.component.http.request;

import com.bytedance.sdk.component.yp.request.RawResponse;

import java.io.IOException;

/** Told how an enqueued Call ended. */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, RawResponse response) throws IOException;
}
