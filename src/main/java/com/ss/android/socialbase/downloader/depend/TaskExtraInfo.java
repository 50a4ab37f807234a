package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Per-task hooks of the notification layer: its events, an install veto and its extra config. The
 * notification layer's names for them are given as default methods.
 */
public interface TaskExtraInfo {
    void report(int event, DownloadInfo info, String packageName, String extra);

    boolean shouldReport(boolean byUser);

    String getExtra();

    default void onNotificationEvent(int event, DownloadInfo info, String packageName, String extra) {
        report(event, info, packageName, extra);
    }

    default boolean interceptInstall(boolean byUser) {
        return shouldReport(byUser);
    }

    default String getEventConfig() {
        return getExtra();
    }
}
