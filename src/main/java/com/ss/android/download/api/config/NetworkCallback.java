package com.ss.android.download.api.config;

/** Receives the answer of a network request. */
public interface NetworkCallback {
    void onResponse(String result);

    void onError(Throwable throwable);
}
