/*
 * Queues download tasks per download id while the host service is not running and hands them to
 * the DownloadTaskManager once it is. submitTask is the entry point. When running is false it
 * stores the task through addTask and asks for a start. When running is true it first drains the
 * queue through flushTasks and then submits the new task, so queued tasks go out ahead of it. The
 * downloadTasks map is shared between callers and guarded by synchronizing on itself. Foreground
 * calls go through a weak reference to the hosting Service, set by setServiceRef, and do nothing
 * while that reference is missing or cleared.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.FeatureGate;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDownloadService implements DownloadService2 {

    private static final String TAG = "p";

    /**
     * Set true only after Service.startForeground returns without throwing, and set false just
     * before stopForeground is called. It is volatile so isForeground sees the latest value from
     * any thread.
     */
    protected volatile boolean foreground;

    /**
     * Weak so this object does not keep the Service alive; every use checks both the reference and
     * its referent for null.
     */
    private WeakReference<Service> serviceRef;

    /**
     * Pending tasks keyed by download id. Each id maps to a list, so one id can queue several
     * tasks. All access in this class happens inside synchronized (downloadTasks).
     */
    protected final SparseArray<List<DownloadTask>> downloadTasks = new SparseArray<List<DownloadTask>>();

    /**
     * Read by submitTask and startServiceRunnable to choose between queueing and direct
     * submission; in this class only markStopped writes it.
     */
    protected volatile boolean running = false;

    @Override
    public void setServiceRef(WeakReference serviceRef) {
        this.serviceRef = serviceRef;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isForeground() {
        DownloadLogger.e(TAG, decrypt_string.decrypt(new int[]{56338, 123, 97, 65, 119, 96, 100, 123, 113, 119, 84,
                125, 96, 119, 117, 96, 125, 103, 124, 118, 50, 47, 50}) + foreground);
        return foreground;
    }

    @Override
    public void clearNotification(int clearNotificationDuration) {
        DownloadLogger.setLogLevel(clearNotificationDuration);
    }

    @Override
    public IBinder onBind(Intent intent) {
        DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{17842, 221, 220, 240, 219, 220, 214, 146, 243, 208,
                193}));
        // A plain Binder declares no methods of its own, so a bound client gets a connection but
        // no interface to call.
        return new Binder();
    }

    @Override
    public void startService() {
        // A start is requested only when not already running. It goes to the startService hook,
        // which is empty here, so the effect depends on the subclass.
        if (!running) {
            if (DownloadLogger.isDebug())
                DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{4802, 177, 182, 163, 176, 182, 145, 167, 176,
                        180, 171, 161, 167}));
            startService(DownloadManager.getAppContext(), null);
        }
    }

    @Override
    public void startForeground2(int id, Notification notification) {
        // The Service can be collected at any time, so both the reference and its target must be
        // present before startForeground is called.
        if (this.serviceRef != null && this.serviceRef.get() != null) {
            DownloadLogger.e(TAG, decrypt_string.decrypt(new int[]{4754, 225, 230, 243, 224, 230, 212, 253, 224, 247,
                    245, 224, 253, 231, 252, 246, 178, 178, 251, 246, 178, 175, 178}) + id
                    + decrypt_string.decrypt(new int[]{8406, 250, 246, 165, 179, 164, 160, 191, 181, 179, 246, 235,
                    246}) + String.valueOf(this.serviceRef.get())
                    + decrypt_string.decrypt(new int[]{40274, 126, 114, 114, 59, 33, 1, 55, 32, 36, 59, 49, 55, 19, 62,
                    59, 36, 55, 114, 111, 114}) + running);
            try {
                this.serviceRef.get().startForeground(id, notification);
                // Set only after startForeground succeeds; if it throws, the exception is printed
                // and foreground keeps its old value.
                foreground = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no Service to promote, the request is only logged as a warning and foreground
            // stays as it was.
            DownloadLogger.w(TAG, decrypt_string.decrypt(new int[]{61353, 218, 221, 200, 219, 221, 239, 198, 219, 204,
                    206, 219, 198, 220, 199, 205, 147, 137, 205, 198, 222, 199, 197, 198, 200, 205, 250, 204, 219, 223,
                    192, 202, 204, 137, 192, 218, 137, 199, 220, 197, 197, 133, 137, 205, 198, 137, 199, 198, 221, 193,
                    192, 199, 206, 136}));
        }
    }

    @Override
    public void stopForeground2(boolean clearNotice) {
        if (this.serviceRef != null && this.serviceRef.get() != null) {
            DownloadLogger.e(TAG, decrypt_string.decrypt(new int[]{53680, 195, 196, 223, 192, 246, 223, 194, 213, 215,
                    194, 223, 197, 222, 212, 144, 144, 195, 213, 194, 198, 217, 211, 213, 144, 141, 144})
                    + String.valueOf(this.serviceRef.get()) + decrypt_string.decrypt(new int[]{9904, 156, 144, 144,
                    217, 195, 227, 213, 194, 198, 217, 211, 213, 241, 220, 217, 198, 213, 144, 141, 144}) + running);
            try {
                // Cleared before the call, so foreground reads false even if stopForeground
                // throws.
                foreground = false;
                this.serviceRef.get().stopForeground(clearNotice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleCommand(Intent intent, int flag, int startId) {
    }

    @Override
    public void setServiceCallback(DownloadServiceCallback callback) {
    }

    @Override
    public void markStopped() {
        // Once this is cleared, the next submitTask queues its task and requests a start again
        // instead of submitting directly.
        running = false;
    }

    @Override
    public void release() {
    }

    /**
     * Appends task to the list for its download id, creating the list on first use. Null tasks are
     * ignored. Because a list is used, adding the same task twice stores it twice.
     */
    public void addTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        int downloadId = task.getDownloadId();
        // Holding the lock keeps flushTasks from cloning and clearing the map between the lookup
        // and the add.
        synchronized (downloadTasks) {
            DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{47840, 144, 133, 142, 132, 164, 143, 151, 142, 140,
                    143, 129, 132, 180, 129, 147, 139, 192, 144, 133, 142, 132, 137, 142, 135, 180, 129, 147, 139, 147,
                    206, 147, 137, 154, 133, 218}) + downloadTasks.size()
                    + decrypt_string.decrypt(new int[]{63415, 151, 211, 216, 192, 217, 219, 216, 214, 211, 254, 211,
                    141}) + downloadId);
            List<DownloadTask> tasks = downloadTasks.get(downloadId);
            if (tasks == null) {
                tasks = new ArrayList<DownloadTask>();
                downloadTasks.put(downloadId, tasks);
            }
            DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{32504, 154, 157, 158, 151, 138, 157, 216, 136, 157,
                    150, 156, 188, 151, 143, 150, 148, 151, 153, 156, 172, 153, 139, 147, 216, 140, 153, 139, 147, 185,
                    138, 138, 153, 129, 214, 139, 145, 130, 157, 194}) + tasks.size());
            tasks.add(task);
            DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{59767, 22, 17, 3, 18, 5, 87, 7, 18, 25, 19, 51, 24,
                    0, 25, 27, 24, 22, 19, 35, 22, 4, 28, 87, 7, 18, 25, 19, 30, 25, 16, 35, 22, 4, 28, 4, 89, 4, 30,
                    13, 18, 77}) + downloadTasks.size());
        }
    }


    @Override
    public void cancelTask(DownloadTask downloadTask) {

    }

    @Override
    public void submitTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // While not running, the task waits in downloadTasks until a later submit, made while
        // running, flushes it.
        if (!running) {
            if (DownloadLogger.isDebug())
                DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{56812, 152, 158, 149, 168, 131, 155, 130, 128,
                        131, 141, 136, 204, 142, 153, 152, 204, 159, 137, 158, 154, 133, 143, 137, 204, 133, 159, 204,
                        130, 131, 152, 204, 141, 128, 133, 154, 137}));
            // With feature flag 262144 on, only the first start is requested directly and recorded
            // in startRequested. Later submits while still stopped only re-arm the delayed
            // runnable.
            if (FeatureGate.isEnabled(262144)) {
                addTask(downloadTask);
                if (!startRequested) {
                    if (DownloadLogger.isDebug())
                        DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{48760, 12, 10, 1, 60, 23, 15, 22, 20,
                                23, 25, 28, 66, 88, 73}));
                    startService(DownloadManager.getAppContext(), null);
                    startRequested = true;
                } else {
                    // Removing the callback before posting collapses a burst of submits into one
                    // start. For example, submits at 0 ms and 5 ms lead to a single run at 15 ms,
                    // 10 ms after the last one.
                    handler.removeCallbacks(startServiceRunnable);
                    handler.postDelayed(startServiceRunnable, 10);
                }
            } else {
                // With the flag off, every submit made while stopped requests a start.
                addTask(downloadTask);
                startService(DownloadManager.getAppContext(), null);
            }
            return;
        }
        String tag = TAG;
        DownloadLogger.i(tag, decrypt_string.decrypt(new int[]{4636, 104, 110, 101, 88, 115, 107, 114, 112, 115, 125,
                120, 60, 107, 116, 121, 114, 60, 117, 111, 79, 121, 110, 106, 117, 127, 121, 93, 112, 117, 106, 121}));
        // Queued tasks are drained before the new one, so tasks submitted while stopped reach the
        // manager first.
        flushTasks();
        DownloadTaskManager downloadTaskManager = DownloadManager.getDownloadTaskManager();
        // Without a manager the new task is not submitted.
        if (downloadTaskManager != null) {
            DownloadLogger.i(tag, decrypt_string.decrypt(new int[]{54846, 74, 76, 71, 122, 81, 73, 80, 82, 81, 95, 90,
                    30, 93, 75, 76, 76, 91, 80, 74, 30, 74, 95, 77, 85, 4, 30}) + downloadTask.getDownloadId());
            downloadTaskManager.submitTask(downloadTask);
        }
    }

    /**
     * Set when the first direct start is requested on the flagged path; nothing in this class
     * resets it.
     */
    protected volatile boolean startRequested = false;
    /**
     * Bound to the main looper, so the delayed start runs on the main thread whatever thread
     * called submitTask.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable startServiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (DownloadLogger.isDebug())
                DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{10253, 121, 127, 116, 73, 98, 122, 99, 97, 98,
                        108, 105, 55, 45, 63, 45, 121, 127, 116}));
            // Checked again at run time, so no extra start is requested if the service became
            // running during the delay.
            if (!running) {
                if (DownloadLogger.isDebug())
                    DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{28201, 93, 91, 80, 109, 70, 94, 71, 69, 70,
                            72, 77, 19, 9, 27, 9, 76, 91, 91, 70, 91}));
                startService(DownloadManager.getAppContext(), null);
            }
        }
    };

    /**
     * Empty hooks; subclasses supply how the service is actually started and stopped.
     */
    protected void startService(Context appContext, ServiceConnection serviceConnection) {
    }

    protected void stopService(Context appContext, ServiceConnection serviceConnection) {
    }

    /**
     * Swaps the queue out under the lock and submits outside it, so addTask callers are not
     * blocked while tasks go to the manager.
     */
    protected void flushTasks() {
        SparseArray<List<DownloadTask>> tmpDownloadTasks = null;
        String tag = TAG;
        synchronized (downloadTasks) {
            DownloadLogger.i(tag, decrypt_string.decrypt(new int[]{23182, 252, 235, 253, 251, 227, 235, 222, 235, 224,
                    234, 231, 224, 233, 218, 239, 253, 229, 174, 254, 235, 224, 234, 231, 224, 233, 218, 239, 253, 229,
                    253, 160, 253, 231, 244, 235, 180}) + downloadTasks.size());
            // The clone is shallow and shares the task lists. Clearing removes them from
            // downloadTasks, so later addTask calls create fresh lists.
            tmpDownloadTasks = downloadTasks.clone();
            downloadTasks.clear();//防止重复提交
        }
        DownloadTaskManager downloadTaskManager = DownloadManager.getDownloadTaskManager();
        if (downloadTaskManager != null) {
            // SparseArray keeps keys sorted, so lower download ids are submitted first; tasks
            // under one id keep their insertion order.
            for (int i = 0; i < tmpDownloadTasks.size(); i++) {
                List<DownloadTask> tasks = tmpDownloadTasks.get(tmpDownloadTasks.keyAt(i));
                if (tasks != null) {
                    //注意线程安全
                    for (DownloadTask task : tasks) {
                        DownloadLogger.i(TAG, decrypt_string.decrypt(new int[]{62098, 224, 247, 225, 231, 255, 247,
                                194, 247, 252, 246, 251, 252, 245, 198, 243, 225, 249, 178, 249, 247, 235, 168})
                                + task.getDownloadId());
                        downloadTaskManager.submitTask(task);
                    }
                }
            }
        }
    }
}
