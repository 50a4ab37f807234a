package com.ss.android.socialbase.downloader.downloader;

/** A handler the caller attaches to a download task. */
public interface DownloadHandler {
}
