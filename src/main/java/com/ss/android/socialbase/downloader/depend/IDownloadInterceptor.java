package com.ss.android.socialbase.downloader.depend;

/** Decides, before a download starts, that it must not run. */
public interface IDownloadInterceptor {
    boolean intercepte();
}
