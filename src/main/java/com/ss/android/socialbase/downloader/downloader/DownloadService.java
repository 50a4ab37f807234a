/*
 * onCreate registers this Service's context with DownloadManager and gives the proxy a weak
 * reference to it. onBind and onStartCommand then forward to the proxy, with command handling
 * running on DownloadManager's CPU executor. onDestroy marks the proxy stopped and drops it.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

/**
 * Service host that delegates binding and commands to the DownloadService2 returned by
 * DownloadManager.getDownloadProxy().
 */
public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();
    protected DownloadService2 manager;

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.initContext(this);
        // The proxy must be set here, before onBind or onStartCommand use manager. The weak
        // reference lets it call startForeground on this Service without keeping it alive.
        manager = DownloadManager.getDownloadProxy();
        manager.setServiceRef(new WeakReference<Service>(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{33980, 211, 210, 254, 213, 210, 216, 156, 216, 211, 203,
                210, 208, 211, 221, 216, 239, 217, 206, 202, 213, 223, 217, 244, 221, 210, 216, 208, 217, 206, 156,
                157, 129, 156, 210, 201, 208, 208, 134}) + (manager != null));
        // Returns a null binder once onDestroy has cleared manager.
        return manager != null ? manager.onBind(intent) : null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (DownloadLogger.isDebug())
            DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{3636, 112, 91, 67, 90, 88, 91, 85, 80, 103, 81, 70,
                    66, 93, 87, 81, 20, 91, 90, 103, 64, 85, 70, 64, 119, 91, 89, 89, 85, 90, 80}));

        // release is called on the calling thread before handleCommand is queued.
        manager.release();
        ExecutorService executorService = DownloadManager.getCpuExecutor();
        // Without an executor the command is never handled, but the restart policy below is still
        // returned.
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the task because onDestroy may null manager before the
                    // executor runs it.
                    if (manager != null) {
                        manager.handleCommand(intent, flags, startId);
                    }
                }
            });
        }
        // When isNotAutoRebootService() is true the system is told not to restart the service;
        // otherwise it restarts it and redelivers the last intent.
        return DownloadManager.isNotAutoRebootService() ? START_NOT_STICKY : START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (DownloadLogger.isDebug())
            DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{25179, 8, 62, 41, 45, 50, 56, 62, 123, 52, 53, 31,
                    62, 40, 47, 41, 52, 34}));

        if (manager != null) {
            // The proxy is told the host is gone, then dropped so a still-pending command task
            // skips it.
            manager.markStopped();
            manager = null;
        }
        super.onDestroy();
    }
}
