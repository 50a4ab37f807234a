package com.ss.android.downloadlib.appinfo;

import com.ss.android.socialbase.appdownloader.depend.AppInstallManager;
import com.ss.android.socialbase.appdownloader.depend.InstallContinuation;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Asked by the engine before it installs a finished APK; the layer holds nothing back and lets it go on. */
public class DownloadAppInfoProvider implements AppInstallManager {
    private static final DownloadAppInfoProvider INSTANCE = new DownloadAppInfoProvider();

    public static DownloadAppInfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void beforeInstall(DownloadInfo info, InstallContinuation continuation) {
        if (continuation != null) {
            continuation.proceed();
        }
    }
}
