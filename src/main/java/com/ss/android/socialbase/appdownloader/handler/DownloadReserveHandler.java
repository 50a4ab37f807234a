/*
 * Decides, for a batch of stored downloads, whether each one is restarted now, queued to wait for
 * Wi-Fi, or shown again as a notification. onResumeDownloads moves the work off the main thread.
 * resumeDownloads then tells the download notifier, reads the Wi-Fi state once and hands each item
 * to processDownload, which branches on the item's real status (-5, -3 or -2) and uses
 * per-download settings, timestamps and counters to limit how often it acts. Ids that must wait
 * are gathered in pendingIds. While any are waiting, a one-shot broadcast receiver is registered;
 * on a broadcast seen on Wi-Fi it re-runs processDownload for those ids and unregisters itself.
 */
package com.ss.android.socialbase.appdownloader.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.depend.DownloadEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveHandler;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;

import java.util.ArrayList;
import java.util.List;

public class DownloadReserveHandler implements ReserveHandler {

    /**
     * Ids of downloads waiting for Wi-Fi. It is null until processDownload first queues an id, and
     * ids already present are not added twice. The receiver empties it before reprocessing the ids
     * it held.
     */
    private List<Integer> pendingIds;

    /**
     * Non-null while a receiver is held. The null check in resumeDownloads stops a second receiver
     * from being registered while one is held. The field is reset to null after unregistering or
     * when registration throws.
     */
    private BroadcastReceiver resumeReceiver;

    @Override
    public List<String> getRequiredPermissions() {
        // The list comes straight from ApkInstaller; nothing is added or filtered here.
        return ApkInstaller.getPresetStrings();
    }

