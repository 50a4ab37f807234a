/*
 * Schedules delayed install reminders for ad downloads and reports an event for each attempt. The
 * first, second and third action families each pick a delay in seconds, either fixed at 5 or read
 * from per-download settings. Each then checks a per-download enable flag, starts an icon load and
 * queues a task on ThreadPoolManager. When the task fires, it reloads DownloadInfo and checks
 * whether its reminder condition still holds. It then either posts a notification through
 * sendInstallNotification or records a skip code, and sends an event with the same JSON object.
 */
package com.ss.android.downloadlib.download;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.ThreadPoolManager;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.DownloadJsonFiller;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.appdownloader.notification.NotificationIconCache;
import com.ss.android.socialbase.appdownloader.notification.PermissionHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadActionScheduler {

    /**
     * Returns the single instance held by SingletonHolder; the private constructor prevents other
     * instances.
     */
    public static DownloadActionScheduler getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static DownloadActionScheduler instance = new DownloadActionScheduler();
    }

    private DownloadActionScheduler() {

    }

    /**
     * Uses a fixed 5-second delay and skips the settings lookup that scheduleFirstAction does;
     * checkDownloadsPeriodically in DownloadEventListener calls this form.
     */
    public void scheduleAction(final AdDownloadInfo adDownloadInfo) {
        scheduleFirstActionDelayed(adDownloadInfo, 5L); // by default 5 seconds
    }

    /**
     * The only entry point here that returns quietly on a null argument. The delay comes from a
     * settings integer with default 5, so a missing value gives the same delay as scheduleAction.
     */
    public void scheduleFirstAction(final AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo == null) return;
        int id = adDownloadInfo.getDownloadId();
        DownloadSettings settings = DownloadSettings.getById(id);
        long delayTime = settings.getInt(
                decrypt_string.decrypt(
                        new int[]{7039, 17, 16, 11, 22, 32, 28, 16, 17, 11,
                                22, 17, 10, 26, 32, 27, 26, 19, 30, 6, 32, 12, 26, 28, 12}), 5);
        scheduleFirstActionDelayed(adDownloadInfo, delayTime);
    }

    /**
     * i is the delay in seconds and is multiplied by 1000 for the scheduler, so 5 becomes 5000 ms.
     * adDownloadInfo must not be null because its id is read at once.
     */
    private void scheduleFirstActionDelayed(final AdDownloadInfo adDownloadInfo, long i) {
        final int id = adDownloadInfo.getDownloadId();
        DownloadSettings settings = DownloadSettings.getById(id);
        // Feature gate: any value other than exactly 1 returns without scheduling, loading an icon
        // or sending an event.
        if (settings.getInt(
                decrypt_string.decrypt(
                        new int[]{64674, 204, 205, 214, 203, 196, 203, 193, 195,
                                214, 203, 205, 204, 253, 205, 210, 214, 253, 144})) != 1) return;
        // Starts the icon load when the action is scheduled rather than when the task runs.
        cacheAppIcon(id);
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
                // The record is read when the task fires, not when it is scheduled, so the checks
                // below see the state after the delay; it may be null by then.
                DownloadInfo downloadInfo = downloader.getDownloadInfo(id);
                JSONObject jsonObject = new JSONObject();
                // Tags the event with action type 1; the second and third actions use 2 and 3
                // under the same kind of field.
                AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{41495, 99, 99, 115, 120, 96, 121, 123, 120, 118, 115, 114, 101, 72, 99, 110, 103, 114}), 1);
                DownloadJsonFiller.fillDownloadInfo1(downloadInfo, jsonObject);
                // A reminder is posted only when the real status is -2 and the download is not
                // marked pause-reserve-on-wifi. Any other case, including a null record, stores
                // skip code 1001 instead.
                if (downloadInfo != null && -2 == downloadInfo.getRealStatus()
                        && !downloadInfo.isPauseReserveOnWifi()) {
                    sendInstallNotification(id, adDownloadInfo ,jsonObject);
                } else {
                    AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{44461, 200, 223, 223, 194, 223, 242, 206, 194, 201, 200}), 1001);
                }
                // Sent on every path. When a notification is posted, this event follows the one
                // sendInstallNotification sends, and both carry the same jsonObject.
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{31843, 7, 12, 20, 13, 15, 12, 2, 7, 60, 13, 12, 23, 10, 5, 10, 0, 2, 23, 10, 12, 13, 60, 23, 17, 26, 60, 16, 11, 12, 20}), jsonObject, adDownloadInfo);
            }
        }, i * 1000);
    }

    public void scheduleSecondAction(final AdDownloadInfo adDownloadInfo) {
        // Second action with the fixed 5-second delay, used by checkDownloadsPeriodically for
        // completed downloads.
        scheduleSecondActionDelayed(adDownloadInfo, 5L); // by default 5 seconds
    }

    public void scheduleSecondActionFromConfig(final AdDownloadInfo adDownloadInfo) {
        // Unlike scheduleFirstAction there is no null check here. The delay comes from settings
        // with a default of 5 seconds.
        int id = adDownloadInfo.getDownloadId();
        DownloadSettings settings = DownloadSettings.getById(id);
        long delayTime = settings.getInt(decrypt_string.decrypt(new int[]{23089, 95, 94, 69, 88, 110, 88, 95, 66, 69, 80, 93, 93, 110, 85, 84, 93, 80, 72, 110, 66, 84, 82, 66}), 5);
        scheduleSecondActionDelayed(adDownloadInfo, delayTime);
    }

    private void scheduleSecondActionDelayed(final AdDownloadInfo adDownloadInfo, long i) {
        final int id = adDownloadInfo.getDownloadId();
        DownloadSettings settings = DownloadSettings.getById(id);
        // Same enable gate as the first action: only a value of exactly 1 lets scheduling
        // continue.
        if (settings.getInt(decrypt_string.decrypt(new int[]{45978, 244, 245, 238, 243, 252, 243, 249, 251, 238,
                243, 245, 244, 197, 245, 234, 238, 197, 168})) != 1) return;
        cacheAppIcon(id);
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
                DownloadInfo downloadInfo = downloader.getDownloadInfo(id);
                JSONObject jsonObject = new JSONObject();
                AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{48285, 233, 233, 249, 242, 234, 243, 241, 242, 252, 249, 248, 239, 194, 233, 228, 237, 248}), 2);
                DownloadJsonFiller.fillDownloadInfo1(downloadInfo, jsonObject);
                // A reminder is posted only while the app is not installed; an installed app
                // records skip code 1002.
                if (AdEventUtils.isInstalled(adDownloadInfo)) {
                    AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{44529, 148, 131, 131, 158, 131, 174, 146, 158, 149, 148}), 1002);
                } else {
                    sendInstallNotification(id, adDownloadInfo,jsonObject);
                }
                // Sent regardless of which branch ran, carrying either the skip code or the
                // notification outcome.
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{8746, 78, 69, 93, 68, 70, 69, 75, 78, 117, 68, 69, 94, 67, 76, 67, 73, 75, 94, 67, 69, 68, 117, 94, 88, 83, 117, 89, 66, 69, 93}), jsonObject, adDownloadInfo);
            }
        }, i * 1000);
    }

    public void scheduleThirdAction(final AdDownloadInfo adDownloadInfo) {
        // The third action goes through the public scheduleActionDelayed with a fixed 5-second
        // delay.
        scheduleActionDelayed(adDownloadInfo, 5L);
    }

    public void scheduleThirdActionFromConfig(final AdDownloadInfo adDownloadInfo) {
        int id = adDownloadInfo.getDownloadId();
        DownloadSettings settings = DownloadSettings.getById(id);
        long delayTime = settings.getInt(decrypt_string.decrypt(new int[]{44481, 175, 174, 181, 168, 158, 174, 177, 164, 175, 158, 165, 164, 173, 160, 184, 158, 178, 164, 162, 178}), 5);
        scheduleActionDelayed(adDownloadInfo, delayTime);
    }

    /**
     * Public, so callers may pass any delay in seconds; it applies the same enable gate and icon
     * load as the other two actions.
     */
    public void scheduleActionDelayed(final AdDownloadInfo adDownloadInfo, long i) {
        final int id = adDownloadInfo.getDownloadId();
        DownloadSettings settings = DownloadSettings.getById(id);
        if (settings.getInt(decrypt_string.decrypt(new int[]{60556, 226, 227, 248, 229, 234, 229, 239, 237, 248, 229, 227, 226, 211, 227, 252, 248, 211, 190})) != 1) return;
        cacheAppIcon(id);
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
                DownloadInfo downloadInfo = downloader.getDownloadInfo(id);
                JSONObject jsonObject = new JSONObject();
                AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{33202, 198, 198, 214, 221, 197, 220, 222, 221, 211, 214, 215, 192, 237, 198, 203, 194, 215}), 3);
                DownloadJsonFiller.fillDownloadInfo1(downloadInfo, jsonObject);
                // Checks by package name whether the app has been opened. An opened app records
                // skip code 1003; otherwise a reminder is attempted.
                if (AdEventUtils.isAppOpened(adDownloadInfo.getPackageName())) {
                    AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{9333, 16, 7, 7, 26, 7, 42, 22, 26, 17, 16}), 1003);
                } else {
                    sendInstallNotification(id, adDownloadInfo,jsonObject);
                }
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{29970, 118, 125, 101, 124, 126, 125, 115, 118, 77, 124, 125, 102, 123, 116, 123, 113, 115, 102, 123, 125, 124, 77, 102, 96, 107, 77, 97, 122, 125, 101}), jsonObject, adDownloadInfo);
            }
        }, i * 1000);
    }

    /**
     * Each early return writes a reason code into the caller's jsonObject so the caller's event
     * explains the skip. Code 1004 means notification permission is missing, and 1005 means the
     * download record is gone. Its own event is sent only after the notification has been built,
     * registered and refreshed.
     */
    private void sendInstallNotification(int id, AdDownloadInfo adDownloadInfo, JSONObject jsonObject){
        boolean isAlllowed = PermissionHelper.hasPermission();
        if(!isAlllowed){
            AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{29647, 170, 189, 189, 160, 189, 144, 172, 160, 171, 170}), 1004);
            return;
        }
        Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
        DownloadInfo downloadInfo = downloader.getDownloadInfo(id);
        if(downloadInfo == null){
            AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{29647, 170, 189, 189, 160, 189, 144, 172, 160, 171, 170}), 1005);
            return;
        }
        // Cancels any pending notification for the same id before a new one is built and
        // registered under that id.
        if(DownloadNotificationManager.getInstance().getPendingTask(id) != null){
            DownloadNotificationManager.getInstance().cancelNotification(id);
        }
        com.ss.android.socialbase.downloader.notification.DownloadNotification downloadNotification = new DownloadNotification(
                DownloadGlobals.getContext(),
                id,
                downloadInfo.getTitle(),
                downloadInfo.getSavePath(),
                downloadInfo.getName(),
                downloadInfo.getExtra());
        // Byte counts and status are copied from the current record before the notification is
        // registered with the manager and then refreshed.
        downloadNotification.setCurrentBytes(downloadInfo.getCurBytes());
        downloadNotification.setTotalBytes(downloadInfo.getTotalBytes());
        downloadNotification.updateStatus(downloadInfo.getStatus(),null ,false ,false);
        DownloadNotificationManager.getInstance().addPendingTask(downloadNotification);
        downloadNotification.refresh(null,false);
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{51629, 201, 194, 218, 195, 193, 194, 204, 201, 242, 195, 194, 217, 196, 203, 196, 206, 204, 217, 196, 194, 195, 242, 222, 197, 194, 218}), jsonObject, adDownloadInfo);
    }

    /**
     * Loads an icon only when the cache has none for this id, so repeated scheduling does not
     * reload it. Nothing is loaded when the download record is missing.
     */
    public void cacheAppIcon(final int id) {
        if (NotificationIconCache.getInstance().getIcon(id) == null) {
            Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
            DownloadInfo downloadInfo = downloader.getDownloadInfo(id);
            if(downloadInfo != null){
                String iconUrl = downloadInfo.getIconUrl();
                NotificationIconCache.getInstance().loadIcon(id, iconUrl);
            }
        }
    }
}
