/*
 * Android service that is only started, never bound, and that turns each incoming intent into one
 * download-engine operation for a single task. Every start command reads the intent's action and
 * an integer task id extra. A missing action or a zero id ends handling. Otherwise one of three
 * action values does one of these: removes the task's data on the CPU executor, processes the task
 * through the download center, or starts the download service. Actions that match none of the
 * three are ignored.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;

public class DownloadHandleService extends Service {

    private static final String TAG = "DownloadHandleService";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so this service is driven only by start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hands DownloadManager this context before any start command reaches handleIntent.
        DownloadManager.initContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // Not sticky: after the process is killed, the system does not recreate the service just
        // to deliver a null intent.
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        final int taskId = intent.getIntExtra(decrypt_string.decrypt(new int[]{2176, 229, 248, 244, 242, 225, 223, 228, 239, 247, 238, 236, 239, 225, 228, 223, 233, 228}), 0);
        // A missing extra yields the default 0, which is treated as no task at all.
        if (taskId == 0) {
            return;
        }

        if (action.equals(decrypt_string.decrypt(new int[]{35891, 80, 92, 94, 29, 64, 64, 29, 82, 93, 87, 65, 92, 90, 87, 29, 87, 92, 68, 93, 95, 92, 82, 87, 86, 65, 29, 82, 80, 71, 90, 92, 93, 29, 119, 124, 100, 125, 127, 124, 114, 119, 108, 100, 114, 120, 118, 102, 99}))) {
            // Removal runs off the calling thread, and any exception from it is only printed,
            // never rethrown. The other two actions run synchronously on the service's thread.
            DownloadManager.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadCenter.getInstance().removeTaskData(taskId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (action.equals(decrypt_string.decrypt(new int[]{62540, 47, 35, 33, 98, 63, 63, 98, 45, 34, 40, 62, 35, 37, 40, 98, 40, 35, 59, 34, 32, 35, 45, 40, 41, 62, 98, 45, 47, 56, 37, 35, 34, 98, 28, 30, 3, 15, 9, 31, 31, 19, 2, 3, 24, 5, 10, 21}))) {
            DownloadCenter.getInstance().processTask(taskId);
        } else if (action.equals(decrypt_string.decrypt(new int[]{10365, 30, 18, 16, 83, 14, 14, 83, 28, 19, 25, 15, 18, 20, 25, 83, 25, 18, 10, 19, 17, 18, 28, 25, 24, 15, 83, 28, 30, 9, 20, 18, 19, 83, 48, 40, 49, 41, 52, 34, 45, 47, 50, 62, 56, 46, 46, 34, 51, 50, 41, 52, 59, 36}))) {
            DownloadManager.startDownloadService();
        }
    }
}
