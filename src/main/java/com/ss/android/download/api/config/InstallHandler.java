package com.ss.android.download.api.config;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when the install of a finished download fails. */
public interface InstallHandler {
    void handle(DownloadInfo info, BaseException e, int status);
}
