package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Lets the app take over opening, installing or deleting a download. */
public interface DownloadChunkListener {
    boolean interceptOpen(DownloadInfo info);

    boolean interceptInstall(DownloadInfo info);

    boolean interceptDelete(DownloadInfo info);
}
