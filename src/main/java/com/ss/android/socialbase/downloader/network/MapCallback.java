package com.ss.android.socialbase.downloader.network;

import java.util.Map;

/** Receives the headers found for a host, or null. */
public interface MapCallback {
    void onResult(Map<String, String> headers);
}
