package com.ss.android.download.api.config;

/** Told whether the pre-download check passed. */
public interface DownloadCheckCallback {
    void onSuccess();

    void onFailed(String msg);
}
