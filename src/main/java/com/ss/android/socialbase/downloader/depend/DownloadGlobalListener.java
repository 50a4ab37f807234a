package com.ss.android.socialbase.downloader.depend;

/** Told of status changes of all downloads. */
public interface DownloadGlobalListener {
    void onStatusChanged(int downloadId, int status);
}
