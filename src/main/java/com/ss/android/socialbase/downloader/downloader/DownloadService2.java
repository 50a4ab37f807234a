package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;

/**
 * The controller of a download service: starts the service, hands it tasks and runs its
 * foreground notification. The type parameter is the service class it controls.
 */
public interface DownloadService2<T> {
    void setServiceRef(WeakReference serviceRef);

    boolean isRunning();

    boolean isForeground();

    void clearNotification(int id);

    IBinder onBind(Intent intent);

    void startService();

    void startForeground2(int id, Notification notification);

    void stopForeground2(boolean removeNotification);

    void handleCommand(Intent intent, int flags, int startId);

    void setServiceCallback(DownloadServiceCallback callback);

    void markStopped();

    void release();

    void cancelTask(DownloadTask task);

    void submitTask(DownloadTask task);

    default void startTask(DownloadTask task) {
        submitTask(task);
    }

    default void stopTask(DownloadTask task) {
        cancelTask(task);
    }

    default void setNotification(int id, Notification notification) {
        startForeground2(id, notification);
    }

    default void setForegroundMode(boolean removeNotification) {
        stopForeground2(removeNotification);
    }

    default boolean isServiceAlive() {
        return isRunning();
    }

    default boolean isServiceRunning() {
        return isRunning();
    }
}
