package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;

/** The download service as the notification layer sees it. */
public interface DownloadServiceHandler {
    boolean isServiceAlive();

    boolean isServiceForeground();

    void startForeground(int id, Notification notification);

    void stopForeground(boolean removeNotification, boolean force);
}
