package com.ss.android.socialbase.downloader.depend;

/** The caller's callback for the events of one download task. */
public interface DownloadEventCallback {
}
