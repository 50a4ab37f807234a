package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Asked before an install; the install goes on when it calls proceed. */
public interface AppInstallManager {
    void beforeInstall(DownloadInfo info, InstallContinuation continuation);
}
