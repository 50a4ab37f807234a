package com.ss.android.socialbase.downloader.depend;

/** Told when the download service connects or disconnects. */
public interface DownloadStatusListener {
    void onConnected();

    void onDisconnected();
}
