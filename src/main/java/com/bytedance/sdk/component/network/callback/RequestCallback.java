package com.bytedance.sdk.component.network.callback;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.network.NetResponse;

import java.io.IOException;

/** Told how a request of download.file ended, and (for downloads) how far it has come. */
public interface RequestCallback {
    void onResponse(BaseRequest request, NetResponse response);

    void onFailure(BaseRequest request, IOException e);

    default void onProgress(BaseRequest request, long downloaded, long total) {
    }
}
