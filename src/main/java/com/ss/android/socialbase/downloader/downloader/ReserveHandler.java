package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Resumes downloads that waited for a condition (Wi-Fi, install). */
public interface ReserveHandler {
    java.util.List<String> getRequiredPermissions();

    void onResumeDownloads(java.util.List<DownloadInfo> infos, int reason);
}
