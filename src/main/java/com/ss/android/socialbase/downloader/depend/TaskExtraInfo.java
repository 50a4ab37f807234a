package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Per-task hooks of the notification layer: its events and an install veto. */
public interface TaskExtraInfo {
    String getEventConfig();

    void onNotificationEvent(int event, DownloadInfo info, String packageName, String extra);

    boolean interceptInstall(boolean byUser);
}
