package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Work done on a finished download before it counts as successful (e.g. an install check). */
public interface DownloadCompleteHandler {
    boolean needHandle(DownloadInfo info);

    void handle(DownloadInfo info) throws com.ss.android.socialbase.downloader.exception.BaseException;
}
