package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadStrategy;

/** The engine's own strategy: nothing is overridden. */
public class DefaultDownloadStrategy implements DownloadStrategy {
}
