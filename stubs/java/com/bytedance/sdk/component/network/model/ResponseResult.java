package com.bytedance.sdk.component.network.model;

import java.util.Map;

/*
 * Stand-in for the maker's request-queue library (not in this source), whose hooks
 * openadsdk.telemetry.RequestQueueFactory supplies: the queue takes a config (disk cache, executor,
 * HTTP caller) and runs each request through the caller on the executor. Only what the hooks and
 * their one caller use.
 */
/** A request's answer: status, body (or the failure) and headers, with its timing when recorded. */
public class ResponseResult<T> {
    private final int code;
    private final T data;
    private final Throwable error;
    private final String message;
    private final Map<String, String> headers;
    private TimingRecord timing;

    public ResponseResult(int code, T data, String message, Map<String, String> headers) {
        this.code = code;
        this.data = data;
        this.error = null;
        this.message = message;
        this.headers = headers;
    }

    public ResponseResult(int code, Throwable error, String message) {
        this.code = code;
        this.data = null;
        this.error = error;
        this.message = message;
        this.headers = null;
    }

    public void setTiming(TimingRecord timing) {
        this.timing = timing;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public TimingRecord getTiming() {
        return timing;
    }
}
