/*
 * Tracks ad-driven app downloads from the moment a download starts until the app is installed, and
 * reports each stage as a JSON analytics event. A lazily created singleton registers itself as the
 * installer result callback and as an activity lifecycle listener. onStartDownload moves an ad
 * record from status 1 to status 2 and resolves the real package name. onAppInstalled matches a
 * newly installed package to a cached ad record and sends its install event once. Foreground and
 * background transitions start a throttled sweep that reports finished ads and evicts stale
 * records. PendingDownloadCheck runs a delayed check and turns disk space, hash, signature and
 * foreground timing into 2000-range result codes.
 */
package com.ss.android.downloadlib;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.AppStateListener;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdDownloadModel2;
import com.ss.android.downloadlib.addownload.AdDownloadTask;
import com.ss.android.downloadlib.addownload.AdRetryHelper;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cleanup.DownloadCache;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.addownload.matching.PackageMatcher;
import com.ss.android.downloadlib.addownload.p.InstallPrompt;
import com.ss.android.downloadlib.addownload.record.DownloadRecordWriter;
import com.ss.android.downloadlib.click.AdClickHandler;
import com.ss.android.downloadlib.click.BackgroundDelayScheduler;
import com.ss.android.downloadlib.click.DownloadCallback;
import com.ss.android.downloadlib.click.InstallGuideTimer;
import com.ss.android.downloadlib.click.PrecheckCallback;
import com.ss.android.downloadlib.click.PrecheckRunner;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.download.DownloadActionScheduler;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.DownloadJsonFiller;
import com.ss.android.filehash.FileHasher;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.ApkInstaller;
import com.ss.android.socialbase.appdownloader.AppInstaller;
import com.ss.android.socialbase.appdownloader.DownloadJsonRecord;
import com.ss.android.socialbase.appdownloader.notification.PermissionHelper;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetworkLevel;
import com.ss.android.socialbase.downloader.network.NetworkSpeedTracker;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves four callback roles. The installer result and launch callbacks, the app
 * state callbacks, and the lifecycle callbacks all route into the same shared model cache and
 * event sender.
 */
