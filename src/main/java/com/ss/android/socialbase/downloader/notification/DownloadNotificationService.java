/*
 * Runs a started service that receives notification requests as intents and carries them out on
 * one worker thread. It can tie one shown download notification to a foreground service for
 * downloads in this process, and one for downloads running in a separate download process.
 * onCreate reads settings that decide which of those two slots exist, whether progress updates are
 * throttled and at what interval; handleIntent dispatches each action to show, cancel, restart
 * downloads or pause them all. Throttled updates pass through postNotification, which keeps the
 * newest per id and shows it later via flushPendingNotification. showNotification and
 * cancelNotification claim and release the slots kept in static fields shared by every instance.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.thread.WorkerThread;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotificationService extends Service {

    private static final String TAG;
    /**
     * Starts true and is only ever set to false, in cancelNotification, when a slot holder's
     * service is found not to be foreground; after that no notification can claim a slot again
     * while the process lives.
     */
    private static boolean notificationsEnabled;
    // Ids bound to a foreground service: -1 means the slot is unused, 0 means it is free.
    private static int foregroundNotifyId;
    /**
     * Slot for downloads whose process mode is 1 while this code runs outside the download
     * process; foregroundNotifyId covers every other case.
     */
    private static int backgroundNotifyId;
    /**
     * Time of the last shown or scheduled notification; postNotification may set it into the
     * future to the moment a delayed update will be shown.
     */
    private static volatile long lastNotifyTime;
    /**
     * When set, a notification lacking flag bit 2 cannot claim a slot, and one already holding a
     * slot is cancelled.
     */
    private static boolean onlyOngoingNotifications;
    /**
     * Chooses between immediate display with per-download checks and the shared coalescing queue
     * in postNotification.
     */
    private static boolean throttleProgress;
    private static long progressNotifyIntervalMs;
    /**
     * Set together with lastNotifyTime in postNotification; the status 4 branch compares against
     * it to drop progress updates arriving within the interval.
     */
    private static volatile long lastProgressNotifyTime;

    /**
     * Newest not-yet-shown notification per id, waiting for its delayed flush; guarded by
     * synchronizing on the array itself.
     */
    private final SparseArray<Notification> pendingNotifications = new SparseArray<>(2);
    /**
     * Single background thread that runs all intent handling and delayed shows in order; null
     * before onCreate and after onDestroy.
     */
    private WorkerThread workerHandler;

    static {
        TAG = "DownloadNotificationService";
        notificationsEnabled = true;
        foregroundNotifyId = -1;
        backgroundNotifyId = -1;
        progressNotifyIntervalMs = 900L;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureWorkerStarted();
        DownloadManager.initContext(this);
        DownloadSettings settings = DownloadSettings.getDefault();
        // Mode 1 opens the foreground slot, 2 the background slot, 3 both, and the default 0
        // neither. A slot is moved only from -1 to 0, so a service recreated while a static slot
        // still holds an id keeps that id.
        int notifyMode = settings.getInt(decrypt_string.decrypt(new int[]{4730, 30, 21, 13, 20, 22, 21, 27, 30, 37, 9, 31, 8, 12, 19, 25, 31, 37, 28, 21, 8, 31, 29, 8, 21, 15, 20, 30}), 0);
        if ((notifyMode == 1 || notifyMode == 3) && foregroundNotifyId == -1) {
            foregroundNotifyId = 0;
        }

        if ((notifyMode == 2 || notifyMode == 3) && backgroundNotifyId == -1) {
            backgroundNotifyId = 0;
        }

        onlyOngoingNotifications = settings.getBoolean(decrypt_string.decrypt(new int[]{32885, 27, 26, 27, 42, 18, 26, 28, 27, 18, 42, 27, 26, 1, 28, 19, 28, 22, 20, 1, 28, 26, 27, 42, 19, 26, 7, 16, 18, 7, 26, 0, 27, 17}), false);
        throttleProgress = settings.getBoolean(decrypt_string.decrypt(new int[]{22807, 121, 120, 99, 126, 113, 110, 72, 99, 120, 120, 72, 113, 118, 100, 99}), false);
        // The interval is read in milliseconds and also caps the delay computed in
        // postNotification.
        progressNotifyIntervalMs = settings.getLong(decrypt_string.decrypt(new int[]{52081, 31, 30, 5, 24, 23, 24, 18, 16, 5, 24, 30, 31, 46, 5, 24, 28, 20, 46, 6, 24, 31, 21, 30, 6}), 900L);
        // Values outside 0 to 1200 fall back to 900, so a setting of 1500 or -5 both become 900.
        if (progressNotifyIntervalMs < 0L || progressNotifyIntervalMs > 1200L) {
            progressNotifyIntervalMs = 900L;
        }

    }

    private void ensureWorkerStarted() {
        // Creates the thread only once per instance, so a second call does not start a second
        // thread.
        if (workerHandler == null) {
            workerHandler = new WorkerThread(decrypt_string.decrypt(new int[]{23375, 11, 32, 56, 33, 35, 32, 46, 43, 42, 61, 1, 32, 59, 38, 41, 54, 27, 39, 61, 42, 46, 43}));
            workerHandler.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutdown errors are swallowed, and the field is cleared so that later intents and
        // delayed shows find no worker and are dropped.
        if (workerHandler != null) {
            try {
                workerHandler.shutdown();
            } catch (Throwable ignored) {
            }

            workerHandler = null;
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return 2;
    }

    /**
     * Intents with a null or empty action are ignored. Everything else is posted to the worker
     * thread, so show, cancel and slot changes for all ids run one after another and never race on
     * the static slot fields.
     */
    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (workerHandler != null) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    NotificationManager manager = (NotificationManager) getSystemService(decrypt_string.decrypt(new int[]{64715, 165, 164, 191, 162, 173, 162, 168, 170, 191, 162, 164, 165}));
                    // An id of 0, which is also the default when the extra is missing, makes both
                    // the show branch and the cancel branch do nothing.
                    int notificationId = intent.getIntExtra(decrypt_string.decrypt(new int[]{23155, 55, 60, 36, 61, 63, 60, 50, 55, 44, 61, 60, 39, 58, 53, 58, 48, 50, 39, 58, 60, 61, 44, 49, 38, 61, 55, 63, 54, 44, 54, 43, 39, 33, 50, 44, 58, 55}), 0);
                    // Show request: needs a non-zero id, a notification extra and a notification
                    // manager, then picks a path by the status extra.
                    if (action.equals(decrypt_string.decrypt(new int[]{17680, 113, 126, 116, 98, 127, 121, 116, 62, 99, 99, 62, 121, 126, 100, 117, 126, 100, 62, 113, 115, 100, 121, 127, 126, 62, 84, 95, 71, 94, 92, 95, 81, 84, 79, 94, 95, 68, 89, 86, 89, 83, 81, 68, 89, 95, 94, 79, 94, 95, 68, 89, 86, 73}))) {
                        Notification notification = (Notification) intent.getParcelableExtra(decrypt_string.decrypt(new int[]{47961, 29, 22, 14, 23, 21, 22, 24, 29, 6, 23, 22, 13, 16, 31, 16, 26, 24, 13, 16, 22, 23, 6, 27, 12, 23, 29, 21, 28, 6, 28, 1, 13, 11, 24}));
                        int status = intent.getIntExtra(decrypt_string.decrypt(new int[]{2628, 0, 11, 19, 10, 8, 11, 5, 0, 27, 10, 11, 16, 13, 2, 13, 7, 5, 16, 13, 11, 10, 27, 1, 28, 16, 22, 5, 27, 23, 16, 5, 16, 17, 23}), 0);
                        if (notificationId != 0 && notification != null && manager != null) {
                            // Status 4 updates are shown only while the download is still running
                            // and its DownloadInfo permits a progress notification; each shown
                            // update records its time on the DownloadInfo so later updates can be
                            // limited.
                            if (status == 4) {
                                if (!Downloader.getInstance(DownloadManager.getAppContext()).isDownloading(notificationId)) {
                                    return;
                                }
                                DownloadInfo downloadInfo = Downloader.getInstance(DownloadManager.getAppContext()).getDownloadInfo(notificationId);
                                if (!throttleProgress) {
                                    if (downloadInfo != null && downloadInfo.canNotifyProgress()) {
                                        showNotification(manager, notificationId, notification);
                                        downloadInfo.setLastNotifyProgressTime();
                                    }
                                } else if (downloadInfo != null && downloadInfo.canNotifyProgress() && System.currentTimeMillis() - lastProgressNotifyTime > progressNotifyIntervalMs) {
                                    showNotification(manager, notificationId, notification);
                                    downloadInfo.setLastNotifyProgressTime();
                                }
                            } else if (status == -2 || status == -3) {
                                if (!throttleProgress) {
                                    if (workerHandler != null) {
                                        workerHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotification(manager, notificationId, notification);
                                            }
                                        }, (long) (status == -2 ? 50 : 200));
                                    }
                                } else {
                                    postNotification(manager, notificationId, notification);
                                }
                            } else if (throttleProgress) {
                                postNotification(manager, notificationId, notification);
                            } else {
                                showNotification(manager, notificationId, notification);
                            }
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{59800, 249, 246, 252, 234, 247, 241, 252, 182, 235, 235, 182, 241, 246, 236, 253, 246, 236, 182, 249, 251, 236, 241, 247, 246, 182, 220, 215, 207, 214, 212, 215, 217, 220, 199, 214, 215, 204, 209, 222, 209, 219, 217, 204, 209, 215, 214, 199, 219, 217, 214, 219, 221, 212}))) {
                        if (notificationId != 0) {
                            cancelNotification(manager, notificationId);
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{42568, 41, 38, 44, 58, 39, 33, 44, 102, 38, 45, 60, 102, 43, 39, 38, 38, 102, 11, 7, 6, 6, 13, 11, 28, 1, 30, 1, 28, 17, 23, 11, 0, 9, 6, 15, 13}))) {
                        try {
                            DownloadNotificationService service = DownloadNotificationService.this;
                            if (DownloadUtils.hasPermission(service, decrypt_string.decrypt(new int[]{12298, 107, 100, 110, 120, 101, 99, 110, 36, 122, 111, 120, 103, 99, 121, 121, 99, 101, 100, 36, 75, 73, 73, 79, 89, 89, 85, 68, 79, 94, 93, 69, 88, 65, 85, 89, 94, 75, 94, 79}))) {
                                ConnectivityManager connectivityManager = (ConnectivityManager) DownloadNotificationService.this.getApplicationContext().getSystemService(decrypt_string.decrypt(new int[]{54691, 192, 204, 205, 205, 198, 192, 215, 202, 213, 202, 215, 218}));
                                if (connectivityManager != null) {
                                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                                    if (networkInfo != null && networkInfo.isConnected()) {
                                        List restartFilters = new ArrayList();
                                        // The filter list holds the ROM name only when it is
                                        // non-empty, plus one fixed entry, and the same list is
                                        // passed to both restart calls.
                                        if (!TextUtils.isEmpty(ManufacturerConstants.ROM_NAME)) {
                                            restartFilters.add(ManufacturerConstants.ROM_NAME);
                                        }

                                        restartFilters.add(decrypt_string.decrypt(new int[]{17226, 39, 35, 39, 47, 21, 62, 51, 58, 47, 21, 58, 38, 45}));
                                        Context appContext = DownloadNotificationService.this.getApplicationContext();
                                        if (appContext != null) {
                                            Downloader.getInstance(appContext).restartAllFailedDownloadTasks(restartFilters);
                                            Downloader.getInstance(appContext).restartAllPauseReserveOnWifiDownloadTasks(restartFilters);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (action.equals(decrypt_string.decrypt(new int[]{30742, 119, 120, 114, 100, 121, 127, 114, 56, 127, 120, 98, 115, 120, 98, 56, 119, 117, 98, 127, 121, 120, 56, 91, 83, 82, 95, 87, 73, 67, 88, 91, 89, 67, 88, 66, 83, 82})) || action.equals(decrypt_string.decrypt(new int[]{22544, 113, 126, 116, 98, 127, 121, 116, 62, 121, 126, 100, 117, 126, 100, 62, 113, 115, 100, 121, 127, 126, 62, 93, 85, 84, 89, 81, 79, 66, 85, 93, 95, 70, 85, 84})) || action.equals(decrypt_string.decrypt(new int[]{21052, 93, 82, 88, 78, 83, 85, 88, 18, 85, 82, 72, 89, 82, 72, 18, 93, 95, 72, 85, 83, 82, 18, 113, 121, 120, 117, 125, 99, 126, 125, 120, 99, 110, 121, 113, 115, 106, 125, 112})) || action.equals(decrypt_string.decrypt(new int[]{8079, 238, 225, 235, 253, 224, 230, 235, 161, 230, 225, 251, 234, 225, 251, 161, 238, 236, 251, 230, 224, 225, 161, 194, 202, 203, 198, 206, 208, 202, 197, 202, 204, 219}))) {
                        try {
                            Downloader.getInstance(DownloadNotificationService.this).pauseAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    // Coalesces updates so each id is shown at most once per interval.
    private void postNotification(NotificationManager manager, int notificationId, Notification notification) {
        // If this id already waits in the queue, only its notification is replaced. The timer
        // already scheduled will show the newest version, so no second timer is started and the
        // timestamps stay unchanged.
        synchronized (pendingNotifications) {
            int index = pendingNotifications.indexOfKey(notificationId);
            if (index >= 0 && index < pendingNotifications.size()) {
                pendingNotifications.setValueAt(index, notification);
                return;
            }
        }

        // Delay is the interval minus the time since lastNotifyTime. With 900 ms and the last show
        // 300 ms ago it is 600 ms; if lastNotifyTime is 600 ms in the future it is 1500 ms.
        long delay = progressNotifyIntervalMs - (System.currentTimeMillis() - lastNotifyTime);
        if (delay <= 0L) {
            delay = 0L;
        }

        // The cap of 20000 ms bounds how far a chain of future-dated lastNotifyTime values can
        // push a single update.
        if (delay > 20000L) {
            delay = 20000L;
        }

        // Both timestamps move to the planned show time, so another id posted right after queues
        // behind this one. Example: now 1000, delay 600 sets both to 1600, and a call at 1100 gets
        // 900 - (-500) = 1400.
        lastNotifyTime = lastProgressNotifyTime = System.currentTimeMillis() + delay;
        if (delay <= 0L) {
            showNotification(manager, notificationId, notification);
        } else if (workerHandler != null) {
            synchronized (pendingNotifications) {
                pendingNotifications.put(notificationId, notification);
            }

            workerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushPendingNotification(manager, notificationId);
                }
            }, delay);
        }

    }

    /**
     * Reading and removing under one lock means a post for this id arriving after the flush starts
     * a fresh timer, not an update to a dropped entry.
     */
    private void flushPendingNotification(NotificationManager manager, int notificationId) {
        Notification notification;
        synchronized (pendingNotifications) {
            notification = pendingNotifications.get(notificationId);
            pendingNotifications.remove(notificationId);
        }

        if (notification != null) {
            showNotification(manager, notificationId, notification);
        }

    }

    /**
     * The result only decides whether showNotification tries to tie the notification to a
     * foreground service; the notification itself is posted to the manager either way.
     */
    private boolean isNotificationAllowed(int notificationId, Notification notification) {
        if (!notificationsEnabled) {
            return false;
        } else if (foregroundNotifyId == notificationId) {
            return false;
        } else if (backgroundNotifyId == notificationId) {
            return false;
        } else if (foregroundNotifyId != 0 && backgroundNotifyId != 0) {
            return false;
        } else if (onlyOngoingNotifications && (notification.flags & 2) == 0) {
            return false;
        } else {
            // From API level 26, a notification without a channel id cannot be bound.
            return Build.VERSION.SDK_INT < 26 || !TextUtils.isEmpty(notification.getChannelId());
        }
    }

    /**
     * Tries to bind the notification to a foreground service when its slot is free, or cancels it
     * if it holds a slot and no longer qualifies. It then posts it with manager.notify regardless.
     */
    private void showNotification(NotificationManager manager, int notificationId, Notification notification) {
        if (isNotificationAllowed(notificationId, notification)) {
            try {
                // Process mode 1 outside the download process routes the notification to the
                // background slot; every other combination uses the foreground slot.
                int processMode = DownloadCenter.getInstance().getProcessMode(notificationId);
                boolean inSeparateProcess = false;
                if (processMode == 1 && !DownloadUtils.isInDownloadProcess()) {
                    inSeparateProcess = true;
                }

                // Only bind to a foreground service when the matching slot is free.
                if ((!inSeparateProcess && foregroundNotifyId == 0) || (inSeparateProcess && backgroundNotifyId == 0)) {
                    DownloadServiceHandler handler = DownloadCenter.getInstance().getServiceHandler(notificationId);
                    // Binding happens only if the handler's service is running but not yet
                    // foreground. The slot is recorded before startForeground, so a failure in
                    // that call, caught below, still leaves the id in the slot.
                    if (handler.isServiceAlive() && !handler.isServiceForeground()) {
                        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{13972, 240, 251, 218, 251, 224, 253, 242, 237, 184, 180, 231, 224, 245, 230, 224, 210, 251, 230, 241, 243, 230, 251, 225, 250, 240, 184, 180, 169, 169, 169, 169, 169, 169, 169, 169, 180, 253, 240, 180, 169, 180}) + notificationId + decrypt_string.decrypt(new int[]{17970, 30, 18, 91, 65, 123, 92, 86, 87, 66, 87, 92, 86, 87, 92, 70, 98, 64, 93, 81, 87, 65, 65, 18, 15, 18}) + inSeparateProcess);
                        if (inSeparateProcess) {
                            backgroundNotifyId = notificationId;
                        } else {
                            foregroundNotifyId = notificationId;
                        }

                        handler.startForeground(notificationId, notification);
                    } else {
                        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{59773, 25, 18, 51, 18, 9, 20, 27, 4, 71, 93, 30, 28, 19, 46, 9, 28, 15, 9, 59, 18, 15, 24, 26, 15, 18, 8, 19, 25, 93, 64, 93, 9, 15, 8, 24, 81, 93, 31, 8, 9, 93, 13, 15, 18, 5, 4, 93, 30, 28, 19, 93, 19, 18, 9, 93, 14, 9, 28, 15, 9, 59, 18, 15, 24, 26, 15, 18, 8, 19, 25, 81, 93, 20, 14, 52, 19, 25, 24, 13, 24, 19, 25, 24, 19, 9, 45, 15, 18, 30, 24, 14, 14, 93, 64, 93}) + inSeparateProcess);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if ((foregroundNotifyId == notificationId || backgroundNotifyId == notificationId) && onlyOngoingNotifications && (notification.flags & 2) == 0) {
            cancelNotification(manager, notificationId);
        }

        // lastNotifyTime only moves forward, so a future time set by postNotification for a
        // pending update is kept.
        try {
            long now = System.currentTimeMillis();
            if (lastNotifyTime < now) {
                lastNotifyTime = now;
            }

            manager.notify(notificationId, notification);
        } catch (Throwable ignored) {
        }

    }

    /**
     * For a slot holder, this frees the slot, stops the foreground state, removes the notification
     * and hands the slot to another showing notification. Any other id is just cancelled.
     */
    private void cancelNotification(final NotificationManager manager, final int notificationId) {
        if (foregroundNotifyId == notificationId || backgroundNotifyId == notificationId) {
            boolean inSeparateProcess = false;
            // The slot goes back to 0 rather than -1, so it stays usable by later notifications.
            if (foregroundNotifyId == notificationId) {
                foregroundNotifyId = 0;
            } else {
                inSeparateProcess = true;
                backgroundNotifyId = 0;
            }

            try {
                DownloadServiceHandler handler = DownloadCenter.getInstance().getServiceHandler(notificationId);
                // A slot holder whose service is not foreground turns off all future binding, and
                // the return below then skips the hand-over to another notification.
                if (!handler.isServiceForeground()) {
                    notificationsEnabled = false;
                    DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{39524, 16, 22, 29, 68, 16, 11, 68, 23, 16, 11, 20, 34, 11, 22, 1, 3, 22, 11, 17, 10, 0, 68, 19, 12, 1, 10, 68, 13, 23, 68, 10, 11, 16, 68, 34, 11, 22, 1, 3, 22, 11, 17, 10, 0, 72, 68, 13, 0, 68, 89, 68}) + notificationId + decrypt_string.decrypt(new int[]{28808, 164, 168, 225, 251, 193, 230, 236, 237, 248, 237, 230, 236, 237, 230, 252, 216, 250, 231, 235, 237, 251, 251, 168, 181, 168}) + inSeparateProcess);
                }
                DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{30974, 154, 145, 189, 159, 144, 157, 155, 146, 210, 222, 195, 195, 195, 195, 195, 195, 195, 195, 195, 195, 222, 141, 138, 145, 142, 184, 145, 140, 155, 153, 140, 145, 139, 144, 154, 222, 151, 154, 222, 195, 222}) + notificationId + decrypt_string.decrypt(new int[]{28808, 164, 168, 225, 251, 193, 230, 236, 237, 248, 237, 230, 236, 237, 230, 252, 216, 250, 231, 235, 237, 251, 251, 168, 181, 168}) + inSeparateProcess);
                handler.stopForeground(false, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                manager.cancel(notificationId);
            } catch (Throwable ignored) {
            }

            if (!notificationsEnabled) {
                return;
            }

            // Promote another visible notification of the same process type into the freed slot.
            try {
                // Scans pending tasks from the last index down and takes the first one that is
                // showing, is not the cancelled id, holds neither slot, and belongs to the same
                // process side as the freed slot.
                SparseArray<DownloadNotification> notifications = DownloadNotificationManager.getInstance().getPendingTasks();
                DownloadNotification replacement = null;
                if (notifications != null) {
                    for (int index = notifications.size() - 1; index >= 0; --index) {
                        DownloadNotification candidate = notifications.valueAt(index);
                        if (candidate != null) {
                            int candidateId = candidate.getId();
                            if (candidateId != notificationId && candidateId != foregroundNotifyId && candidateId != backgroundNotifyId && candidate.isShowing() && (DownloadCenter.getInstance().getProcessMode(candidate.getId()) == 1 && !DownloadUtils.isInDownloadProcess()) == inSeparateProcess) {
                                replacement = candidate;
                                break;
                            }
                        }
                    }
                }

                if (replacement == null) {
                    return;
                }

                int replacementId = replacement.getId();

                try {
                    // The replacement's own notification is removed before refresh, and a failure
                    // here does not stop the refresh.
                    manager.cancel(replacementId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Only status 1 counts as downloading, and that flag is passed to refresh along
                // with a null first argument.
                boolean isDownloading = Downloader.getInstance(DownloadNotificationService.this).getStatus(replacementId) == 1;
                DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{3907, 39, 44, 0, 34, 45, 32, 38, 47, 111, 99, 54, 51, 39, 34, 55, 38, 13, 44, 55, 42, 37, 42, 32, 34, 55, 42, 44, 45, 99, 42, 39, 99, 126, 99}) + replacementId);
                replacement.refresh(null, isDownloading);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Ids outside the slots need no foreground handling; cancel failures are ignored.
            try {
                manager.cancel(notificationId);
            } catch (Throwable ignored) {
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through start intents.
        return null;
    }
}
