package com.ss.android.download.api.config;

import java.util.Map;

/** The host's network access for the layer: plain requests and posts of a body. */
public interface TaskExecutor {
    /** Sends a request with the given method (GET, POST) and parameters. */
    void execute(String method, String url, Map<String, Object> params, HttpCallback callback);

    /** Posts a body of the given content type. */
    void post(String url, byte[] body, String contentType, int flags, HttpCallback callback);
}
