package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The caller's hook on one download, told of its failures. */
public interface DownloadDepend {
    void onDownloadFailed(DownloadInfo info, BaseException e, int status);

    default void onStatusChanged(DownloadInfo info, BaseException e, int status) {
        onDownloadFailed(info, e, status);
    }
}
