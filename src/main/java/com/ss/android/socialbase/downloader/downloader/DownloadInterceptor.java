package com.ss.android.socialbase.downloader.downloader;

/** Decides that a download must not start. */
public interface DownloadInterceptor {
}
