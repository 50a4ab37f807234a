/*
 * Acts as the client for IndependentProcessDownloadService. It binds and starts that service,
 * keeps the IDownloadService proxy delivered to onServiceConnected, and forwards tasks and
 * notification clears to it, serializing each task with DownloadTaskSerializer. Tasks submitted
 * before a connection exists wait in the inherited downloadTasks map and are flushed once
 * connected. A notification clear requested while disconnected is held in pendingValue and
 * replayed on connection. A disconnect or a binding death drops the proxy, so the next submit
 * queues the task and starts the service again. A registered DownloadServiceCallback hears of
 * connects and disconnects.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceCallback;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadTaskSerializer;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.List;

public class DownloadServiceConnection extends BaseDownloadService implements ServiceConnection {
    private static final String TAG = "ck";
    private DownloadServiceCallback callback;
    /**
     * -1 means no clear is waiting to be replayed. Any other value is an id passed to
     * clearNotification while no proxy was held.
     */
    private int pendingValue = -1;
    /**
     * Non-null from onServiceConnected until a disconnect or a binding death. submitTask and
     * clearNotification use it as the test for being connected.
     */
    private IDownloadService remoteService;

    @Override // android.content.ServiceConnection
    public void onBindingDied(ComponentName componentName) {
        this.remoteService = null;
        if (this.callback != null) {
            this.callback.onServiceDisconnected();
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public void startService() {
        if (this.remoteService == null) {
            startService(DownloadManager.getAppContext(), this);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public void startService(Context context, ServiceConnection serviceConnection) {
        try {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{18315, 233, 226, 229, 239, 216, 238, 249, 253, 226, 232, 238}));
            Intent intent = new Intent(context, IndependentProcessDownloadService.class);
            // Only when DownloadUtils.isSupported() holds, a value from
            // DownloadSettings.getDefault().isEnabled is added to the intent as a boolean extra.
            if (DownloadUtils.isSupported()) {
                intent.putExtra(decrypt_string.decrypt(new int[]{14560, 134, 137, 152, 191, 132, 143, 151, 142, 140, 143, 129, 132, 133, 146, 191, 132, 130, 191, 147, 137, 135, 130, 149, 147}), DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{46168, 62, 49, 32, 7, 43, 49, 63, 58, 45, 43, 7, 60, 55, 47, 54, 52, 55, 57, 60, 61, 42, 7, 60, 58})));
            }
            if (serviceConnection != null) {
                context.bindService(intent, serviceConnection, 1);
            }
            context.startService(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public void stopService(Context context, ServiceConnection serviceConnection) {
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{4600, 139, 140, 151, 136, 171, 157, 138, 142, 145, 155, 157}));
        this.running = false;
        Intent intent = new Intent(context, IndependentProcessDownloadService.class);
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        context.stopService(intent);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public IBinder onBind(Intent intent) {
        if (intent != null && intent.getBooleanExtra(decrypt_string.decrypt(new int[]{14066, 148, 155, 138, 173, 150, 157, 133, 156, 158, 157, 147, 150, 151, 128, 173, 150, 144, 173, 129, 155, 149, 144, 135, 129}), false)) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{65233, 181, 190, 166, 191, 189, 190, 176, 181, 180, 163, 241, 161, 163, 190, 178, 180, 162, 162, 241, 162, 168, 191, 178, 241, 181, 176, 165, 176, 179, 176, 162, 180, 241, 190, 191, 241, 188, 176, 184, 191, 241, 161, 163, 190, 178, 180, 162, 162, 240}));
            DownloadSettings.setGlobalFlag(decrypt_string.decrypt(new int[]{37155, 69, 74, 91, 124, 80, 74, 68, 65, 86, 80, 124, 71, 76, 84, 77, 79, 76, 66, 71, 70, 81, 124, 71, 65}), true);
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{52022, 89, 88, 116, 95, 88, 82, 22, 127, 88, 82, 83, 70, 83, 88, 82, 83, 88, 66, 114, 89, 65, 88, 90, 89, 87, 82, 116, 95, 88, 82, 83, 68}));
        return new DownloadServiceBinder();
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public void submitTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{23934, 10, 12, 7, 58, 17, 9, 16, 18, 17, 31, 26, 94, 31, 23, 26, 18, 45, 27, 12, 8, 23, 29, 27, 94, 67, 67, 94, 16, 11, 18, 18, 68}) + (this.remoteService == null));
        if (this.remoteService == null) {
            addTask(downloadTask);
            startService(DownloadManager.getAppContext(), this);
            return;
        }
        flushPendingTasks();
        try {
            this.remoteService.submitTask(DownloadTaskSerializer.serialize(downloadTask));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies and empties downloadTasks under its lock, then makes the remote calls outside the
     * lock. Copied tasks are sent only when DownloadManager has a task manager; otherwise they are
     * no longer held anywhere here. Lists are visited in ascending key order. A RemoteException on
     * one task is printed and the loop moves on, and any other failure is logged by the outer
     * catch.
     */
    private void flushPendingTasks() {
        SparseArray<List<DownloadTask>> sparseArray;
        List<DownloadTask> list;
        try {
            synchronized (this.downloadTasks) {
                sparseArray = this.downloadTasks.clone();
                this.downloadTasks.clear();
            }
            if (sparseArray != null && sparseArray.size() > 0 && DownloadManager.getDownloadTaskManager() != null) {
                for (int i = 0; i < sparseArray.size(); i++) {
                    list = sparseArray.get(sparseArray.keyAt(i));
                    if (list != null) {
                        for (DownloadTask downloadTask : list) {
                            try {
                                this.remoteService.submitTask(DownloadTaskSerializer.serialize(downloadTask));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{23180, 254, 233, 255, 249, 225, 233, 220, 233, 226, 232, 229, 226, 235, 216, 237, 255, 231, 202, 227, 254, 197, 226, 232, 233, 252, 233, 226, 232, 233, 226, 248, 172, 234, 237, 229, 224, 233, 232}), th);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public void cancelTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadCenter.getInstance().markTask(downloadTask.getDownloadId(), true);
        DownloadTaskManager downloadSettingImpl = DownloadManager.getDownloadTaskManager();
        if (downloadSettingImpl != null) {
            downloadSettingImpl.submitTask(downloadTask);
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        String str = TAG;
        DownloadLogger.info(str, decrypt_string.decrypt(new int[]{58417, 94, 95, 98, 84, 67, 71, 88, 82, 84, 114, 94, 95, 95, 84, 82, 69, 84, 85, 17}));
        this.remoteService = IDownloadService.DownloadServiceStub.asInterface(iBinder);
        if (this.callback != null) {
            this.callback.onServiceConnected(iBinder);
        }
        DownloadLogger.info(str, decrypt_string.decrypt(new int[]{65234, 189, 188, 129, 183, 160, 164, 187, 177, 183, 145, 189, 188, 188, 183, 177, 166, 183, 182, 242, 179, 187, 182, 190, 129, 183, 160, 164, 187, 177, 183, 243, 239, 188, 167, 190, 190}) + (this.remoteService != null) + decrypt_string.decrypt(new int[]{31871, 95, 15, 26, 17, 27, 22, 17, 24, 43, 30, 12, 20, 12, 81, 12, 22, 5, 26, 69}) + this.downloadTasks.size());
        if (this.remoteService != null) {
            DownloadCenter.getInstance().notifyConnected();
            this.running = true;
            this.startRequested = false;
            // pendingValue is not reset after it is replayed, so every later reconnect sends the
            // same clear again.
            if (this.pendingValue != -1) {
                try {
                    this.remoteService.clearNotification(this.pendingValue);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (this.remoteService != null) {
                flushPendingTasks();
            }
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{25667, 44, 45, 16, 38, 49, 53, 42, 32, 38, 7, 42, 48, 32, 44, 45, 45, 38, 32, 55, 38, 39, 99}));
        this.remoteService = null;
        this.running = false;
        if (this.callback != null) {
            this.callback.onServiceDisconnected();
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public void setServiceCallback(DownloadServiceCallback downloadServiceCallback) {
        this.callback = downloadServiceCallback;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.BaseDownloadService
    public void clearNotification(int i) {
        // Kept until the remote service is connected, then forwarded.
        if (this.remoteService == null) {
            // Only the most recent id is kept. An earlier one set while disconnected is
            // overwritten.
            this.pendingValue = i;
            return;
        }
        try {
            this.remoteService.clearNotification(i);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
