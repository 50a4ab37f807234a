package com.ss.android.download.api.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** A status listener that also wants the engine's whole record on each progress step. */
public interface ExtendedStatusListener extends DownloadStatusChangeListener {
    void onExtendedStatus(DownloadInfo info);
}
