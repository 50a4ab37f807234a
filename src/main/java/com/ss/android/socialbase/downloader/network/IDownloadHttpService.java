package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.KeyValue;

import java.io.IOException;
import java.util.List;

/** Opens the GET connection of a download. */
public interface IDownloadHttpService {
    ResponseConnection downloadWithConnection(int maxBytes, String url, List<KeyValue> headers) throws IOException;
}
