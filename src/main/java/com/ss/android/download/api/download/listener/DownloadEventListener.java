package com.ss.android.download.api.download.listener;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The host's listener on every ad download the layer runs (set through AdDownloadFacade.setDownloadListener). */
public interface DownloadEventListener {
    void onDownloadStart(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig);

    void onDownloadProgress(DownloadInfo info);

    void onDownloadPaused(DownloadInfo info, String message);

    void onDownloadFailed(DownloadInfo info, BaseException e, String message);

    void onDownloadCompleted(DownloadInfo info, String message);
}
