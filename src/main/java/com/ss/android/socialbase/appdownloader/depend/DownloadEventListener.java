package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

/** Told when downloads wait for Wi-Fi or are resumed from waiting. */
public interface DownloadEventListener {
    void onReserveDownloads(List<DownloadInfo> infos);

    void onReserveStateChanged(DownloadInfo info, boolean resumed);
}
