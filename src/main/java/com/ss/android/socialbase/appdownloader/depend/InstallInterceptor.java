package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The app's hooks around installs: package and download events, and vetoes. */
public interface InstallInterceptor {
    void onPackageEvent(Context context, String packageName);

    void onDownloadEvent(int downloadId, int event, String extra, int status, long downloadTime);

    void handleEvent(int downloadId, int event, String packageName, String filePackageName, String extra);

    boolean shouldStopInstall();

    boolean interceptInstall(int downloadId, boolean byUser);

    void handleTaskDelete(DownloadInfo info);
}
