package com.ss.android.download.api.config;

/** Receives the answer of a request made through the host executor. */
public interface HttpCallback {
    void onResponse(String response);

    void onError(Throwable throwable);
}
