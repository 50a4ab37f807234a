package com.ss.android.socialbase.downloader.downloader;

/** Decides whether an unfinished download is resumed or started over. */
public interface DownloadStrategy {
}
