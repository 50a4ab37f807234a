package com.efs.sdk.net.record.interceptor;

import java.io.IOException;
import java.io.InputStream;

/** What the app's network stack hands the recorder for each request and response. */
public interface Interceptor2 {
    void onRequest(Request2 request);

    void onResponse(Response2 response);

    InputStream interceptResponse(String id, String mimeType, String encoding, InputStream inputStream);

    void onReset();

    interface Request2 {
        String id();

        String contentType();

        String method();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        byte[] body() throws IOException;
    }

    interface Response2 {
        String id();

        int statusCode();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);
    }
}
