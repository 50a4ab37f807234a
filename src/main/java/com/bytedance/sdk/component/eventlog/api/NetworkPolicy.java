package com.bytedance.sdk.component.eventlog.api;

import android.content.Context;

import com.bytedance.sdk.component.download.file.BaseRequest;

import java.util.concurrent.Executor;

/** What the ad SDK decides for the event log: switches, executor, requests and reports. */
public interface NetworkPolicy {
    boolean isEnabled();

    boolean isLogEnabled();

    String getLogTag();

    Executor getExecutor();

    void prepare();

    boolean isNetworkAvailable(Context context);

    int getUploadMode();

    BaseRequest createRequest();

    String getHeaderValue();

    void recordSuccess(boolean success);

    void reportUpload(boolean success, int code, String message, String url, long time);
}
