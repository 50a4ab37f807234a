package com.ss.android.socialbase.downloader.downloader;

/** Told of the downloads found unfinished when the records are restored. */
public interface DownloadLaunchHandler {
}
