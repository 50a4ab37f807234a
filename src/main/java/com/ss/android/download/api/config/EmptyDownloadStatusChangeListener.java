package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

/** A status listener that ignores every change, for tasks bound without one. */
public class EmptyDownloadStatusChangeListener implements DownloadStatusChangeListener {
    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadStart(DownloadModel downloadModel, DownloadController downloadController) {
    }

    @Override
    public void onDownloadActive(DownloadShortInfo shortInfo, int percent) {
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo shortInfo, int percent) {
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo shortInfo) {
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo shortInfo) {
    }

    @Override
    public void onInstalled(DownloadShortInfo shortInfo) {
    }
}