public class DownloadController2 implements AppStateListener, AppInstaller.ResultCallback, com.ss.android.socialbase.downloader.depend.DownloadCallback, ActivityLifecycleMonitor.Listener {
    /**
     * Tag passed to every log call made from this class and from its nested tasks.
     */
    private static String TAG = "p";
    /**
     * Wall-clock time of the last sweep that onCheckTrigger accepted. It stays 0 until the first
     * trigger, which selects the longer first delay.
     */
    private long lastCheckTime;
    /**
     * The most recently armed delayed check. cancelPendingCheck stamps it and drops the reference,
     * but the scheduled runnable still runs later and reads the stamp.
     */
    private PendingDownloadCheck pendingCheck;
    /**
     * Volatile so that the double-checked lookup in getInstance never publishes a half-built
     * instance to another thread.
     */
    private static volatile DownloadController2 instance;
    /**
     * Registration happens in the constructor, so it takes place once per process, when
     * getInstance is first called.
     */
    private DownloadController2() {
        AppInstaller.setResultCallback(this);
        ActivityLifecycleMonitor.getInstance().addListener(this);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null. The second
     * null test stops two racing threads from each building an instance and registering its
     * callbacks twice.
     */
    public static DownloadController2 getInstance() {
        if (instance == null) {
            synchronized (DownloadController2.class) {
                if (instance == null) {
                    instance = new DownloadController2();
                }
            }
        }
        return instance;
    }

    /**
     * Runs under the class lock, so concurrent start notifications for different downloads are
     * handled one at a time. A null download or null ad record is logged and ignored.
     */
    public static void onStartDownload(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        synchronized (DownloadController2.class) {
            if (downloadInfo == null) {
                ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{64671, 240, 241, 219, 240, 232, 241, 243, 240, 254, 251, 217, 246, 241, 246, 236, 247, 191, 246, 241, 249, 240, 191, 241, 234, 243, 243}));
                return;
            }
            if (adInfo == null) {
                ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{471, 184, 185, 147, 184, 160, 185, 187, 184, 182, 179, 145, 190, 185, 190, 164, 191, 247, 185, 182, 163, 190, 161, 178, 154, 184, 179, 178, 187, 247, 185, 162, 187, 187}));
                return;
            }
            // Only a record still in status 1 is processed. Setting it to status 2 below makes a
            // repeated start notification for the same record return here.
            if (adInfo.getStatus() != 1) {
                return;
            }
            // The second follow-up action is scheduled from configuration before the record's
            // fields change, so it receives the record as it was before the start.
            DownloadActionScheduler.getInstance().scheduleSecondActionFromConfig(adInfo);
            // The package name is taken from the downloaded archive when it can be read and
            // differs from the recorded one. It becomes the key used by later install matching.
            String str = resolveArchivePackage(downloadInfo, adInfo);
            DownloadModelCache.getInstance().updatePackageName(downloadInfo.getUrl(), str);
            // The cache returns a map of ad records for this URL with their package names already
            // updated. This record is added to that map so that a single saveAll persists all of
            // them together.
            Map<Long, AdDownloadInfo> map = DownloadModelCache.getInstance().updatePackageNameByUrl(downloadInfo.getUrl(), str);
            adInfo.setCreateTime(System.currentTimeMillis());
            // Status 2 marks the download as started. checkDownloads later treats status-2 records
            // as candidates for install reporting.
            adInfo.setStatus(2);
            adInfo.setPackageName(str);
            // put replaces any copy already held under this id, so the record saved next carries
            // the new create time, status and package.
            map.put(adInfo.getId(), adInfo);
            DownloadAdStore.getInstance().saveAll(map.values());
            sendDownloadStartEvent(adInfo);
            DownloadTaskManager.getInstance().notifyDownloadCompleted(downloadInfo, str);
            // The steps below run only when the MIME type equals this fixed value. Other downloads
            // stop after the start event and the task notification.
            if (decrypt_string.decrypt(new int[]{51690, 139, 154, 154, 134, 131, 137, 139, 158, 131, 133, 132, 197, 156, 132, 142, 196, 139, 132, 142, 152, 133, 131, 142, 196, 154, 139, 137, 129, 139, 141, 143, 199, 139, 152, 137, 130, 131, 156, 143}).equals(downloadInfo.getMimeType())) {
                // A retry is scheduled only when both the per-ad setting and the global extra JSON
                // value are something other than 1. Both default to 1, so when neither is
                // configured no retry is scheduled.
                if (AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2)adInfo).getInt(decrypt_string.decrypt(new int[]{27704, 93, 86, 89, 90, 84, 93, 103, 89, 72, 72, 103, 81, 86, 75, 76, 89, 84, 84, 103, 74, 93, 91, 93, 81, 78, 93, 74}), 1) != 1 && DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{58210, 7, 12, 3, 0, 14, 7, 61, 3, 18, 18, 61, 11, 12, 17, 22, 3, 14, 14, 61, 16, 7, 1, 7, 11, 20, 7, 16}), 1) != 1) {
                    AdRetryHelper.getInstance().scheduleDownload(adInfo);
                }
                // Hashes the finished file in the background and stores the hash keyed by ad id.
                // getInstallStatusCode reads it back later.
                getInstance().saveDownloadPath(downloadInfo, adInfo);
                // The back-dialog entry records the ids, package, title and target path that
                // InstallPrompt needs to prompt again later.
                if (adInfo.isEnableBackDialog()) {
                    InstallPrompt.getInstance().saveEntry(downloadInfo.getId(), adInfo.getId(), adInfo.getExtraValue(), str, downloadInfo.getTitle(), adInfo.getLogExtra(), downloadInfo.getTargetFilePath());
                }
                // Writes a lasting record linking the download id, ad id, log extra and resolved
                // package.
                DownloadRecordWriter.save(downloadInfo, adInfo.getId(), adInfo.getLogExtra(), str);
            }
        }
    }

    /**
     * Called with the package name of an app that has just been installed. It runs under the
     * instance lock, so two install callbacks never interleave their cache lookups and cleanup.
     */
    public void onAppInstalled(final String packageName) {
        synchronized (this) {
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            // When AdEventUtils reports itself disabled, this throws instead of returning, so the
            // failure reaches whoever called this method.
            if (AdEventUtils.isDisabled()) {
                throw new RuntimeException(decrypt_string.decrypt(new int[]{62958, 134, 143, 128, 138, 130, 139, 175, 158, 158, 167, 128, 157, 154, 143, 130, 130, 139, 138, 206, 135, 128, 206, 131, 143, 135, 128, 206, 154, 134, 156, 139, 143, 138, 192}));
            }
            // The package name is the only link between the installed app and an ad record. That
            // is why onStartDownload stores the resolved archive package on the record.
            final AdDownloadInfo adInfo = DownloadModelCache.getInstance().findByPackageName(packageName);
            if (adInfo == null) {
                // An unmatched package is remembered so that sendDownloadEvent can later pair it
                // with a record through matchRecord or findRecordAfter.
                PackageMatcher.getInstance().addPackage(packageName);
                return;
            }
            // The live task for this URL, if one exists, is told about the install whether or not
            // the install event has already been sent.
            AdDownloadTask adDownloadTask = DownloadTaskManager.getInstance().getDownloadTask(adInfo.getDownloadUrl());
            if (adDownloadTask != null) {
                adDownloadTask.notifyInstalled();
            }
            // started is set by the compareAndSet in onDownloadCompleted. Once the install event
            // has been sent, a second install callback for the same package stops here.
            if (adInfo.started.get()) {
                return;
            }
            // The download notification is cancelled only when this per-download setting equals 1.
            // It has no default, so an unset value leaves the notification in place.
            if (DownloadSettings.getById(adInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{30762, 68, 69, 94, 67, 76, 67, 73, 75, 94, 67, 69, 68, 117, 69, 90, 94, 117, 24})) == 1) {
                DownloadNotificationManager.getInstance().cancelNotification(adInfo.getDownloadId());
            }
            PrecheckRunner precheckRunner = new PrecheckRunner();
            // Maximum wait handed to the precheck, read from the ad's settings with a default of
            // 0.
            int maxWait = AdDownloadSettings.getDownloadInfoByAd((AdDownloadModel2) adInfo).getInt(decrypt_string.decrypt(new int[]{23232, 180, 178, 185, 159, 161, 176, 176, 172, 169, 174, 171, 159, 164, 165, 172, 161, 185, 159, 161, 166, 180, 165, 178, 159, 169, 174, 179, 180, 161, 172, 172, 165, 164}), 0);
            // The precheck reports asynchronously. Everything after this call runs without waiting
            // for the callback, so the install event and the file cleanup below do not depend on
            // its outcome.
            precheckRunner.check(adInfo, new PrecheckCallback() {
                @Override
                public void onResult(boolean success) {
                    DownloadLogger.logInfo(TAG, decrypt_string.decrypt(new int[]{57572, 133, 148, 148, 166, 133, 135, 143, 162, 139, 150, 129, 131, 150, 139, 145, 138, 128, 201, 218}) + success);
                    // On success, the delegate activity opens when three things hold: the click
                    // was not handled (or no guide was visible), the download is paused, and the
                    // error code is 4. Any other combination does nothing.
                    if (success) {
                        // the click is only tried while the install guide is visible
                        if ((InstallGuideTimer.isGuideVisible(adInfo) ? !AdClickHandler.handleDownloadClick(packageName, adInfo) : true)
                                && InstallGuideTimer.isDownloadPaused(adInfo) && adInfo.getErrorCode() == 4) {
                            InstallPrompt.getInstance().startDelegateActivity(adInfo);
                        }
                        return;
                    }
                    // On a failed precheck the click is always attempted. The delegate activity
                    // opens when the click was not handled and the error code is 4.
                    boolean handled = AdClickHandler.handleDownloadClick(packageName, adInfo);
                    if (!handled && adInfo.getErrorCode() == 4) {
                        InstallPrompt.getInstance().startDelegateActivity(adInfo);
                    }
                }
            }, maxWait);
            // The third configured follow-up action is scheduled for each install that reaches
            // this point, that is, each install whose event has not yet been sent.
            DownloadActionScheduler.getInstance().scheduleThirdActionFromConfig(adInfo);
            // Sends the install event. The compareAndSet inside guarantees one event per record,
            // even if checkDownloads reaches the same record concurrently.
            onDownloadCompleted(packageName, adInfo);
            // Clears any install prompt still pending for this package, so a prompt is not shown
            // for an app that is already installed.
            InstallPrompt.getInstance().resetPendingPackage(packageName);
            Downloader downloader = Downloader.getInstance(DownloadGlobals.getContext());
            // Only successful downloads with this fixed MIME type are searched, because
            // findDownloadInfo compares package names or parses each file as an archive.
            List<DownloadInfo> list = downloader.getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{29866, 203, 218, 218, 198, 195, 201, 203, 222, 195, 197, 196, 133, 220, 196, 206, 132, 203, 196, 206, 216, 197, 195, 206, 132, 218, 203, 201, 193, 203, 205, 207, 135, 203, 216, 201, 194, 195, 220, 207}));
            // The match is made by package name, not by ad id, so it can find a download that is
            // no longer linked to this record.
            DownloadInfo targetDownloadInfo = findDownloadInfo(list, packageName);
            if (targetDownloadInfo != null) {
                // The notification is dismissed unless this setting is 1, which is the opposite
                // test from the earlier cancel step. When the setting is unset, the notification
                // is dismissed here rather than cancelled.
                if (DownloadSettings.getById(targetDownloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{7297, 239, 238, 222, 233, 232, 229, 228, 222, 239, 238, 245, 232, 231, 232, 226, 224, 245, 232, 238, 239})) != 1) {
                    DownloadNotificationManager.getInstance().dismissNotification(targetDownloadInfo.getId());
                }
                DownloadTaskManager.getInstance().notifyDownloadPaused(targetDownloadInfo, packageName);
                // The downloaded file is deleted once the app is installed. The task is notified
                // first, while the DownloadInfo still describes an existing file.
                DownloadCache.deleteDownloadFile(targetDownloadInfo);
            } else {
                // Listeners are still told about the package when no matching download was found,
                // with a null DownloadInfo in its place.
                DownloadTaskManager.getInstance().notifyDownloadPaused(null, packageName);
            }
        }
    }

    /**
     * Arms the delayed check that explains why an install did not happen. The last argument is the
     * initial result code: only 2000 triggers the configured delay and the full evaluation in
     * computeCheckResult. Any other code is reported unchanged after 2 seconds.
     */
    void scheduleDownloadCheck(DownloadInfo downloadInfo, AdDownloadInfo adInfo, int missingCountint) {
        if (downloadInfo != null) {
            if (adInfo == null) {
                return;
            }
            // Only one check is tracked at a time. Stamping the previous one first means an
            // earlier check can never overwrite the one being armed now.
            cancelPendingCheck();
            long startTime = System.currentTimeMillis();
            adInfo.setStartTime(startTime);
            // The free space on the data directory, with -1 as the fallback, is stored in the
            // record's pausedAt field. performCheck reads it back through getPausedAt as the space
            // available when the check was armed.
            adInfo.setPausedAt(AdEventUtils.getAvailableSpace(Environment.getDataDirectory(), -1));
            long delay = 2000;
            // Example: with code 2000 and the setting at 10000, the delay is raised to the 30000
            // floor; with the setting unset it is 120000. A negative setting disables the check
            // entirely.
            if (missingCountint == 2000) {
                delay = DownloadSettings.getById(downloadInfo.getId()).getLong(decrypt_string.decrypt(new int[]{28781, 14, 5, 8, 14, 6, 50, 4, 3, 30, 25, 12, 1, 1, 50, 11, 12, 4, 1, 8, 9, 50, 9, 8, 1, 12, 20, 50, 25, 4, 0, 8}), 120000);
                if (delay < 0) {
                    return;
                }
                delay = Math.max(delay, 30000);
            }
            // The ad id goes into the field PendingDownloadCheck calls downloadId, and the
            // download id goes into infoId. scheduleCheck later receives them in that same order.
            PendingDownloadCheck pendingDownloadCheck = new PendingDownloadCheck(adInfo.getId(), downloadInfo.getId(), startTime, missingCountint);
            ThreadPoolManager.getInstance().schedule(pendingDownloadCheck, delay);
            // Stored so that onForeground can stamp this check through cancelPendingCheck before
            // it runs.
            this.pendingCheck = pendingDownloadCheck;
            DownloadAdStore.getInstance().save(adInfo);
        }
    }

    /**
     * Schedules the late install-matching pass for one ad id. The second argument is the download
     * id, used only to look up settings. Example: a setting of 60000 is raised to the 300000
     * floor; unset, the delay is 900000. A negative setting schedules nothing.
     */
    public void scheduleCheck(final long downloadId, int count) {
        long delay = DownloadSettings.getById(count).getLong(decrypt_string.decrypt(new int[]{46760, 203, 192, 205, 203, 195, 247, 193, 198, 219, 220, 201, 196, 196, 247, 206, 193, 198, 193, 219, 192, 247, 192, 193, 194, 201, 203, 195, 247, 204, 205, 196, 201, 209, 247, 220, 193, 197, 205}), 900000);
        if (delay < 0) {
            return;
        }
        delay = Math.max(delay, 300000);
        // The runnable goes back through getInstance rather than capturing this, so it always acts
        // on the singleton.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DownloadController2.getInstance().sendDownloadEvent(downloadId);
            }
        };
        ThreadPoolManager.getInstance().schedule(runnable, delay);
    }

    /**
     * Last chance to report an install that onAppInstalled could not link to a record, for example
     * because the package name did not match. Every failure is caught and logged, so a scheduled
     * run never throws.
     */
    public void sendDownloadEvent(long downloadId) {
        int installStatus;
        try {
            AdDownloadInfo adInfo = DownloadModelCache.getInstance().getAdModel(downloadId);
            if (adInfo != null) {
                // Records for which isValidAd holds, or whose install event is already marked as
                // started, are skipped. Those are the cases onDownloadCompleted and onAppInstalled
                // handle.
                if (AdEventUtils.isValidAd(adInfo)) {
                    return;
                }
                if (adInfo.started.get()) {
                    return;
                }
                PackageMatcher.PackageRecord packageRecord = null;
                // Tries a direct match first, which also yields an install status. Otherwise it
                // takes a record found after this ad and marks the status as -1, which selects the
                // other event name below.
                Pair<PackageMatcher.PackageRecord, Integer> pair = PackageMatcher.getInstance().matchRecord(adInfo);
                if (pair != null) {
                    packageRecord = (PackageMatcher.PackageRecord) pair.first;
                    installStatus = (Integer) pair.second;
                } else {
                    packageRecord = PackageMatcher.getInstance().findRecordAfter(adInfo);
                    installStatus = -1;
                }
                if (packageRecord == null) {
                    return;
                }
                // The matched package is removed so that a later run for another ad cannot claim
                // the same install.
                PackageMatcher.getInstance().removePackage(packageRecord.packageName);
                JSONObject json = new JSONObject();
                json.put(decrypt_string.decrypt(new int[]{22938, 243, 244, 233, 238, 251, 246, 246, 255, 254, 197, 251, 234, 234, 197, 244, 251, 247, 255}), packageRecord.appLabel);
                json.put(decrypt_string.decrypt(new int[]{2446, 231, 224, 253, 250, 239, 226, 226, 235, 234, 209, 254, 229, 233, 209, 224, 239, 227, 235}), packageRecord.packageName);
                // A status of -1 sends only the label and package name. A real status also adds
                // the status and the installed package versions, and uses a different event name.
                if (installStatus == -1) {
                    DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{59072, 169, 174, 179, 180, 161, 172, 172, 159, 166, 169, 174, 169, 179, 168, 159, 173, 161, 185, 159, 168, 169, 170, 161, 163, 171}), json, adInfo);
                    return;
                }
                json.put(decrypt_string.decrypt(new int[]{29638, 163, 180, 180, 169, 180, 153, 165, 169, 162, 163}), installStatus);
                DownloadJsonFiller.putInstalledPackageVersions(json, adInfo.getDownloadId());
                DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{36475, 18, 21, 8, 15, 26, 23, 23, 36, 29, 18, 21, 18, 8, 19, 36, 19, 18, 17, 26, 24, 16}), json, adInfo);
            }
        } catch (Throwable th) {
            ExceptionLogger.getInstance().logError(th, decrypt_string.decrypt(new int[]{57700, 16, 22, 29, 55, 1, 10, 0, 45, 10, 23, 16, 5, 8, 8, 34, 13, 10, 13, 23, 12, 44, 13, 14, 5, 7, 15}));
        }
    }

    /**
     * Sends the install event for a record at most once. A null record, or one for which isValidAd
     * is false, is ignored. The record is saved only when this call actually flipped started, so
     * the flag is persisted.
     */
    public void onDownloadCompleted(String packageName, AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        if (!AdEventUtils.isValidAd(adInfo)) {
            return;
        }
        if (adInfo.started.compareAndSet(false, true)) {
            // The event's status field is 4 when the record's error code is 4, and 3 for every
            // other error code.
            int i = 4;
            if (adInfo.getErrorCode() != 4) {
                i = 3;
            }
            JSONObject buildEventJson = buildEventJson(adInfo, packageName, i);
            DownloadEventSender.getInstance().sendNamedEventWithExtra(adInfo.getEventTag(), decrypt_string.decrypt(new int[]{53899, 226, 229, 248, 255, 234, 231, 231, 212, 237, 226, 229, 226, 248, 227}), buildEventJson, adInfo);
            DownloadAdStore.getInstance().save(adInfo);
        }
    }

    /**
     * Returns the first download whose recorded package equals the name. Otherwise it returns the
     * first whose file at the target path is found to contain that package. An empty list or empty
     * name returns null.
     */
    private static DownloadInfo findDownloadInfo(List<DownloadInfo> list, String packageName) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty((CharSequence) packageName)) {
            return null;
        }
        for (DownloadInfo downloadInfo : list) {
            if (downloadInfo != null) {
                // The cheap comparison of recorded names runs before the archive check, so files
                // are inspected only for downloads whose recorded package differs.
                if (packageName.equals(downloadInfo.getPackageName())) {
                    return downloadInfo;
                }
                String targetFilePath = downloadInfo.getTargetFilePath();
                if (AdEventUtils.isPackageMatch(DownloadGlobals.getContext(), targetFilePath, packageName)) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * Adds download statistics to the given JSON in place and returns the same object. A null JSON
     * or null info, or this setting equal to 0, returns the JSON untouched. An exception partway
     * through returns it with the fields added so far.
     */
    public static JSONObject fillDownloadInfo(JSONObject json, DownloadInfo downloadInfo) {
        if (json != null) {
            if (downloadInfo == null) {
                return json;
            }
            if (DownloadSettings.getById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{905, 237, 230, 254, 231, 229, 230, 232, 237, 214, 236, 255, 236, 231, 253, 214, 230, 249, 253}), 1) == 0) {
                return json;
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{37611, 143, 132, 156, 133, 135, 132, 138, 143, 180, 130, 143}), downloadInfo.getId());
                json.put(decrypt_string.decrypt(new int[]{29840, 254, 241, 253, 245}), downloadInfo.getName());
                json.put(decrypt_string.decrypt(new int[]{41947, 184, 174, 169, 132, 185, 162, 175, 190, 168}), downloadInfo.getCurBytes());
                json.put(decrypt_string.decrypt(new int[]{41505, 85, 78, 85, 64, 77, 126, 67, 88, 85, 68, 82}), downloadInfo.getTotalBytes());
                // Integer flags in this block are encoded as 1 for true and 0 for false. The
                // ad-level fields elsewhere use 1 and 2 instead.
                json.put(decrypt_string.decrypt(new int[]{28367, 161, 170, 187, 184, 160, 189, 164, 144, 190, 186, 174, 163, 166, 187, 182}), downloadInfo.getNetworkQuality());
                NetworkLevel level = NetworkSpeedTracker.getInstance().getLevel();
                json.put(decrypt_string.decrypt(new int[]{11962, 217, 207, 200, 200, 223, 212, 206, 229, 212, 223, 206, 205, 213, 200, 209, 229, 203, 207, 219, 214, 211, 206, 195}), level.name());
                json.put(decrypt_string.decrypt(new int[]{16104, 135, 134, 132, 145, 183, 159, 129, 142, 129}), downloadInfo.isOnlyWifi() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{15354, 148, 159, 159, 158, 165, 146, 142, 142, 138, 137, 165, 158, 159, 157, 136, 155, 158, 159}), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{37989, 13, 17, 17, 21, 22, 58, 1, 0, 2, 23, 4, 1, 0, 58, 23, 0, 17, 23, 28, 58, 16, 22, 0, 1}), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{16754, 17, 26, 7, 28, 25, 45, 17, 29, 7, 28, 6}), downloadInfo.getChunkCount());
                json.put(decrypt_string.decrypt(new int[]{55504, 162, 181, 164, 162, 169, 143, 179, 191, 165, 190, 164}), downloadInfo.getRetryCount());
                json.put(decrypt_string.decrypt(new int[]{61368, 219, 205, 202, 231, 202, 221, 204, 202, 193, 231, 204, 209, 213, 221}), downloadInfo.getCurRetryTime());
                json.put(decrypt_string.decrypt(new int[]{48496, 30, 21, 21, 20, 47, 2, 21, 4, 2, 9, 47, 20, 21, 28, 17, 9}), downloadInfo.isNeedRetryDelay() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{4990, 28, 31, 29, 21, 11, 14, 33, 11, 12, 18, 33, 11, 13, 27, 26}), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
                // When no HEAD connection exception was recorded, a fixed placeholder string is
                // stored, so the key is always present.
                json.put(decrypt_string.decrypt(new int[]{2632, 32, 45, 41, 44, 23, 43, 39, 38, 38, 45, 43, 60, 33, 39, 38, 23, 45, 58, 58, 39, 58, 23, 37, 59, 47}), downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : decrypt_string.decrypt(new int[]{26973}));
                json.put(decrypt_string.decrypt(new int[]{22978, 172, 167, 167, 166, 157, 171, 172, 166, 167, 178, 167, 172, 166, 167, 172, 182, 157, 178, 176, 173, 161, 167, 177, 177}), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{16917, 97, 122, 97, 116, 121, 74, 103, 112, 97, 103, 108, 74, 118, 122, 96, 123, 97}), downloadInfo.getTotalRetryCount());
                json.put(decrypt_string.decrypt(new int[]{15506, 241, 231, 224, 205, 224, 247, 230, 224, 235, 205, 230, 251, 255, 247, 205, 251, 252, 205, 230, 253, 230, 243, 254}), downloadInfo.getCurRetryTimeInTotal());
                json.put(decrypt_string.decrypt(new int[]{45298, 128, 151, 147, 158, 173, 150, 157, 133, 156, 158, 157, 147, 150, 173, 134, 155, 159, 151}), downloadInfo.getRealDownloadTime());
                json.put(decrypt_string.decrypt(new int[]{7778, 4, 11, 16, 17, 22, 61, 17, 18, 7, 7, 6, 61, 22, 11, 15, 7}), downloadInfo.getFirstSpeedTime());
                json.put(decrypt_string.decrypt(new int[]{37790, 255, 242, 242, 193, 253, 241, 240, 240, 251, 253, 234, 193, 234, 247, 243, 251}), downloadInfo.getAllConnectTime());
                json.put(decrypt_string.decrypt(new int[]{41322, 14, 5, 29, 4, 6, 5, 11, 14, 53, 26, 24, 15, 26, 11, 24, 15, 53, 30, 3, 7, 15}), downloadInfo.getDownloadPrepareTime());
                // Total time is the sum of the download, connect and prepare times. Example: 8000
                // + 500 + 300 gives 8800.
                json.put(decrypt_string.decrypt(new int[]{56588, 104, 99, 123, 98, 96, 99, 109, 104, 83, 120, 101, 97, 105}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
                json.put(decrypt_string.decrypt(new int[]{32837, 38, 45, 48, 43, 46, 26, 33, 42, 50, 43, 34, 55, 36, 33, 32, 26, 55, 32, 49, 55, 60, 26, 48, 54, 32, 33}), downloadInfo.isChunkDowngradeRetryUsed() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{20986, 148, 159, 159, 158, 165, 153, 146, 143, 148, 145, 165, 158, 149, 141, 148, 157, 136, 155, 158, 159, 165, 136, 159, 142, 136, 131}), downloadInfo.isNeedChunkDowngradeRetry() ? 1 : 0);
                json.put(decrypt_string.decrypt(new int[]{40338, 244, 243, 251, 254, 247, 246, 205, 224, 247, 225, 231, 255, 247, 205, 241, 253, 231, 252, 230}), downloadInfo.getFailedResumeCount());
                json.put(decrypt_string.decrypt(new int[]{17552, 224, 226, 245, 243, 255, 254, 254, 245, 243, 228, 207, 252, 245, 230, 245, 252}), downloadInfo.getPreconnectLevel());
                json.put(decrypt_string.decrypt(new int[]{16924, 113, 120, 41}), downloadInfo.getMd5());
                json.put(decrypt_string.decrypt(new int[]{56638, 91, 70, 78, 91, 93, 74, 97, 88, 87, 82, 91, 97, 82, 91, 80, 89, 74, 86}), downloadInfo.getExpectFileLength());
                json.put(decrypt_string.decrypt(new int[]{30803, 33, 54, 39, 33, 42, 12, 32, 48, 59, 54, 55, 38, 63, 54, 12, 48, 60, 38, 61, 39}), downloadInfo.getRetryScheduleCount());
                json.put(decrypt_string.decrypt(new int[]{63675, 201, 204, 228, 216, 212, 213, 216, 206, 201, 201, 222, 213, 207}), downloadInfo.isRwConcurrent() ? 1 : 0);
                // Bytes are converted to MiB by dividing by 1048576, and milliseconds to seconds
                // by dividing by 1000.
                double curBytes = ((double) downloadInfo.getCurBytes()) / 1048576.0d;
                double realDownloadTime = ((double) downloadInfo.getRealDownloadTime()) / 1000.0d;
                // Speed is written only when both values are positive, which avoids dividing by
                // zero. Example: 52428800 bytes in 10000 ms gives 50 MiB over 10 s, that is 5.0
                // MiB/s.
                if (curBytes > 0.0d && realDownloadTime > 0.0d) {
                    double speed = curBytes / realDownloadTime;
                    try {
                        json.put(decrypt_string.decrypt(new int[]{37368, 156, 151, 143, 150, 148, 151, 153, 156, 167, 139, 136, 157, 157, 156}), speed);
                    } catch (Exception unused) {
                    }
                    DownloadLogger.logInfo(TAG, decrypt_string.decrypt(new int[]{18668, 136, 131, 155, 130, 128, 131, 141, 136, 204, 159, 156, 137, 137, 136, 204, 214, 204}) + speed + decrypt_string.decrypt(new int[]{32371, 62, 49, 92, 0}));
                }

                // Has its own try block, so a failure while querying the service leaves out only
                // this field and not the rest.
                try {
                    json.put(decrypt_string.decrypt(new int[]{46327, 158, 132, 168, 147, 152, 128, 153, 155, 152, 150, 147, 168, 132, 146, 133, 129, 158, 148, 146, 168, 145, 152, 133, 146, 144, 133, 152, 130, 153, 147}), Downloader.getInstance(DownloadGlobals.getContext()).isDownloadServiceForeground(downloadInfo.getId()) ? 1 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The backup URL count and the current backup index are written only when a backup
                // list exists.
                if (downloadInfo.getBackUpUrls() != null) {
                    json.put(decrypt_string.decrypt(new int[]{22553, 123, 120, 122, 114, 108, 105, 70, 108, 107, 117, 70, 122, 118, 108, 119, 109}), downloadInfo.getBackUpUrls().size());
                    json.put(decrypt_string.decrypt(new int[]{27788, 239, 249, 254, 211, 238, 237, 239, 231, 249, 252, 211, 249, 254, 224, 211, 229, 226, 232, 233, 244}), downloadInfo.getCurBackUpUrlIndex());
                }
                json.put(decrypt_string.decrypt(new int[]{53454, 173, 162, 171, 175, 188, 145, 189, 190, 175, 173, 171, 145, 188, 171, 189, 186, 175, 188, 186, 145, 186, 167, 163, 171, 189}), DownloadCache.getInstance().getCount(downloadInfo.getUrl()));
                json.put(decrypt_string.decrypt(new int[]{39005, 48, 52, 48, 56, 2, 41, 36, 45, 56}), downloadInfo.getMimeType());
                // Network availability is encoded as 1 when available and 2 when not.
                json.put(decrypt_string.decrypt(new int[]{59276, 226, 233, 248, 251, 227, 254, 231, 211, 237, 250, 237, 229, 224, 237, 238, 224, 233}), !DownloadUtils.isNetworkAvailable(DownloadGlobals.getContext()) ? 2 : 1);
                json.put(decrypt_string.decrypt(new int[]{3537, 162, 165, 176, 165, 164, 162, 142, 178, 190, 181, 180}), downloadInfo.getHttpStatusCode());
                // The returned JSON is the same object, now also holding the space figures from
                // fillSpeedInfo.
                return fillSpeedInfo(json, downloadInfo);
            } catch (Throwable th) {
                th.printStackTrace();
                return json;
            }
        }
        return json;
    }

    /**
     * Adds free space and download size in MiB, plus their ratio, to the given JSON. It is gated
     * by a setting in the same way as fillDownloadInfo, and returns the same object.
     */
    public static JSONObject fillSpeedInfo(JSONObject json, DownloadInfo downloadInfo) {
        if (json != null) {
            if (downloadInfo == null) {
                return json;
            }
            if (DownloadSettings.getById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{52718, 138, 129, 153, 128, 130, 129, 143, 138, 177, 139, 152, 139, 128, 154, 177, 129, 158, 154}), 1) == 0) {
                return json;
            }
            try {
                // Example: 1073741824 free bytes is stored as 1024.0 MiB. With a 209715200-byte
                // file (200 MiB), the ratio written below is 5.12.
                long availableSpace = AdEventUtils.getAvailableSpace(0);
                json.put(decrypt_string.decrypt(new int[]{17247, 62, 41, 62, 54, 51, 62, 61, 51, 58, 0, 44, 47, 62, 60, 58}), ((double) availableSpace) / 1048576.0d);
                long totalBytes = downloadInfo.getTotalBytes();
                json.put(decrypt_string.decrypt(new int[]{6265, 24, 9, 18, 38, 10, 16, 3, 28}), ((double) totalBytes) / 1048576.0d);
                // The ratio is added only when both values are positive, which avoids dividing by
                // zero or reporting a meaningless negative.
                if (availableSpace > 0) {
                    if (totalBytes > 0) {
                        json.put(decrypt_string.decrypt(new int[]{4585, 136, 159, 136, 128, 133, 136, 139, 133, 140, 182, 154, 153, 136, 138, 140, 182, 155, 136, 157, 128, 134}), ((double) availableSpace) / ((double) totalBytes));
                        return json;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Remembers the hash of a finished download so that getInstallStatusCode can later compare it
     * with the installed app's file. Null inputs, this setting equal to 0, or an empty target path
     * mean nothing is stored.
     */
    public void saveDownloadPath(DownloadInfo downloadInfo, final AdDownloadInfo adInfo) {
        if (downloadInfo != null) {
            if (adInfo == null) {
                return;
            }
            // Same setting lookup as in getInstallStatusCode and computeCheckResult, which decide
            // whether hashes are compared at all.
            if (DownloadSettings.getById(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{51260, 85, 82, 79, 72, 93, 80, 80, 99, 90, 85, 82, 85, 79, 84, 99, 95, 84, 89, 95, 87, 99, 72, 72, 81, 88, 9}), 1) == 0) {
                return;
            }
            final String targetFilePath = downloadInfo.getTargetFilePath();
            if (TextUtils.isEmpty((CharSequence) targetFilePath)) {
                return;
            }
            // Hashing can read a large file, so it runs on the cached pool instead of the caller's
            // thread. The caller is onStartDownload, which holds the class lock.
            ThreadPoolManager.getInstance().executeCached(new Runnable() {
                @Override
                public void run() {
                    String fileMd5 = FileHasher.hashFile(new File(targetFilePath));
                    if (TextUtils.isEmpty((CharSequence) fileMd5)) {
                        return;
                    }
                    // Stored under the ad id as a string. An empty hash is skipped so that a
                    // failed read never replaces a value stored earlier.
                    DownloadGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{38429, 110, 109, 66, 105, 105, 121, 114, 106, 115, 113, 114, 124, 121, 120, 111, 66, 112, 121, 40}), 0).edit().putString(String.valueOf(adInfo.getId()), fileMd5).apply();
                }
            });
        }
    }

    /**
     * Sends the start event for a record. The current event tag, or a fixed default when it is
     * empty, is captured for this event before the record's tag is replaced with that fixed value
     * and saved.
     */
    private static void sendDownloadStartEvent(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // The tag is read before setEventTag below overwrites it. Swapping these two steps would
        // report the fixed value instead of the original tag.
        String eventTag = TextUtils.isEmpty(adInfo.getEventTag()) ? decrypt_string.decrypt(new int[]{19650}) : adInfo.getEventTag();
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
        adInfo.setEventTag(decrypt_string.decrypt(new int[]{19650}));
        DownloadAdStore.getInstance().save(adInfo);
        // With a null DownloadInfo, fillDownloadInfo returns an empty JSON, and only the later
        // fields are attempted.
        JSONObject json = fillDownloadInfo(new JSONObject(), downloadInfo);
        try {
            json.putOpt(decrypt_string.decrypt(new int[]{14051, 133, 138, 141, 138, 144, 139, 188, 145, 134, 130, 144, 140, 141}), eventTag);
            json.putOpt(decrypt_string.decrypt(new int[]{39155, 149, 154, 157, 154, 128, 155, 172, 149, 129, 156, 158, 172, 129, 150, 128, 150, 129, 133, 150, 172, 132, 154, 149, 154}), downloadInfo.isDownloadFromReserveWifi() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ad model is looked up again from the cache by DownloadInfo. The retry count and the
        // paused and auto-close flags are read from that model, not from the record passed in.
        AdDownloadInfo adModel = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        DownloadJsonFiller.putInstalledPackageVersions(json, downloadInfo.getId());
        try {
            json.put(decrypt_string.decrypt(new int[]{48223, 59, 48, 40, 49, 51, 48, 62, 59, 0, 57, 62, 54, 51, 58, 59, 0, 43, 54, 50, 58, 44}), adModel.getRetryCount());
            json.put(decrypt_string.decrypt(new int[]{13802, 137, 139, 132, 181, 153, 130, 133, 157, 181, 132, 133, 158, 131, 140, 131, 137, 139, 158, 131, 133, 132}), PermissionHelper.hasPermission() ? 1 : 2);
            // The length difference is reported only when both lengths are positive. Example:
            // expected 5000 and total 4800 writes 200.
            if (downloadInfo.getExpectFileLength() > 0 && downloadInfo.getTotalBytes() > 0) {
                json.put(decrypt_string.decrypt(new int[]{26959, 41, 38, 35, 42, 16, 35, 42, 33, 40, 59, 39, 16, 40, 46, 63}), downloadInfo.getExpectFileLength() - downloadInfo.getTotalBytes());
            }
            json.put(decrypt_string.decrypt(new int[]{6859, 191, 191, 166, 175, 254, 148, 184, 191, 170, 191, 190, 184}), AdEventUtils.checkMd5Status(downloadInfo));
            json.put(decrypt_string.decrypt(new int[]{30229, 125, 116, 102, 74, 102, 112, 123, 113, 74, 113, 122, 98, 123, 121, 122, 116, 113, 74, 115, 116, 124, 121, 112, 113, 74, 115, 124, 123, 116, 121, 121, 108}), adModel.paused.get() ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{55156, 29, 7, 43, 1, 4, 16, 21, 0, 17, 43, 16, 27, 3, 26, 24, 27, 21, 16}), !adModel.isEnableAutoClose() ? 2 : 1);
            DownloadJsonFiller.fillAdModelFlags1(adModel, json);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{45664, 4, 15, 23, 14, 12, 15, 1, 4, 63, 6, 9, 14, 9, 19, 8}), json, adInfo);
    }

    /**
     * Classifies an install by comparing version codes. 3011 means the installed version is
     * higher, and 3010 means it is lower. When a code is unknown or the two are equal, 3000, 3001
     * or 3002 come from a hash comparison. Example: apk 120 and installed 130 give 3011.
     */
    private int getInstallStatusCode(AdDownloadInfo adInfo, DownloadInfo downloadInfo, String packageName, JSONObject json) {
        boolean isNewer;

        int apkVersionCode = ApkInstaller.getApkVersionCode(DownloadGlobals.getContext(), downloadInfo);
        int archiveVersionCode = AdEventUtils.getArchiveVersionCode(DownloadGlobals.getContext(), packageName);

        // A version code of 0 or below counts as unknown, and equal codes say nothing either. In
        // both cases the file hash comparison decides the result.
        if (apkVersionCode <= 0 || archiveVersionCode <= 0 || apkVersionCode == archiveVersionCode) {
            if (DownloadSettings.getById(adInfo.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{10162, 219, 220, 193, 198, 211, 222, 222, 237, 212, 219, 220, 219, 193, 218, 237, 209, 218, 215, 209, 217, 237, 198, 198, 223, 214, 135}), 1) == 1) {
                String string = DownloadGlobals.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{56247, 196, 199, 232, 195, 195, 211, 216, 192, 217, 219, 216, 214, 211, 210, 197, 232, 218, 211, 130}), 0).getString(String.valueOf(adInfo.getId()), null);
                // The hash stored by saveDownloadPath is preferred. When none was stored and the
                // download is known, the downloaded file is hashed now instead.
                String fileMd5 = TextUtils.isEmpty(string) && downloadInfo != null ? FileHasher.hashFile(new File(downloadInfo.getTargetFilePath())) : string;

                // The expected hash is compared with the source file of the installed package.
                int fileMd5Match = FileHasher.compareWithFile(fileMd5, new File(AdEventUtils.getApkSourcePath(packageName)));
                try {
                    json.put(decrypt_string.decrypt(new int[]{12227, 183, 183, 174, 167, 246, 156, 176, 183, 162, 183, 182, 176}), fileMd5Match);
                } catch (Throwable th) {
                }
                // A comparison result of 0 maps to 3000 and 1 maps to 3002. Any other result, or a
                // disabled setting, falls through to 3001.
                if (fileMd5Match == 0) {
                    return 3000;
                } else if (fileMd5Match == 1) {
                    return 3002;
                }
            }
            return 3001;
        }

        // Equal codes were handled above, so here the installed code is strictly higher (3011) or
        // strictly lower (3010).
        if (archiveVersionCode > apkVersionCode) {
            isNewer = true;
        } else {
            isNewer = false;
        }
        if (isNewer) {
            return 3011;
        } else {
            return 3010;
        }
    }

    /**
     * Returns the package name parsed from the downloaded file when it is readable and differs
     * from the recorded one, sending a mismatch event with both names. Otherwise the recorded name
     * is returned. Example: recorded "a" and parsed "b" returns "b".
     */
    public static String resolveArchivePackage(DownloadInfo downloadInfo, AdDownloadInfo adInfo) {
        String result;
        // The file is rebuilt from the save path and name instead of the target path. If that file
        // is missing or cannot be parsed, the recorded name is used.
        File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        String archivePackageName = null;
        if (file.exists()) {
            try {
                PackageInfo packageArchiveInfo = DownloadGlobals.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), ApkInstaller.getInstallFlags());
                if (packageArchiveInfo != null) {
                    archivePackageName = packageArchiveInfo.packageName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty or unreadable archive name never overrides the recorded one.
        if (!TextUtils.isEmpty((CharSequence) archivePackageName)) {
            if (!archivePackageName.equals(downloadInfo.getPackageName())) {
                JSONObject json = new JSONObject();
                try {
                    json.put(decrypt_string.decrypt(new int[]{38017, 243, 228, 224, 237, 222, 241, 224, 226, 234, 224, 230, 228, 222, 239, 224, 236, 228}), archivePackageName);
                    json.put(decrypt_string.decrypt(new int[]{29862, 207, 200, 214, 211, 210, 249, 214, 199, 197, 205, 199, 193, 195, 249, 200, 199, 203, 195}), downloadInfo.getPackageName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadEventSender.getInstance().sendNamedEventWithExtra(decrypt_string.decrypt(new int[]{26077, 184, 176, 191, 184, 185, 184, 185, 130, 188, 185}), decrypt_string.decrypt(new int[]{57175, 39, 54, 52, 60, 54, 48, 50, 8, 57, 54, 58, 50, 8, 50, 37, 37, 56, 37}), json, adInfo);
                result = archivePackageName;
                return result;
            }
        }
        // Also reached when the two names are equal, in which case the recorded and parsed names
        // are the same.
        result = downloadInfo.getPackageName();
        return result;
    }

    /**
     * When the app returns to the foreground, the pending check is stamped first, so that check
     * sees lastUpdateTime after its start time. Then a sweep of type 5 is requested.
     */
    @Override
    public void onForeground() {
        DownloadLogger.logInfo(TAG, decrypt_string.decrypt(new int[]{57075, 156, 157, 178, 131, 131, 181, 156, 129, 150, 148, 129, 156, 134, 157, 151, 219, 218}));
        // This stamp is what moves computeCheckResult past code 2000 to 2003 or 2004.
        cancelPendingCheck();
        onCheckTrigger(5);
    }

    /**
     * Going to the background requests a sweep of type 6 and leaves the pending check untouched.
     */
    @Override
    public void onBackground() {
        DownloadLogger.logInfo(TAG, decrypt_string.decrypt(new int[]{60242, 61, 60, 19, 34, 34, 16, 51, 49, 57, 53, 32, 61, 39, 60, 54, 122, 123}));
        onCheckTrigger(6);
    }

    /**
     * Synchronized so that clearing the field cannot race with scheduleDownloadCheck, which calls
     * this before it arms a new check.
     */
    synchronized void cancelPendingCheck() {
        if (this.pendingCheck != null) {
            // The runnable stays scheduled. Only its timestamp changes, and that timestamp becomes
            // the evidence used by computeCheckResult.
            this.pendingCheck.refreshTimestamp();
            this.pendingCheck = null;
        }
    }

    /**
     * The type becomes the status value for events sent by checkDownloads. The first accepted
     * sweep waits 8 seconds and later ones wait 2 seconds. A trigger within 120000 ms of the last
     * accepted one is dropped.
     */
    @Override
    public void onCheckTrigger(int i) {
        long timeMillis = System.currentTimeMillis();
        // at most one check every two minutes
        if (timeMillis - this.lastCheckTime >= 120000) {
            // lastCheckTime is still the old value when this delay is chosen, so 0 (no sweep yet)
            // selects 8000 ms.
            ThreadPoolManager.getInstance().schedule(new DownloadCheckTask(i), this.lastCheckTime > 0 ? 2000L : 8000L);
            this.lastCheckTime = timeMillis;
        }
    }

    /**
     * Sweeps every cached ad record, collects the ids to evict, and removes them all in one call
     * at the end. This avoids changing the map while it is being iterated. i is the trigger type
     * and ends up in the sent events.
     */
    private void checkDownloads(ConcurrentHashMap<Long, AdDownloadInfo> adModels, int i) {
        List<Long> arrayList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        // The map is concurrent, so records added or removed by other threads during the loop do
        // not cause an exception.
        for (AdDownloadInfo adInfo2 : adModels.values()) {
            if (adInfo2.started.get()) {
                // Started records are evicted once they are older than the configured hours, 168
                // by default. Example: 168*60*60*1000 = 604800000 ms, which is seven days after
                // the create time.
                if (currentTimeMillis - adInfo2.getCreateTime() >= ((long) ((DownloadSettings.getById(adInfo2.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{38021, 246, 241, 228, 247, 241, 218, 224, 243, 224, 235, 241, 218, 224, 253, 245, 236, 247, 224, 218, 237, 234, 240, 247, 246}), 168) * 60) * 60) * 1000)) {
                    arrayList.add(adInfo2.getId());
                }
            } else if (adInfo2.getStatus() == 1) {
                // Records still in status 1 are evicted only when resolveDownloadState reports 0
                // or below and the same age limit has also passed.
                if (resolveDownloadState(adInfo2) <= 0 && currentTimeMillis - adInfo2.getCreateTime() >= ((long) ((DownloadSettings.getById(adInfo2.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{38021, 246, 241, 228, 247, 241, 218, 224, 243, 224, 235, 241, 218, 224, 253, 245, 236, 247, 224, 218, 237, 234, 240, 247, 246}), 168) * 60) * 60) * 1000)) {
                    arrayList.add(adInfo2.getId());
                }
            } else if (adInfo2.getStatus() == 2) {
                // A dismissed status-2 record is skipped and stays in the cache.
                if (adInfo2.isDismissed()) {
                    continue;
                } else {
                    // When isValidAd holds, the record is reported with the trigger type, or with
                    // 4 when its error code is 4, and is then evicted and its file cleared.
                    if (AdEventUtils.isValidAd(adInfo2)) {
                        // This assignment changes i itself, so later records in the same sweep
                        // also use 4 as their status.
                        if (adInfo2.getErrorCode() == 4) {
                            i = adInfo2.getErrorCode();
                        }
                        adInfo2.setDismissed(false);
                        DownloadEventSender.getInstance().sendAdEvent(buildEventJson(adInfo2, adInfo2.getPackageName(), i), adInfo2);
                        arrayList.add(adInfo2.getId());
                        // File cleanup runs after the event is sent, so the event's size and hash
                        // fields are still taken from the existing file.
                        DownloadCache.clearFileFor(adInfo2);
                    } else if (adInfo2.isDismissed() && adInfo2.getErrorCode() == 4 && i == 1) {
                        if (!AdEventUtils.isValidAd(adInfo2)) {
                            com.ss.android.downloadlib.jump.DownloadLogger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{27466, 62, 56, 51, 25, 47, 36, 46, 11, 36, 46, 24, 47, 44, 56, 47, 57, 34, 11, 46, 15, 60, 47, 36, 62}), decrypt_string.decrypt(new int[]{52577, 104732, 99148, 105533, 103412, 89434, 82672, 77, 102780, 83636, 104088, 103198, 109004, 113584, 104781, 110342, 83245, 105686, 104782, 105533, 103412, 89434, 82672}));
                            AdDownloadHandler.getInstance().resumeAdStatus(adInfo2);
                        }
                    } else if (currentTimeMillis - adInfo2.getCreateTime() >= ((long) ((DownloadSettings.getById(adInfo2.getDownloadId()).getInt(decrypt_string.decrypt(new int[]{50150, 128, 143, 136, 143, 149, 142, 185, 131, 144, 131, 136, 146, 185, 131, 158, 150, 143, 148, 131, 185, 142, 137, 147, 148, 149}), 168) * 60) * 60) * 1000)) {
                        arrayList.add(adInfo2.getId());
                    } else if (TextUtils.isEmpty(adInfo2.getPackageName())) {
                        arrayList.add(adInfo2.getId());
                    }
                }
            } else {
                // Records in any status other than 1 or 2 that were not started are evicted on
                // every sweep.
                arrayList.add(adInfo2.getId());
            }
        }
        DownloadModelCache.getInstance().removeAdModels(arrayList);
    }

    @Override
    public void onResult(DownloadInfo downloadInfo, DownloadJsonRecord downloadJsonRecord) {
        if (downloadInfo != null) {
            if (downloadJsonRecord == null) {
                return;
            }
            boolean isSuccess = true;
            JSONArray jsonArray = DownloadSettings.getById(downloadInfo.getId()).getJsonArray(decrypt_string.decrypt(new int[]{7867, 218, 211, 228, 201, 222, 203, 212, 201, 207, 228, 216, 212, 213, 221, 210, 220}));
            // Status 0 is treated as success. Any other value counts as failure.
            if (downloadJsonRecord.status != 0) {
                isSuccess = false;
            }
            if (!isSuccess) {
                downloadInfo.getTempCacheData().remove(decrypt_string.decrypt(new int[]{31041, 40, 47, 53, 36, 47, 53}));
            }
            // Only whether the array exists matters; its contents are not read here.
            if (jsonArray != null) {
                JSONObject buildAppInfoJson = buildAppInfoJson(downloadInfo, downloadJsonRecord);
                if (buildAppInfoJson != null) {
                    downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{47174, 39, 46, 25, 35, 62, 50, 25, 44, 53, 41, 40}), buildAppInfoJson);
                }
            }
        }
    }

    /**
     * Runs when an install is launched, but only when bit 2 of this setting is set. Example: a
     * value of 3 proceeds and a value of 1 returns.
     */
    @Override
    public void onInstallLaunched(final DownloadInfo downloadInfo, JSONObject str) {
        if (downloadInfo == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{61728, 73, 78, 70, 79, 0, 73, 83, 0, 78, 85, 76, 76}));
        } else if ((DownloadSettings.getByInfo(downloadInfo).getInt(decrypt_string.decrypt(new int[]{33441, 194, 201, 196, 194, 202, 254, 192, 209, 209, 205, 200, 207, 202, 254, 204, 206, 197, 196})) & 2) != 0) {
            // The JSON comes from the temp cache and is passed on to the event below. Any value
            // found under this key is cast to JSONObject.
            final JSONObject json = (JSONObject) downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{43693, 204, 197, 242, 200, 213, 217, 242, 199, 222, 194, 195}));
            BackgroundDelayScheduler.getInstance().checkWithConfiguredDelay(new DownloadCallback() {
                @Override
                public void onResult(boolean isAdInfoExist) {
                    if (!isAdInfoExist) {
                        // When the callback reports no ad info, a cached install intent is started
                        // if one exists. It is removed from the cache first so it is used once. A
                        // fixed key in the JSON records 1 when an intent was started and 2 when
                        // none was cached.
                        Intent intent = (Intent) downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{41836, 5, 2, 24, 9, 2, 24}));
                        String decrypt = decrypt_string.decrypt(new int[]{15393, 67, 64, 66, 74, 84, 81});
                        if (intent != null) {
                            downloadInfo.getTempCacheData().remove(decrypt_string.decrypt(new int[]{41836, 5, 2, 24, 9, 2, 24}));
                            ApkInstaller.startInstallIntent(DownloadGlobals.getContext(), intent);
                            AdEventUtils.safePut(json, decrypt, 1);
                        } else {
                            AdEventUtils.safePut(json, decrypt, 2);
                        }
                    }
                    AdDownloadInfo findByDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
                    if (findByDownloadInfo != null) {
                        // The event name depends on whether ad info was reported. When no cached
                        // record matches the download, the event is skipped and only an info line
                        // is logged.
                        DownloadEventSender.getInstance().sendEventWithExtra(isAdInfoExist ? decrypt_string.decrypt(new int[]{22029, 100, 99, 126, 121, 108, 97, 97, 104, 127, 82, 105, 104, 97, 108, 116, 82, 126, 120, 110, 110, 104, 126, 126}) : decrypt_string.decrypt(new int[]{16771, 234, 237, 240, 247, 226, 239, 239, 230, 241, 220, 231, 230, 239, 226, 250, 220, 229, 226, 234, 239, 230, 231}), json, findByDownloadInfo);
                    } else {
                        ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{16489, 8, 1, 73, 7, 8, 29, 0, 31, 12, 36, 6, 13, 12, 5, 84, 7, 28, 5, 5}));
                    }
                    // The dialog is shown only in the case where ad info was reported.
                    if (isAdInfoExist) {
                        DownloadGlobals.getDialogHandler().showDialog(DownloadGlobals.getContext(), null, null, null, null, 1);
                    }
                }
            });
        }
    }

    /**
     * Returns -1, 0 or 1 for a record that has not started. checkDownloads evicts it only for 0 or
     * below. -1 means the check is disabled, no download exists, or the status is -3 or -4. 1
     * means it is still young or downloading. 0 means it is paused.
     */
    private int resolveDownloadState(AdDownloadInfo adInfo) {
        // Hours to wait, read as a double with a default of 48. Zero or a negative value disables
        // the check and returns -1.
        double n = DownloadSettings.getById(adInfo.getDownloadId()).getDouble(decrypt_string.decrypt(new int[]{57939, 55, 60, 36, 61, 63, 60, 50, 55, 12, 53, 50, 58, 63, 54, 55, 12, 53, 58, 61, 50, 63, 63, 42, 12, 59, 60, 38, 33, 32}), 48.0d);
        if (n <= 0.0d) {
            return -1;
        }
        // Example: with 48 hours the limit is 48*60*60*1000 = 172800000 ms. A record younger than
        // that returns 1 and is kept.
        if (System.currentTimeMillis() - adInfo.getCreateTime() < n * 60.0d * 60.0d * 1000.0d) {
            return 1;
        }
        // A record already marked paused returns 0 without looking up the download again.
        if (adInfo.paused.get()) {
            return 0;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
        if (downloadInfo == null) {
            return -1;
        }
        // The real status is read fresh from the downloader, not from the cached record.
        int realStatus = downloadInfo.getRealStatus();
        if (realStatus == -3 || realStatus == -4) {
            return -1;
        }
        if (DownloadStatus.isDownloading(realStatus)) {
            return 1;
        }
        // Only the caller that flips paused from false to true sends the paused event and saves
        // the record. A concurrent caller that loses the race falls through and returns 1.
        if (adInfo.paused.compareAndSet(false, true)) {
            try {
                JSONObject json = new JSONObject();
                fillDownloadInfo(json, downloadInfo);
                json.putOpt(decrypt_string.decrypt(new int[]{30916, 160, 171, 179, 170, 168, 171, 165, 160, 155, 183, 176, 165, 176, 177, 183}), Integer.valueOf(realStatus));
                json.putOpt(decrypt_string.decrypt(new int[]{11484, 186, 189, 181, 176, 131, 175, 168, 189, 168, 169, 175}), adInfo.getOpenCount());
                json.putOpt(decrypt_string.decrypt(new int[]{34903, 49, 54, 62, 59, 8, 58, 36, 48}), adInfo.getCategory());
                json.put(decrypt_string.decrypt(new int[]{54755, 135, 140, 148, 141, 143, 140, 130, 135, 188, 133, 130, 138, 143, 134, 135, 188, 151, 138, 142, 134, 144}), adInfo.getRetryCount());
                if (downloadInfo.getTotalBytes() > 0) {
                    json.put(decrypt_string.decrypt(new int[]{16897, 101, 110, 118, 111, 109, 110, 96, 101, 94, 113, 100, 115, 98, 100, 111, 117}), ((double) downloadInfo.getCurBytes()) / ((double) downloadInfo.getTotalBytes()));
                }
                json.put(decrypt_string.decrypt(new int[]{7071, 246, 236, 192, 234, 239, 251, 254, 235, 250, 192, 251, 240, 232, 241, 243, 240, 254, 251}), adInfo.isEnableAutoClose() ? 1 : 2);
                DownloadEventSender.getInstance().sendNamedEventWithExtra(adInfo.getEventTag(), decrypt_string.decrypt(new int[]{41819, 63, 52, 44, 53, 55, 52, 58, 63, 4, 61, 58, 50, 55, 62, 63, 4, 61, 50, 53, 58, 55, 55, 34}), json, adInfo);
                DownloadAdStore.getInstance().save(adInfo);
                // If anything in this block throws, 1 is returned instead, although the paused
                // flag has already been set.
                return 0;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Also reached when another thread set paused between the earlier check and this
        // compareAndSet.
        return 1;
    }

    /**
     * Builds and sends the app info event for an install result and returns its JSON. When no
     * cached ad record matches the download, it returns null and sends nothing.
     */
    private JSONObject buildAppInfoJson(DownloadInfo downloadInfo, DownloadJsonRecord downloadJsonRecord) {
        AdDownloadInfo findByDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        if (findByDownloadInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // The record's own fields go in first. The id and name written next replace any values it
        // set under the same keys.
        downloadJsonRecord.writeToJson(json);
        try {
            json.put(decrypt_string.decrypt(new int[]{23857, 85, 94, 70, 95, 93, 94, 80, 85, 110, 88, 85}), downloadInfo.getId());
            json.put(decrypt_string.decrypt(new int[]{1373, 51, 60, 48, 56}), downloadInfo.getName());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        DownloadJsonFiller.putInstalledPackageVersions(json, downloadInfo.getId());
        // The event is sent from here, so the caller only stores the returned JSON.
        DownloadEventSender.getInstance().sendNamedEventWithExtra(decrypt_string.decrypt(new int[]{7904, 133, 141, 130, 133, 132, 133, 132, 191, 129, 132}), decrypt_string.decrypt(new int[]{37297, 208, 217, 238, 195, 212, 194, 196, 221, 197}), json, findByDownloadInfo);
        return json;
    }

    /**
     * Builds the payload for install events. i becomes the status field. Download details, elapsed
     * time, the merged temp-cache record and the install status code are added on top. Any
     * exception stops filling, and the partial JSON is returned.
     */
    private JSONObject buildEventJson(AdDownloadInfo adInfo, String packageName, int i) {
        DownloadInfo downloadInfo;
        JSONObject json = new JSONObject();
        try {
            downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
            // Boolean ad flags in this method are encoded as 1 for true and 2 for false.
            json.putOpt(decrypt_string.decrypt(new int[]{51135, 204, 220, 218, 209, 218}), Integer.valueOf(i));
            DownloadJsonFiller.putInstalledPackageVersions(json, adInfo.getDownloadId());
            DownloadJsonFiller.fillAdModelFlags1(adInfo, json);
            json.put(decrypt_string.decrypt(new int[]{58003, 250, 224, 204, 230, 227, 247, 242, 231, 246, 204, 247, 252, 228, 253, 255, 252, 242, 247}), adInfo.isEnableAutoClose() ? 1 : 2);
            json.put(decrypt_string.decrypt(new int[]{11592, 33, 38, 59, 60, 41, 36, 36, 23, 41, 46, 60, 45, 58, 23, 42, 41, 43, 35, 23, 41, 56, 56}), adInfo.isWifiOnly() ? 1 : 2);

            // Written as one of two fixed strings chosen by isRetry.
            json.putOpt(decrypt_string.decrypt(new int[]{21588, 55, 56, 49, 53, 58, 11, 39, 36, 53, 55, 49, 11, 61, 58, 39, 32, 53, 56, 56, 11, 36, 53, 38, 53, 57, 39}), adInfo.isRetry() ? decrypt_string.decrypt(new int[]{42891, 186}) : decrypt_string.decrypt(new int[]{55624, 122}));
            if (downloadInfo != null) {
                fillDownloadInfo(json, downloadInfo);
                json.put(decrypt_string.decrypt(new int[]{2661, 16, 11, 12, 11, 22, 17, 4, 9, 9, 58, 23, 0, 22, 16, 8, 0, 58, 6, 10, 16, 11, 17}), downloadInfo.getUninstallResumeCount());
                // a failure in this part does not stop the rest of the event
                try {
                    if (adInfo.getStartTime() > 0) {
                        // Elapsed time is measured from the start time set by
                        // scheduleDownloadCheck. When no start time was recorded, the elapsed and
                        // timeout fields are left out.
                        long elapsed = System.currentTimeMillis() - adInfo.getStartTime();
                        json.put(decrypt_string.decrypt(new int[]{10667, 194, 197, 216, 223, 202, 199, 199, 244, 223, 194, 198, 206}), elapsed);
                        // Default timeout of 86400000 ms, which is 24 hours. Example: 90000000 ms
                        // elapsed writes 1, while 3600000 ms writes 0.
                        long timeout = DownloadSettings.getById(downloadInfo.getId()).getLong(decrypt_string.decrypt(new int[]{57113, 122, 113, 124, 122, 114, 70, 112, 119, 106, 109, 120, 117, 117, 70, 127, 112, 119, 112, 106, 113, 70, 124, 97, 105, 112, 107, 124, 125, 70, 125, 108, 107, 120, 109, 112, 118, 119}), 86400000L);
                        if (elapsed > timeout) {
                            json.put(decrypt_string.decrypt(new int[]{19310, 7, 0, 29, 26, 15, 2, 2, 49, 11, 22, 30, 7, 28, 11, 10}), 1);
                        } else {
                            json.put(decrypt_string.decrypt(new int[]{19310, 7, 0, 29, 26, 15, 2, 2, 49, 11, 22, 30, 7, 28, 11, 10}), 0);
                        }
                    }
                } catch (Throwable ignored) {
                }
                // A cached value under this key is turned into a string, parsed back into a
                // record, and its fields are merged into this JSON. An empty or unparsable value
                // is skipped.
                String decryptedStringOrOriginal = AdEventUtils.toStringOrDefault(downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{52390, 199, 206, 249, 199, 210, 210, 195, 203, 214, 210})), null);
                if (!TextUtils.isEmpty(decryptedStringOrOriginal)) {
                    DownloadJsonRecord fromJson = DownloadJsonRecord.fromJson(decryptedStringOrOriginal);
                    if (fromJson != null) {
                        fromJson.writeToJson(json);
                    }
                }
            }
            // Runs even when downloadInfo is null, in which case only the stored hash can serve
            // for the hash comparison.
            int installStatusCode = getInstallStatusCode(adInfo, downloadInfo, packageName, json);
            json.put(decrypt_string.decrypt(new int[]{39388, 186, 189, 181, 176, 131, 175, 168, 189, 168, 169, 175}), installStatusCode);
            // A derived field collapses the code: 3000 gives 2, 3001 gives 0, and every other
            // code, including the version-based 3010 and 3011, gives 1.
            if (installStatusCode == 3000) {
                json.put(decrypt_string.decrypt(new int[]{53481, 129, 128, 131, 136, 138, 130}), 2);
            } else if (installStatusCode == 3001) {
                json.put(decrypt_string.decrypt(new int[]{53481, 129, 128, 131, 136, 138, 130}), 0);
            } else {
                json.put(decrypt_string.decrypt(new int[]{53481, 129, 128, 131, 136, 138, 130}), 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return json;
    }

    /**
     * Reports sizes and timings for three points of a download. When no cached ad record matches
     * the download, it logs a warning and sends nothing.
     */
    public void reportDownloadStats(DownloadInfo downloadInfo, long startSize, long midSize, long endSize, long firstTime, long secondTime, boolean enabled) {
        boolean isEnabled = enabled;
        AdDownloadInfo adModel = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
        if (adModel == null) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{747, 159, 153, 146, 184, 142, 133, 143, 168, 135, 142, 138, 153, 184, 155, 138, 136, 142, 174, 157, 142, 133, 159, 203, 133, 138, 159, 130, 157, 142, 166, 132, 143, 142, 135, 203, 133, 158, 135, 135}));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.putOpt(decrypt_string.decrypt(new int[]{60386, 145, 146, 131, 129, 135, 189, 128, 135, 132, 141, 144, 135}), Double.valueOf(((double) startSize) / 1048576.0d));
            // The phase sizes are differences converted to MiB. Example: start 10485760, mid
            // 31457280 and end 104857600 bytes give 10.0, 20.0 and 70.0. The raw end size is also
            // stored, in bytes.
            json.putOpt(decrypt_string.decrypt(new int[]{24108, 95, 92, 77, 79, 73, 115, 79, 64, 73, 77, 66, 73, 72}), Double.valueOf(((double) (midSize - startSize)) / 1048576.0d));
            json.putOpt(decrypt_string.decrypt(new int[]{37336, 187, 180, 189, 185, 182, 135, 173, 168, 135, 172, 177, 181, 189, 135, 187, 183, 171, 172}), Long.valueOf(firstTime));
            json.putOpt(decrypt_string.decrypt(new int[]{51283, 58, 32, 12, 55, 60, 36, 61, 63, 60, 50, 55, 12, 33, 54, 32, 39, 50, 33, 39, 54, 55}), isEnabled ? 1 : 0);
            json.putOpt(decrypt_string.decrypt(new int[]{17146, 152, 131, 142, 159, 165, 136, 159, 139, 143, 147, 136, 159, 158}), Long.valueOf(endSize));
            json.putOpt(decrypt_string.decrypt(new int[]{8794, 56, 35, 46, 63, 5, 40, 63, 43, 47, 51, 40, 63, 62, 5, 59, 60, 46, 63, 40}), Double.valueOf(((double) (endSize - midSize)) / 1048576.0d));
            json.putOpt(decrypt_string.decrypt(new int[]{57626, 121, 118, 127, 123, 104, 69, 105, 118, 127, 127, 106, 69, 110, 115, 119, 127}), Long.valueOf(secondTime));
            DownloadJsonFiller.fillDownloadInfo1(downloadInfo, json);
            DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{23383, 52, 59, 50, 54, 57, 34, 39}), json, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sweep task scheduled by onCheckTrigger. It is an inner class, so it calls checkDownloads on
     * the enclosing singleton.
     */
    public class DownloadCheckTask implements Runnable {
        private final int checkType;

        @Override
        public void run() {
            try {
                // The cache is preloaded before the map is read, so a sweep early after process
                // start still sees records that were saved earlier.
                DownloadModelCache.getInstance().preload();
                ConcurrentHashMap<Long, AdDownloadInfo> adModels = DownloadModelCache.getInstance().getAdModels();
                if (adModels != null) {
                    if (!adModels.isEmpty()) {
                        checkDownloads(adModels, this.checkType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public DownloadCheckTask(int checkType) {
            this.checkType = checkType;
        }
    }

    /**
     * Delayed check armed by scheduleDownloadCheck. It computes a result code, sends it with the
     * disk space figures, and when the event was sent, schedules the later install-matching pass
     * through scheduleCheck.
     */
    public static class PendingDownloadCheck implements Runnable {
        /**
         * Holds the ad id, because scheduleDownloadCheck passes adInfo.getId() here. It is used
         * for the cache lookup and then as the first argument to scheduleCheck.
         */
        private long downloadId;
        /**
         * Holds the download id. It is passed to scheduleCheck, where it is used only as a
         * settings id.
         */
        private int infoId;
        /**
         * Zero until refreshTimestamp stamps it. A value later than startTime means the app came
         * back to the foreground after the check was armed.
         */
        private long lastUpdateTime;
        /**
         * Starts as the code passed to scheduleDownloadCheck. performCheck overwrites it with the
         * computed code.
         */
        private int checkResult;
        private long startTime;

        /**
         * Returns true only when the event was sent, that is, when the record exists, isValidAd is
         * false, it has not started, and its download is known. The caller schedules the follow-up
         * pass only in that case.
         */
        boolean performCheck() {
            AdDownloadInfo adInfo = DownloadModelCache.getInstance().getAdModel(downloadId);
            if (adInfo != null && !AdEventUtils.isValidAd(adInfo)) {
                if (!adInfo.started.get()) {
                    DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
                    if (downloadInfo == null) {
                        return false;
                    }

                    JSONObject json;
                    // This is the free space stored in pausedAt when the check was armed, not the
                    // space available now.
                    long availableSpace = adInfo.getPausedAt();
                    long availableSpace2 = AdEventUtils.getAvailableSpace(Environment.getDataDirectory());
                    // The reserve is the smaller of 524288000 bytes (500 MiB) and a tenth of the
                    // current free space. Example: 2147483648 free gives a reserve of 214748364. A
                    // 104857600-byte file then needs 214748364 + 262144000 = 476892364 bytes of
                    // recorded space.
                    long minSpace = Math.min(524288000L, availableSpace2 / 10L);
                    long totalBytes = downloadInfo.getTotalBytes();
                    double totalSize = totalBytes;

                    // unknown sizes count as enough; otherwise the space must cover the reserve plus 2.5 times the file
                    boolean hasEnoughSpace = availableSpace <= -1 || totalBytes <= -1 || !(availableSpace < minSpace + 2.5 * totalSize);

                    // The install permission state is read once and used both for the result code
                    // and for the reported field.
                    boolean needsCanInstallPermission = AppInstaller.canInstallUnknownSources(DownloadGlobals.getContext());
                    json = new JSONObject();
                    // The computed code replaces the initial one, so a second run of this same
                    // object would return this code early from computeCheckResult.
                    checkResult = computeCheckResult(hasEnoughSpace, adInfo, downloadInfo, needsCanInstallPermission, json);


                    try {
                        json.putOpt(decrypt_string.decrypt(new int[]{29509, 35, 36, 44, 41, 26, 54, 49, 36, 49, 48, 54}), checkResult);
                        json.putOpt(decrypt_string.decrypt(new int[]{58729, 8, 31, 8, 0, 5, 8, 11, 5, 12, 54, 26, 25, 8, 10, 12}), availableSpace / 1048576);
                        json.putOpt(decrypt_string.decrypt(new int[]{31079, 19, 8, 19, 6, 11, 56, 20, 23, 6, 4, 2}), availableSpace2 / 1048576);
                        if (totalBytes > 0) {
                            json.putOpt(decrypt_string.decrypt(new int[]{16694, 70, 87, 85, 93, 87, 81, 83, 105, 69, 95, 76, 83}), totalBytes / 1048576);
                        }
                        json.putOpt(decrypt_string.decrypt(new int[]{7333, 214, 213, 196, 198, 192, 250, 192, 203, 202, 208, 194, 205}), hasEnoughSpace ? 1 : 2);
                        // The ratio is written only when both values are positive, which avoids
                        // division by zero. Integer MiB figures above are rounded down by integer
                        // division.
                        if (availableSpace > 0) {
                            if (totalBytes > 0) {
                                json.put(decrypt_string.decrypt(new int[]{25838, 143, 152, 143, 135, 130, 143, 140, 130, 139, 177, 157, 158, 143, 141, 139, 177, 156, 143, 154, 135, 129}), ((double) availableSpace) / ((double) totalBytes));
                            }
                        }

                        json.putOpt(decrypt_string.decrypt(new int[]{15641, 105, 124, 107, 116, 112, 106, 106, 112, 118, 119, 70, 108, 119, 114, 119, 118, 110, 119, 70, 106, 118, 108, 107, 122, 124, 70, 112, 119, 106, 109, 120, 117, 117}), needsCanInstallPermission ? 1 : 2);
                        json.put(decrypt_string.decrypt(new int[]{42120, 225, 251, 215, 253, 248, 236, 233, 252, 237, 215, 236, 231, 255, 230, 228, 231, 233, 236}), adInfo.isEnableAutoClose() ? 1 : 2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The event is sent even when some fields failed to be added, since the catch
                    // above only logs.
                    DownloadEventSender.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{2371, 42, 45, 48, 55, 34, 47, 47, 28, 37, 34, 42, 47, 38, 39}), json, adInfo);
                    return true;
                }
            }
            return false;
        }

        /**
         * Catches every Throwable, so a failing check cannot disrupt the pool thread that runs it.
         */
        @Override
        public void run() {
            try {
                if (performCheck()) {
                    // The follow-up pass runs only after a check that actually sent its event.
                    DownloadController2.getInstance().scheduleCheck(this.downloadId, this.infoId);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        /**
         * Private, so instances are created only by the enclosing class.
         */
        private PendingDownloadCheck(long downloadId, int infoId, long startTime, int checkResult) {
            this.downloadId = downloadId;
            this.infoId = infoId;
            this.startTime = startTime;
            this.checkResult = checkResult;
        }

        /**
         * Checks are made in a fixed order, and the first one that fails decides the code. A bad
         * file hash gives 2005. Any initial code other than 2000 is returned as is. A signature
         * mismatch gives 2006 and low space gives 2002. No foreground return keeps 2000. After a
         * return, the permission state picks 2003 or 2004.
         */
        private int computeCheckResult(boolean hasEnoughSpace, AdDownloadInfo info, DownloadInfo downloadInfo, boolean needsCanInstallPermission, JSONObject json) {
            DownloadSettings settings = DownloadSettings.getById(downloadInfo.getId());

            int i1 = 1;
            // The hash check runs before the initial-code test, so an invalid hash gives 2005 even
            // when the check was armed with another code.
            if (settings.getInt(decrypt_string.decrypt(new int[]{14118, 79, 72, 85, 82, 71, 74, 74, 121, 64, 71, 79, 74, 67, 66, 121, 69, 78, 67, 69, 77, 121, 82, 82, 75, 66, 19}), 1) == i1) {
                int md5Status = AdEventUtils.checkMd5Status(downloadInfo);
                try {
                    json.put(decrypt_string.decrypt(new int[]{3607, 99, 99, 122, 115, 34, 72, 100, 99, 118, 99, 98, 100}), md5Status);
                } catch (Throwable th) {
                }
                if (!AdEventUtils.isMd5Valid(md5Status)) {
                    return 2005;
                }
            }
            // Only the 2000 code goes on to the signature, space and timing checks.
            int resultCode = this.checkResult;
            if (resultCode != 2000) {
                return resultCode;
            }
            // Signatures are compared only when the package is already installed. A missing
            // package skips straight to the space check.
            if (settings.getInt(decrypt_string.decrypt(new int[]{15467, 2, 5, 24, 31, 10, 7, 7, 52, 13, 10, 2, 7, 14, 15, 52, 8, 3, 14, 8, 0, 52, 24, 2, 12, 5, 10, 31, 30, 25, 14}), i1) == i1) {
                if (AdEventUtils.isPackageInstalled(DownloadGlobals.getContext(), info.getPackageName())) {
                    Signature[] signatures = AdEventUtils.getSignatures(DownloadGlobals.getContext(), info.getPackageName());
                    Signature[] fileSignatures = AdEventUtils.getFileSignatures(DownloadGlobals.getContext(), downloadInfo.getTargetFilePath());
                    if (!AdEventUtils.signaturesMatch(fileSignatures, signatures)) {
                        return 2006;
                    }
                }
            }
            // The space verdict comes from performCheck, which computed it from the space recorded
            // when the check was armed.
            if (!hasEnoughSpace) {
                return 2002;
            }
            long updateTime = this.lastUpdateTime;
            long beginTime = this.startTime;

            // Without a stamp from cancelPendingCheck after the start, the app never returned to
            // the foreground, so 2000 is kept.
            if (updateTime <= beginTime) {
                return 2000;
            }

            try {
                json.put(decrypt_string.decrypt(new int[]{13208, 241, 246, 235, 236, 249, 244, 244, 199, 236, 241, 245, 253}), updateTime - beginTime);
                json.put(decrypt_string.decrypt(new int[]{27409, 120, 127, 98, 101, 112, 125, 125, 78, 112, 118, 112, 120, 127}), (info.getStartTime() > this.startTime ? i1 : 0));
            } catch (Throwable th) {
            }
            // After a foreground return, the code depends on the install permission state: false
            // gives 2003 and true gives 2004.
            if (!needsCanInstallPermission) {
                return 2003;
            } else {
                return 2004;
            }
        }

        /**
         * Called only through cancelPendingCheck. The stamp uses wall-clock time, as startTime
         * does, so the two can be compared directly.
         */
        private void refreshTimestamp() {
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }
}
