package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/** An open GET connection: its status and headers, and the body stream. */
public interface ResponseConnection extends HttpResponse2 {
    InputStream getInputStream() throws IOException;

    void release();

    String getConnectionInfo();
}