    @Override
    public void onResumeDownloads(final List<DownloadInfo> downloadInfos, final int reserveReason) {
        // On the main thread the work runs on the CPU executor instead, because it reads settings,
        // writes download data and may register a receiver; exceptions there are printed, not
        // thrown. On any other thread it runs inline, so exceptions reach the caller.
        if (DownloadUtils.isMainThread()) {
            DownloadManager.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        resumeDownloads(downloadInfos, reserveReason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            resumeDownloads(downloadInfos, reserveReason);
        }
    }

    private void resumeDownloads(List<DownloadInfo> downloadInfos, int reserveReason) {
        // Null or empty input returns before the notifier is told anything.
        if (downloadInfos == null || downloadInfos.isEmpty()) {
            return;
        }
        DownloadEventListener notifier = AppDownloadManager.getInstance().getDownloadNotifier();
        if (notifier != null) {
            notifier.onReserveDownloads(downloadInfos);
        }
        Context context = DownloadManager.getAppContext();
        // Without an application context no item can be processed; the notifier has already been
        // called by this point, but nothing else happens.
        if (context == null) {
            return;
        }
        // Read once and reused for every item, so all items in one batch see the same Wi-Fi state.
        boolean isWifi = DownloadUtils.isWifi(context);

        for (DownloadInfo info : downloadInfos) {
            processDownload(context, info, isWifi, reserveReason);
        }

        // A receiver is set up only when ids are waiting, from this batch or an earlier one, and
        // none is currently held.
        if (pendingIds != null && !pendingIds.isEmpty() && resumeReceiver == null) {
            resumeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent receiverIntent) {
                    // The application context is used both for the Wi-Fi check and for
                    // unregistering this receiver.
                    final Context appContext = receiverContext.getApplicationContext();
                    boolean wifi = DownloadUtils.isWifi(appContext);
                    // Broadcasts received off Wi-Fi are ignored, and the receiver stays registered
                    // for the next one.
                    if (!wifi) return;
                    DownloadLogger.logDebug(decrypt_string.decrypt(new int[]{27171, 111, 66, 86, 77, 64, 75, 113, 70, 80, 86, 78, 70}),
                            decrypt_string.decrypt(new int[]{9730, 109, 108, 80, 103, 97, 103, 107, 116, 103, 34, 56, 34, 117, 107, 100, 107, 34, 97, 109, 108, 108, 103, 97, 118, 103, 102, 34, 35, 35, 35}));
                    // The re-check is scheduled on the executor, and the receiver is unregistered
                    // right after scheduling, without waiting for the re-check to finish.
                    DownloadManager.getCpuExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (pendingIds == null || pendingIds.isEmpty()) {
                                    return;
                                }
                                // The ids are copied to an array and the list is cleared before
                                // the loop. Because isWifi is passed as true below, neither
                                // queuing branch in processDownload can add ids back during the
                                // loop.
                                int size = pendingIds.size();
                                Integer[] idArray = new Integer[size];
                                pendingIds.toArray(idArray);
                                pendingIds.clear();
                                for (int i = 0; i < size; i++) {
                                    Integer id = idArray[i];
                                    // Ids whose download can no longer be found are skipped.
                                    DownloadInfo info = Downloader.getInstance(appContext)
                                            .getDownloadInfo(id);
                                    if (info == null) {
                                        continue;
                                    }
                                    // && binds tighter than ||, so the reserve flag is required
                                    // only for status -2. Matching items are processed as if on
                                    // Wi-Fi, with reason 2.
                                    if (info.getRealStatus() == -5
                                            || info.getRealStatus() == -2 && info.isPauseReserveOnWifi()) {
                                        processDownload(appContext, info, true, 2);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    try {
                        // unregisterReceiver throws if this receiver is not registered with that
                        // context. The Throwable is printed and the field is cleared either way.
                        appContext.unregisterReceiver(resumeReceiver);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Clearing the field lets a later resumeDownloads register a fresh receiver if
                    // new ids are queued.
                    resumeReceiver = null;
                }
            };
            // The filter holds a single action. If registration throws, the field is reset so that
            // a later batch can try again.
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{56348, 125, 114, 120, 110, 115, 117, 120, 50, 114, 121, 104, 50, 127, 115, 114, 114, 50, 95, 83, 82, 82, 89, 95, 72, 85, 74, 85, 72, 69, 67, 95, 84, 93, 82, 91, 89}));
                context.registerReceiver(resumeReceiver, filter);
            } catch (Throwable e) {
                e.printStackTrace();
                resumeReceiver = null;
            }
        }
    }

    /**
     * Applies the per-status policy to one download; null items and items with notifications
     * turned off are skipped. Each branch compares a counter against a settings maximum that
     * defaults to 0, so with a non-negative counter that test fails until the setting is raised.
     * Each branch also requires the last download time to fall within a window of hours. Two of
     * the branches further require a minimum gap since the last attempt. Hours are converted at
     * 3600000 ms each.
     */
    private void processDownload(Context context, DownloadInfo info, boolean isWifi, int reserveReason) {
        boolean start = false;
        if (info == null || !info.isShowNotification()) {
            return;
        }
        int status = info.getRealStatus();
        String logAction = decrypt_string.decrypt(new int[]{54945, 141, 129, 194, 192, 207, 242, 201, 206, 214, 239, 206, 213, 200, 199, 200, 194, 192, 213, 200, 206, 207, 129, 156, 129});
        String logTag = decrypt_string.decrypt(new int[]{13632, 12, 33, 53, 46, 35, 40, 18, 37, 51, 53, 45, 37});
        if (status == -5) {
            String mimeType = info.getMimeType();
            // equalsIgnoreCase is called on the fixed string, so a null MIME type simply fails the
            // match. The branch then continues only if the download is not finished.
            if (decrypt_string.decrypt(new int[]{53975, 182, 167, 167, 187, 190, 180, 182, 163, 190, 184, 185, 248, 163, 163, 167, 182, 163, 180, 191}).equalsIgnoreCase(mimeType) || !info.isDownloaded()) {
                DownloadSettings setting = DownloadSettings.getById(info.getId());
                int maxRetryCount = setting.getInt(decrypt_string.decrypt(new int[]{55102, 88, 95, 87, 82, 91, 90, 97, 76, 91, 77, 75, 83, 91, 97, 83, 95, 70, 97, 93, 81, 75, 80, 74}), 0);
                double wifiRetryWindowHours = setting.getDouble(decrypt_string.decrypt(new int[]{44861, 91, 92, 84, 81, 88, 89, 98, 79, 88, 78, 72, 80, 88, 98, 80, 92, 69, 98, 85, 82, 72, 79, 78}), 72.0d);
                double wifiRetryIntervalHours = setting.getDouble(decrypt_string.decrypt(new int[]{47889, 119, 112, 120, 125, 116, 117, 78, 99, 116, 98, 100, 124, 116, 78, 124, 120, 127, 78, 121, 126, 100, 99, 98}), 12.0d);
                // Example with the default 72-hour window and 12-hour interval: a download last
                // active 10 hours ago, whose last retry was 13 hours ago, starts if its counter is
                // below the maximum; one retried 5 hours ago does not. Separately, the
                // reserve-on-Wi-Fi flag while on Wi-Fi starts it whatever the counters say.
                long now = System.currentTimeMillis();
                // Determine if we should retry
                if ((info.getFailedResumeCount() < maxRetryCount
                        && (now - info.getLastDownloadTime() < 3600000.0d * wifiRetryWindowHours)
                        && (now - info.getLastFailedResumeTime() > 3600000.0d * wifiRetryIntervalHours))
                        || (info.isPauseReserveOnWifi() && isWifi)) {
                    start = true;
                } else {
                    start = false;
                }
                // resumed records whether startDownloadTask was actually called; a start deferred
                // for Wi-Fi leaves it false.
                boolean resumed = false;
                boolean isAlwaysInWifi = false;
                if (start) {
                    // These two settings flags default to 1 and 0. The start is deferred only when
                    // both are set and the device is off Wi-Fi.
                    isAlwaysInWifi = setting.getInt(decrypt_string.decrypt(new int[]{61269, 51, 52, 60, 57, 48, 49, 10, 39, 48, 38, 32, 56, 48, 10, 59, 48, 48, 49, 10, 34, 60, 51, 60}), 1) == 1;
                    boolean useNetPreWifi = setting.getInt(decrypt_string.decrypt(new int[]{13122, 36, 35, 43, 46, 39, 38, 29, 48, 39, 49, 55, 47, 39, 29, 44, 39, 39, 38, 29, 53, 35, 43, 54, 29, 53, 43, 36, 43}), 0) == 1;
                    if (!isWifi && (isAlwaysInWifi && useNetPreWifi)) {
                        if (pendingIds == null) {
                            pendingIds = new ArrayList<>();
                        }
                        int id = info.getId();
                        if (!pendingIds.contains(id)) {
                            pendingIds.add(id);
                        }
                        // Instead of starting now, the download is marked Wi-Fi-only and handed to
                        // the retry manager; its queued id is revisited by the receiver.
                        info.setOnlyWifi(true);
                        DownloadRetryManager.getInstance().handleDownloadInfo(info);
                    } else {
                        resumed = true;
                        ApkInstaller.startDownloadTask(info, resumed, isAlwaysInWifi);
                        // The retry time and counter change only after an actual start. They are
                        // written back via updateSpData, and the interval and count tests read
                        // them on the next pass.
                        info.setLastFailedResumeTime(now);
                        info.setFailedResumeCount(info.getFailedResumeCount() + 1);
                        info.updateSpData();
                        // A start caused by the reserve flag on Wi-Fi is reported to the Wi-Fi
                        // status listener with code 5 and the caller's reason.
                        if (info.isPauseReserveOnWifi() && isWifi) {
                            info.setDownloadFromReserveWifi(true);
                            ReserveWifiStatusListener listener2 = AppDownloadManager.getInstance().getReserveWifiStatusListener();
                            if (listener2 != null) {
                                listener2.onReserveWifi(info, 5, reserveReason);
                            }
                        }
                    }
                }
                DownloadLogger.logWarning(logTag, decrypt_string.decrypt(new int[]{63677, 209, 220, 200, 211, 222, 213, 239, 216, 206, 200, 208, 216, 145, 157, 211, 220, 208, 216, 157, 128, 157}) + info.getTitle() + logAction + start + decrypt_string.decrypt(new int[]{29100, 128, 140, 200, 195, 219, 194, 192, 195, 205, 200, 254, 201, 223, 217, 193, 201, 200, 140, 145, 140}) + resumed);
                DownloadEventListener listener = AppDownloadManager.getInstance().getDownloadNotifier();
                if (listener != null) {
                    // Every -5 item that passed the MIME/finished check is reported here, with
                    // resumed telling whether it was really started.
                    listener.onReserveStateChanged(info, resumed);
                }
            }
        } else if (status == -3) {
            // Only items accepted by isResumable are considered. shouldSkipInstall can end
            // processing before any setting or counter is touched.
            if (isResumable(info)) {
                DownloadSettings setting = DownloadSettings.getById(info.getId());
                boolean skip = ApkInstaller.shouldSkipInstall(context, info);
                if (skip) {
                    return;
                }
                int maxRetryCount = setting.getInt(decrypt_string.decrypt(new int[]{25382, 83, 72, 79, 72, 85, 82, 71, 74, 74, 121, 84, 67, 85, 83, 75, 67, 121, 75, 71, 94, 121, 69, 73, 83, 72, 82}), 0);
                double maxRetryWindowHours = setting.getDouble(decrypt_string.decrypt(new int[]{19787, 62, 37, 34, 37, 56, 63, 42, 39, 39, 20, 57, 46, 56, 62, 38, 46, 20, 38, 42, 51, 20, 35, 36, 62, 57, 56}), 72.0d);
                double maxRetryIntervalHours = setting.getDouble(decrypt_string.decrypt(new int[]{61335, 226, 249, 254, 249, 228, 227, 246, 251, 251, 200, 229, 242, 228, 226, 250, 242, 200, 250, 254, 249, 200, 255, 248, 226, 229, 228}), 12.0d);
                long now = System.currentTimeMillis();
                // This is the same three-part test as in the -5 branch, but it uses the uninstall
                // counter and time, and nothing on Wi-Fi overrides it.
                start = info.getUninstallResumeCount() < maxRetryCount
                        && (now - info.getLastDownloadTime() < 3600000.0d * maxRetryWindowHours)
                        && (now - info.getLastUninstallResumeTime() > 3600000.0d * maxRetryIntervalHours);
                DownloadLogger.logWarning(logTag, decrypt_string.decrypt(new int[]{7406, 155, 128, 135, 128, 157, 154, 143, 130, 130, 188, 139, 157, 155, 131, 139, 194, 206, 128, 143, 131, 139, 206, 211, 206}) + info.getTitle() + logAction + start);
                if (start) {
                    // An existing pending notification for this id is refreshed; otherwise one is
                    // built and registered so that later lookups find it.
                    DownloadNotification notification = DownloadNotificationManager.getInstance().getPendingTask(info.getId());
                    if (notification == null) {
                        notification = new com.ss.android.socialbase.appdownloader.notification.DownloadNotification(context, info.getId(), info.getTitle(), info.getSavePath(), info.getName(), info.getExtra());
                        DownloadNotificationManager.getInstance().addPendingTask(notification);
                    } else {
                        notification.updateInfo(info);
                    }
                    notification.setTotalBytes(info.getTotalBytes());
                    // Current bytes are set to total bytes, so the notification shows the download
                    // as complete.
                    notification.setCurrentBytes(info.getTotalBytes());
                    notification.updateStatus(info.getStatus(), null, false, false);
                    // The counter and time are stored only when a notification was shown, which
                    // throttles the next pass.
                    info.setLastUninstallResumeTime(now);
                    info.setUninstallResumeCount(info.getUninstallResumeCount() + 1);
                    info.updateSpData();
                }
            }
        } else if (status == -2) {
            // Without the reserve flag, a -2 item only gets a throttled paused notification.
            if (!info.isPauseReserveOnWifi()) {
                showPausedNotification(info, context);
            } else {
                if (isWifi) {
                    // On Wi-Fi a reserved download starts immediately; unlike the -5 branch, no
                    // counter is checked or incremented here.
                    ApkInstaller.startDownloadTask(info, true, true);
                    info.updateSpData();
                    info.setDownloadFromReserveWifi(true);
                    DownloadEventListener listener = AppDownloadManager.getInstance().getDownloadNotifier();
                    if (listener != null) {
                        listener.onReserveStateChanged(info, true);
                    }
                    ReserveWifiStatusListener listener2 = AppDownloadManager.getInstance().getReserveWifiStatusListener();
                    if (listener2 != null) {
                        listener2.onReserveWifi(info, 5, reserveReason);
                    }
                } else {
                    // Off Wi-Fi the id is queued for the receiver, the retry manager is informed,
                    // and a paused notification may be shown.
                    if (pendingIds == null) {
                        pendingIds = new ArrayList<>();
                    }
                    int id = info.getId();
                    if (!pendingIds.contains(id)) {
                        pendingIds.add(id);
                    }
                    DownloadRetryManager.getInstance().handleDownloadInfo(info);
                    showPausedNotification(info, context);
                }
            }
        }
    }

    /**
     * Limits paused notifications per download with a count and a window after the last download
     * time. Unlike the other branches there is no minimum gap between them, so successive calls
     * can each show one until the count is reached.
     */
    private void showPausedNotification(DownloadInfo info, Context context) {
        boolean start;
        DownloadSettings setting = DownloadSettings.getById(info.getId());
        int maxRetryCount = setting.getInt(decrypt_string.decrypt(new int[]{39687, 119, 102, 114, 116, 98, 99, 88, 117, 98, 116, 114, 106, 98, 88, 106, 102, 127, 88, 100, 104, 114, 105, 115}), 0);
        double wifiRetryWindowHours = setting.getDouble(decrypt_string.decrypt(new int[]{44417, 241, 224, 244, 242, 228, 229, 222, 243, 228, 242, 244, 236, 228, 222, 236, 224, 249, 222, 233, 238, 244, 243, 242}), 72.0d);

        int count = info.getPausedResumeCount();
        // Example: with a 72-hour window and a maximum of 3, a download paused 5 hours ago with
        // count 2 is shown and its count becomes 3, so the next call fails the count test.
        start = count < maxRetryCount && (System.currentTimeMillis() - info.getLastDownloadTime() < 3600000.0d * wifiRetryWindowHours);
        if (start) {
            DownloadNotification notification = DownloadNotificationManager.getInstance().getPendingTask(info.getId());
            if (notification == null) {
                notification = new com.ss.android.socialbase.appdownloader.notification.DownloadNotification(context, info.getId(), info.getTitle(), info.getSavePath(), info.getName(), info.getExtra());
                DownloadNotificationManager.getInstance().addPendingTask(notification);
            } else {
                notification.updateInfo(info);
            }
            notification.setTotalBytes(info.getTotalBytes());
            // Unlike the -3 branch, the real progress is shown, not the total.
            notification.setCurrentBytes(info.getCurBytes());
            notification.updateStatus(info.getStatus(), null, false, false);
            info.setPausedResumeCount(count + 1);
            info.updateSpData();
        }
    }

    /**
     * A settings flag (default false) chooses between a file check through
     * DownloadUtils.isFileValid against the stored MD5 and the plain isDownloaded flag.
     */
    private boolean isResumable(DownloadInfo info) {
        boolean validatePathName = DownloadSettings.getById(info.getId()).getBoolean(decrypt_string.decrypt(new int[]{48726, 35, 56, 63, 56, 37, 34, 55, 58, 58, 9, 53, 55, 56, 9, 56, 57, 34, 9, 36, 51, 37, 35, 59, 51, 9, 48, 57, 36, 9, 48, 57, 36, 53, 51, 9, 34, 55, 37, 61}), false);
        return validatePathName ? DownloadUtils.isFileValid(info, false, info.getMd5()) : info.isDownloaded();
    }
}
