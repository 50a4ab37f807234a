package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.KeyValue;

import java.io.IOException;
import java.util.List;

/** Makes the HEAD request that reads a file's length and headers before the download. */
public interface HeadConnectionFactory {
    HttpResponse2 createHeadConnection(String url, List<KeyValue> headers) throws IOException;
}
