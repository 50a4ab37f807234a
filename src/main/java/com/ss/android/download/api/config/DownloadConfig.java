package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

/** Lets the host hand some URLs to a download handler of its own. */
public interface DownloadConfig {
    boolean isHandled(String url);

    DownloadApi getHandler(String url);
}
