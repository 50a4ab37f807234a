package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/**
 * A connection written in the terms of an HTTP client (header field, response code, cancel); the
 * engine's names are mapped onto them.
 */
public abstract class BaseResponseConnection implements ResponseConnection {

    public abstract String getResponseHeaderField(String name);

    public abstract int getResponseCode() throws IOException;

    public abstract void cancel();

    @Override
    public String getHeader(String name) {
        return getResponseHeaderField(name);
    }

    @Override
    public int getStatusCode() throws IOException {
        return getResponseCode();
    }

    @Override
    public void close() {
        cancel();
    }

    @Override
    public String getConnectionInfo() {
        return "";
    }
}
