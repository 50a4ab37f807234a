package com.bytedance.sdk.component.yp.request;

import java.io.IOException;

/** Told how an enqueued Call2 ended. */
public interface HttpClient {
    void onFailure(Call2 call, IOException e);

    void onResponse(Call2 call, RawResponse response) throws IOException;
}
