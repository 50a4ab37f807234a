package com.ss.android.downloadlib;

import com.ss.android.download.api.config.DownloadConfig;

/** Holds the host's DownloadConfig, which may hand some URLs to a handler of its own. */
public class DownloadConfigProvider {
    private static final DownloadConfigProvider INSTANCE = new DownloadConfigProvider();
    private volatile DownloadConfig config;

    public static DownloadConfigProvider getInstance() {
        return INSTANCE;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public void setConfig(DownloadConfig config) {
        this.config = config;
    }
}
