package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/** An HTTP answer whose status and headers can be read (a HEAD request, or the head of a GET). */
public interface HttpResponse2 {
    String getHeader(String name);

    int getStatusCode() throws IOException;

    void close();
}
