package com.bytedance.sdk.component.http.request;

import com.bytedance.sdk.component.yp.request.MediaType2;

import java.io.IOException;
import java.io.InputStream;

/** The body of a RawResponse, handed on to OkHttp's. */
public class ResponseBody2 implements com.bytedance.sdk.component.net.request.ResponseBody {
    private final okhttp3.ResponseBody body;

    public ResponseBody2(okhttp3.ResponseBody body) {
        this.body = body;
    }

    @Override
    public String string() throws IOException {
        return body.string();
    }

    @Override
    public byte[] bytes() throws IOException {
        return body.bytes();
    }

    @Override
    public InputStream byteStream() {
        return body.byteStream();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public void close() {
        body.close();
    }

    public MediaType2 contentType() {
        return MediaType2.of(body.contentType());
    }
}
