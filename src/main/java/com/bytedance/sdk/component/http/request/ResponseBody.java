package com.bytedance.sdk.component.http.request;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** A response body, read once. */
public interface ResponseBody extends Closeable {
    String string() throws IOException;

    byte[] bytes() throws IOException;

    InputStream byteStream();

    long contentLength();
}
