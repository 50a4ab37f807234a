package com.bytedance.sdk.component.http.request;

import java.io.IOException;
import java.io.InputStream;

/** A response body, read once. */
public interface ResponseBody {
    String string() throws IOException;

    byte[] bytes() throws IOException;

    InputStream byteStream();

    long contentLength();
}
