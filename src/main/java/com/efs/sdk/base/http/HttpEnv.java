package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.httpclient.HttpClientImpl;

/** Holds the HTTP client in use: the SDK's own HttpURLConnection client. */
public final class HttpEnv {
    private static final HttpEnv INSTANCE = new HttpEnv();

    public static HttpEnv getInstance() {
        return INSTANCE;
    }

    public IHttpUtil getHttpUtil() {
        return HttpClientImpl.getInstance();
    }
}
