package com.ss.android.downloadlib.addownload.callback;

/** Told which button of a download dialog was pressed. */
public interface DownloadCallback {
    void onPositive();

    void onNegative();
}
