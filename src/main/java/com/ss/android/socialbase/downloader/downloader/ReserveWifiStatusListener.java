package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when a download starts or stops waiting for Wi-Fi. */
public interface ReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo info, int status, int reason);

    default void onReserveWifiStatusChanged(DownloadInfo info, int status, int reason) {
        onStatusChanged(info, status, reason);
    }

    default void onReserveWifi(DownloadInfo info, int status, int reason) {
        onStatusChanged(info, status, reason);
    }
}
