package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The app's view of a download's notification events. */
public interface DownloadStatusCallback {
    void report(int event, String extra, int status, long downloadTime);

    void report(int event, String packageName, String filePackageName, String extra);

    void handleAction(Context context, String packageName);

    void handleInfo(DownloadInfo info);

    boolean shouldReport(boolean byUser);

    String getExtra();
}
