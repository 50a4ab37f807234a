package com.ss.android.download.api.config;

/** The host's part in freeing space: told when the layer has cleaned up. */
public interface DownloadEnvironment {
    void onCleanup();
}
