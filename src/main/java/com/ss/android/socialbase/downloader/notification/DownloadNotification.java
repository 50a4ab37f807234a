package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The notification of one download: its state (status, bytes, title) and the last Notification
 * built for it. Subclasses build the Notification; showing goes through DownloadNotificationManager.
 */
public abstract class DownloadNotification {

    private final int id;
    private String title;
    private volatile int status;
    private volatile long currentBytes;
    private volatile long totalBytes;
    private long showTime;
    protected Notification notification;

    public DownloadNotification(int id, String title) {
        this.id = id;
        this.title = title;
        this.showTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** When the notification was first shown; it keeps its place in the list. */
    public long getShowTime() {
        return showTime;
    }

    public boolean isShowing() {
        return notification != null;
    }

    public void updateInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        this.title = info.getTitle();
        this.status = info.getStatus();
        this.currentBytes = info.getCurBytes();
        this.totalBytes = info.getTotalBytes();
    }

    /** Shown anew: the show time restarts. */
    public void reset() {
        showTime = System.currentTimeMillis();
    }

    /** Takes a new status and rebuilds the notification when it changed or when forced. */
    public void updateStatus(int status, BaseException e, boolean isCreate, boolean force) {
        if (force || this.status != status) {
            this.status = status;
            updateNotification(e, isCreate);
        }
    }

    public void update(BaseException e, boolean isCreate) {
        updateNotification(e, isCreate);
    }

    public void refresh(BaseException e, boolean isCreate) {
        updateNotification(e, isCreate);
    }

    public abstract void updateNotification(BaseException e, boolean isCreate);

    protected void showNotification(Notification notification) {
        if (notification != null) {
            DownloadNotificationManager.getInstance().showNotification(id, status, notification);
        }
    }
}
