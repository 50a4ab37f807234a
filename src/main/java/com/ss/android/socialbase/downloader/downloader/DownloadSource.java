package com.ss.android.socialbase.downloader.downloader;

/** Where a download was started from. */
public interface DownloadSource {
}
