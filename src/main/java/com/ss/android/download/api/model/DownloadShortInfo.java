package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The few facts of an engine download that a status listener is shown. */
public class DownloadShortInfo {
    public long id;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;

    /** Copies the engine's current values; the fail status is the error code of its failure, if any. */
    public void updateFromNewDownloadInfo(DownloadInfo info) {
        id = info.getId();
        status = info.getStatus();
        totalBytes = info.getTotalBytes();
        currentBytes = info.getCurBytes();
        fileName = info.getName();
        failStatus = info.getFailedException() == null ? 0 : info.getFailedException().getErrorCode();
        onlyWifi = info.isOnlyWifi();
    }
}
