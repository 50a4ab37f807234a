package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

/** Keeps the notification of one download in step with its status and progress. */
public class DownloadNotificationListener extends AbsDownloadListener {

    private final Context context;
    private final int downloadId;
    private final String title;
    private final String savePath;
    private final String name;
    private final String extra;
    private com.ss.android.socialbase.downloader.notification.DownloadNotification notification;

    public DownloadNotificationListener(com.ss.android.socialbase.downloader.notification.DownloadNotification notification) {
        this(null, notification == null ? 0 : notification.getId(), notification == null ? null : notification.getTitle(), null, null, null);
        this.notification = notification;
    }

    public DownloadNotificationListener(Context context, int downloadId, String title, String savePath, String name, String extra) {
        this.context = context;
        this.downloadId = downloadId;
        this.title = title;
        this.savePath = savePath;
        this.name = name;
        this.extra = extra;
    }

    private com.ss.android.socialbase.downloader.notification.DownloadNotification item() {
        DownloadNotificationManager manager = DownloadNotificationManager.getInstance();
        com.ss.android.socialbase.downloader.notification.DownloadNotification n = manager.getPendingTask(downloadId);
        if (n == null) {
            n = notification;
            if (n == null && context != null) {
                n = new DownloadNotification(context, downloadId, title, savePath, name, extra);
            }
            if (n != null) {
                manager.addPendingTask(n);
            }
        }
        return n;
    }

    private void update(DownloadInfo info, BaseException e) {
        if (info == null || !info.canShowNotification()) {
            return;
        }
        com.ss.android.socialbase.downloader.notification.DownloadNotification n = item();
        if (n == null) {
            return;
        }
        n.updateInfo(info);
        n.setCurrentBytes(info.getCurBytes());
        n.setTotalBytes(info.getTotalBytes());
        n.updateStatus(info.getStatus(), e, false, info.getStatus() == 4);
    }

    @Override
    public void onPrepare(DownloadInfo info) {
        update(info, null);
    }

    @Override
    public void onStart(DownloadInfo info) {
        update(info, null);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        update(info, null);
    }

    @Override
    public void onPause(DownloadInfo info) {
        update(info, null);
    }

    @Override
    public void onSuccessed(DownloadInfo info) {
        update(info, null);
    }

    @Override
    public void onFailed(DownloadInfo info, BaseException e) {
        update(info, e);
    }

    @Override
    public void onCanceled(DownloadInfo info) {
        DownloadNotificationManager.getInstance().cancelNotification(downloadId);
    }
}
