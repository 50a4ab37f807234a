/*
 * Acts on download-notification intents. Each start command reads the intent action and a download
 * id extra, then looks up that download's info, settings and listeners. Depending on the action it
 * deletes, toggles, retries, dismisses or restarts downloads, and the service then stops itself.
 * dispatchStatusAction is the shared click path: it maps the download's current status to restart,
 * install, resume or pause, and it is public so other code can call it with its own context.
 * Callbacks go to an optional InstallInterceptor and a per-download TaskExtraInfo, each only when
 * non-null, while install reporting and bulk restarts run on the CPU executor.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHandlerService extends Service {

    private static final String logTag = DownloadHandlerService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service's context with DownloadManager on creation, before onStartCommand
        // can run the handlers that reach DownloadManager.
        DownloadManager.initContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        if (DownloadLogger.isDebug()) {
            DownloadLogger.debug(logTag, decrypt_string.decrypt(new int[]{19651, 172, 173, 144, 183, 162, 177, 183, 128, 172, 174, 174, 162, 173, 167}));
        }
        // handleAction runs synchronously inside this call and its boolean result is ignored; only
        // work it hands to the CPU executor outlives the call.
        handleAction(intent);
        // The service stops right after each command, so it holds no state between intents.
        // START_NOT_STICKY tells the system not to recreate it with a null intent if it is killed.
        stopSelf();
        return Service.START_NOT_STICKY;
    }


    /**
     * Returns true only for the bulk-restart action; every other path returns false even after
     * acting, so the result does not signal success. A null intent or empty action ends at once.
     * An id with no stored download ends after the optional notification cancel.
     */
    private boolean handleAction(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // The download id defaults to 0 when the extra is absent, and every later lookup uses it.
        int clickDownloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{34012, 185, 164, 168, 174, 189, 131, 191, 176, 181, 191, 183, 131, 184, 179, 171, 178, 176, 179, 189, 184, 131, 181, 184, 175}), 0);
        intent.getIntExtra(decrypt_string.decrypt(new int[]{63347, 22, 11, 7, 1, 18, 44, 16, 31, 26, 16, 24, 44, 23, 28, 4, 29, 31, 28, 18, 23, 44, 7, 10, 3, 22}), 0);

        InstallInterceptor fileConfig = AppDownloadManager.getInstance().getDownloadHandler();

        // Per-download event listener, looked up once here and passed to each branch; it may be
        // null.
        TaskExtraInfo downloadNotificationEventListener = Downloader.getInstance(this).getDownloadNotificationEventListener(clickDownloadId);

        boolean clearNotificationWhenClick = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{53676, 201, 212, 216, 222, 205, 243, 202, 222, 195, 193, 243, 194, 195, 216, 197, 202, 197, 207, 205, 216, 197, 195, 194}), false);
        // This cancel runs before the download info is checked, so it also happens for an id with
        // no stored download. It needs both the extra flag set and that download's setting equal
        // to exactly 1.
        if (clearNotificationWhenClick) {
            DownloadSettings downloadSetting = DownloadSettings.getById(clickDownloadId);
            if (downloadSetting.getInt(decrypt_string.decrypt(new int[]{43413, 251, 250, 225, 252, 243, 252, 246, 244, 225, 252, 250, 251, 202, 250, 229, 225, 202, 167})) == 1) {
                DownloadNotificationManager.getInstance().cancelNotification(clickDownloadId);
            }
        }
        DownloadInfo downloadInfo = Downloader.getInstance(this).getDownloadInfo(clickDownloadId);
        if (downloadInfo == null) {
            return false;
        }
        // Actions are compared with equals against decrypted constants in order; the first match
        // wins, and an unmatched action falls through to return false.
        if (action.equals(decrypt_string.decrypt(new int[]{64863, 62, 49, 59, 45, 48, 54, 59, 113, 44, 44, 113, 54, 49, 43, 58, 49, 43, 113, 62, 60, 43, 54, 48, 49, 113, 27, 16, 8, 17, 19, 16, 30, 27, 0, 28, 19, 22, 28, 20, 0, 28, 16, 17, 11, 26, 17, 11}))) {
            deleteDownloadTask(downloadInfo, fileConfig, downloadNotificationEventListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{46669, 44, 35, 41, 63, 34, 36, 41, 99, 62, 62, 99, 36, 35, 57, 40, 35, 57, 99, 44, 46, 57, 36, 34, 35, 99, 9, 2, 26, 3, 1, 2, 12, 9, 18, 2, 29, 8, 3}))) {
            dispatchStatusAction(this, downloadInfo, fileConfig, downloadNotificationEventListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{10210, 131, 140, 134, 144, 141, 139, 134, 204, 145, 145, 204, 139, 140, 150, 135, 140, 150, 204, 131, 129, 150, 139, 141, 140, 204, 166, 173, 181, 172, 174, 173, 163, 166, 189, 161, 174, 171, 161, 169, 189, 160, 182, 172}))) {
            int downloadStatus = downloadInfo.getStatus();
            // Status 0 ends this branch before dispatch, so nothing is toggled and the
            // notification is left as it is.
            if (downloadStatus == 0) {
                return false;
            }
            dispatchStatusAction(this, downloadInfo, fileConfig, downloadNotificationEventListener);
            // After dispatch, the notification is dismissed and cancelled only when all three
            // hold. The download must be in an over status, the first setting must be 0 (its
            // default when unset), and it must not be the case that the second setting is at least
            // 2 with status -1. Example: status -1 with the second setting at 3 keeps the
            // notification; at 1 it is removed.
            if (downloadInfo.isDownloadOverStatus() && DownloadSettings.getById(clickDownloadId).getInt(decrypt_string.decrypt(new int[]{1657, 23, 22, 38, 17, 16, 29, 28, 38, 23, 22, 13, 16, 31, 16, 26, 24, 13, 16, 22, 23}), 0) == 0 &&
                    !(DownloadSettings.getById(clickDownloadId).getInt(decrypt_string.decrypt(new int[]{24137, 44, 39, 40, 43, 37, 44, 22, 39, 38, 61, 32, 47, 32, 42, 40, 61, 32, 38, 39, 22, 60, 32})) >= 2 && downloadInfo.getStatus() == -1)
            ) {
                DownloadNotificationManager.getInstance().dismissNotification(clickDownloadId);
                DownloadNotificationManager.getInstance().cancelNotification(clickDownloadId);
            }
        } else if (action.equals(decrypt_string.decrypt(new int[]{47282, 211, 220, 214, 192, 221, 219, 214, 156, 193, 193, 156, 219, 220, 198, 215, 220, 198, 156, 211, 209, 198, 219, 221, 220, 156, 246, 253, 229, 252, 254, 253, 243, 246, 237, 246, 247, 254, 247, 230, 247}))) {
            showDeleteTaskActivity(downloadInfo, fileConfig, downloadNotificationEventListener);
        } else if (action.equals(decrypt_string.decrypt(new int[]{25494, 247, 248, 242, 228, 249, 255, 242, 184, 229, 229, 184, 255, 248, 226, 243, 248, 226, 184, 247, 245, 226, 255, 249, 248, 184, 210, 217, 193, 216, 218, 217, 215, 210, 201, 222, 223, 210, 211}))) {
            DownloadNotificationManager.getInstance().dismissNotification(clickDownloadId);
        } else if (action.equals(decrypt_string.decrypt(new int[]{57252, 197, 202, 192, 214, 203, 205, 192, 138, 205, 202, 208, 193, 202, 208, 138, 197, 199, 208, 205, 203, 202, 138, 233, 225, 224, 237, 229, 251, 233, 235, 241, 234, 240, 225, 224}))) {
            // The restart of failed tasks is queued on the CPU executor and the method returns
            // true without waiting; any exception inside is only printed.
            DownloadManager.getCpuExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Two decrypted type strings form the filter passed to
                        // restartAllFailedDownloadTasks.
                        List<String> failedTypes = new ArrayList<>();
                        failedTypes.add(decrypt_string.decrypt(new int[]{43060, 85, 68, 68, 88, 93, 87, 85, 64, 93, 91, 90, 27, 66, 90, 80, 26, 85, 90, 80, 70, 91, 93, 80, 26, 68, 85, 87, 95, 85, 83, 81, 25, 85, 70, 87, 92, 93, 66, 81}));
                        failedTypes.add(decrypt_string.decrypt(new int[]{35741, 240, 244, 240, 248, 194, 233, 228, 237, 248, 194, 237, 241, 250}));
                        Downloader.getInstance(DownloadManager.getAppContext()).restartAllFailedDownloadTasks(failedTypes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Clears the wait-for-WiFi pause flag only when the device is on WiFi now and the flag is set;
     * otherwise the flag stays.
     */
    private static void cancelPauseReserveOnWifi(Context context, DownloadInfo downloadInfo) {
        if (DownloadUtils.isWifi(context.getApplicationContext()) && downloadInfo.isPauseReserveOnWifi()) {
            downloadInfo.stopPauseReserveOnWifi();
        }

    }

    /**
     * Reports event code 3 to the interceptor and the listener. It returns early when there is no
     * download info or neither receiver exists. On the executor it does nothing unless the file at
     * savePath/name exists.
     */
    private static void notifyInstallResult(Context context, InstallInterceptor fileConfig, DownloadInfo downloadInfo) {
        if (downloadInfo == null) return;

        final TaskExtraInfo downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (fileConfig == null && downloadNotificationEventListener == null) {
            return;
        }
        DownloadManager.getCpuExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File targetFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                    if (!targetFile.exists()) return;
                    // The package name starts as the decrypted fallback and is replaced by the
                    // name parsed from the file, but only when an app context exists and the parse
                    // returns a PackageInfo.
                    String fallbackPackageName = decrypt_string.decrypt(new int[]{40680});
                    String installingPackageName = fallbackPackageName;
                    try {
                        Context appContext = DownloadManager.getAppContext();
                        if (appContext != null) {
                            PackageInfo packageInfo = ApkInstaller.getPackageInfoFromFile(downloadInfo, targetFile);
                            if (packageInfo != null) {
                                installingPackageName = packageInfo.packageName;
                            }
                        }

                        if (fileConfig != null) {
                            // The interceptor gets -3 as a literal here, not the download's
                            // current status.
                            fileConfig.onDownloadEvent(downloadInfo.getId(), 3, installingPackageName, -3, downloadInfo.getDownloadTime());
                        }

                        if (downloadNotificationEventListener != null) {
                            downloadNotificationEventListener.onNotificationEvent(3, downloadInfo, installingPackageName, fallbackPackageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The chunk listener gets the first chance: when interceptDelete returns true, nothing else
     * happens. A listener that throws counts as not handled, so the delete screen still opens.
     */
    private void deleteDownloadTask(DownloadInfo downloadInfo, InstallInterceptor fileConfig, TaskExtraInfo downloadNotificationEventListener) {
        int downloadId = downloadInfo.getId();
        boolean isProcessed = false;
        DownloadChunkListener listener = DownloadCenter.getInstance().getChunkListener(downloadId);
        if (listener != null) {
            try {
                isProcessed = listener.interceptDelete(downloadInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (!isProcessed) {
            Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
            intent.putExtra(decrypt_string.decrypt(new int[]{23272, 141, 144, 156, 154, 137, 183, 139, 132, 129, 139, 131, 183, 140, 135, 159, 134, 132, 135, 137, 140, 183, 129, 140, 155}), downloadId);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context, which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            DownloadNotificationManager.getInstance().dismissNotification(downloadId);

            // The download time is refreshed before the event-7 callbacks, so both receive the new
            // value.
            downloadInfo.updateDownloadTime();

            if (fileConfig != null) {
                fileConfig.onDownloadEvent(downloadId, 7, decrypt_string.decrypt(new int[]{46256}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
            }
            if (downloadNotificationEventListener != null) {
                downloadNotificationEventListener.onNotificationEvent(7, downloadInfo, decrypt_string.decrypt(new int[]{41280}), decrypt_string.decrypt(new int[]{41280}));
            }
        }
    }

    /**
     * Same steps as deleteDownloadTask but without asking the chunk listener, so the delete screen
     * opens unconditionally.
     */
    private void showDeleteTaskActivity(DownloadInfo downloadInfo, InstallInterceptor fileConfig, TaskExtraInfo downloadNotificationEventListener) {
        int downloadId = downloadInfo.getId();
        Intent intent = new Intent(this, DownloadTaskDeleteActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{62139, 222, 195, 207, 201, 218, 228, 216, 215, 210, 216, 208, 228, 223, 212, 204, 213, 215, 212, 218, 223, 228, 210, 223, 200}), downloadId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DownloadNotificationManager.getInstance().dismissNotification(downloadId);
        downloadInfo.updateDownloadTime();

        if (fileConfig != null) {
            fileConfig.onDownloadEvent(downloadId, 7, decrypt_string.decrypt(new int[]{32538}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
        }
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(7, downloadInfo, decrypt_string.decrypt(new int[]{55349}), decrypt_string.decrypt(new int[]{55349}));
        }
    }

    /**
     * When isClick is true and the download info exists, the chunk listener may take over through
     * interceptInstall. Otherwise ApkInstaller.installDownload is called, and a short toast
     * appears only when it returns 0.
     */
    private static void showToastOnFailure(Context context, int downloadId, boolean isClick) {
        boolean isProcessed = false;
        if (isClick) {
            DownloadChunkListener listener = DownloadCenter.getInstance().getChunkListener(downloadId);
            if (listener != null) {
                try {
                    DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (downloadInfo != null) {
                        isProcessed = listener.interceptInstall(downloadInfo);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (isProcessed) {
            return;
        }
        int result = ApkInstaller.installDownload(context, downloadId, true);

        if (result == 0) {
            Toast.makeText(context, decrypt_string.decrypt(new int[]{19556, 43, 20, 1, 10, 68, 34, 5, 13, 8, 69}), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the download's status to one action. First, a download whose mime type equals the
     * decrypted constant can be claimed by the listener's interceptOpen. The && chain calls
     * interceptOpen only when a listener exists and shouldSkipInstall is true. Any status not
     * listed below does nothing.
     */
    public static void dispatchStatusAction(Context context, DownloadInfo downloadInfo, InstallInterceptor fileConfig, TaskExtraInfo downloadNotificationEventListener) {
        int downloadId = downloadInfo.getId();
        DownloadChunkListener listener = DownloadCenter.getInstance().getChunkListener(downloadId);
        String mimeType = downloadInfo.getMimeType();
        if (decrypt_string.decrypt(new int[]{47271, 198, 215, 215, 203, 206, 196, 198, 211, 206, 200, 201, 136, 209, 201, 195, 137, 198, 201, 195, 213, 200, 206, 195, 137, 215, 198, 196, 204, 198, 192, 194, 138, 198, 213, 196, 207, 206, 209, 194}).equals(mimeType) && listener != null
                && ApkInstaller.shouldSkipInstall(context, downloadInfo) && listener.interceptOpen(downloadInfo)) {
            return;
        }
        int clickDownloadStatus = downloadInfo.getStatus();
        switch (clickDownloadStatus) {
            case -4:
            case -1: {
                DownloadSettings downloadSettings = DownloadSettings.getById(downloadId);
                // For status -4 or -1, once this setting is 2 or more, a WiFi-only download has
                // that flag cleared before the restart. Example: value 1 keeps WiFi-only; value 2
                // drops it.
                int retryCount = downloadSettings.getInt(decrypt_string.decrypt(new int[]{30982, 99, 104, 103, 100, 106, 99, 89, 104, 105, 114, 111, 96, 111, 101, 103, 114, 111, 105, 104, 89, 115, 111}));
                if (retryCount >= 2 && downloadInfo.isOnlyWifi()) {
                    downloadInfo.setOnlyWifi(false);
                }
                Downloader.getInstance(context).restart(downloadId);
            }
            break;
            case -3: {
                // Install runs with the app context rather than the given context. Install-result
                // reporting is then queued on the executor, so it may finish after this method
                // returns.
                showToastOnFailure(DownloadManager.getAppContext(), downloadId, true);

                notifyInstallResult(context, fileConfig, downloadInfo);

                DownloadSettings downloadSetting = DownloadSettings.getById(downloadId);
                // The setting defaults to 1, so when it is unset the notification is dismissed.
                // Only value 0 resets the pending notification and reposts it with status -3,
                // falling back to dismiss when none is pending.
                boolean updatePendingNotification = downloadSetting.getInt(decrypt_string.decrypt(new int[]{9739, 101, 100, 127, 98, 109, 98, 104, 106, 127, 98, 100, 101, 84, 104, 103, 98, 104, 96, 84, 98, 101, 120, 127, 106, 103, 103, 84, 106, 126, 127, 100, 84, 104, 106, 101, 104, 110, 103}), 1) == 0;
                if (updatePendingNotification) {
                    final DownloadNotification downloadNotification = DownloadNotificationManager.getInstance().getPendingTask(downloadId);
                    if (downloadNotification != null) {
                        downloadNotification.reset();
                        downloadNotification.updateStatus(-3, null, false, true);
                    } else {
                        DownloadNotificationManager.getInstance().dismissNotification(downloadId);
                    }
                } else {
                    DownloadNotificationManager.getInstance().dismissNotification(downloadId);
                }
            }
            break;
            case -2:
                // Resumes when DownloadCenter reports the task can resume, otherwise starts it
                // again through ApkInstaller. Event 6 then reports the status as read after that
                // call.
                if (DownloadCenter.getInstance().canResume(downloadId)) {
                    Downloader.getInstance(context).resume(downloadId);
                } else {
                    ApkInstaller.startDownloadTask(downloadInfo, true, false);
                }
                if (fileConfig != null) {
                    fileConfig.onDownloadEvent(downloadId, 6, decrypt_string.decrypt(new int[]{20938}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(6, downloadInfo, decrypt_string.decrypt(new int[]{4661}), decrypt_string.decrypt(new int[]{4661}));
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Statuses 1 through 5 pause the task, drop any WiFi reservation if already on
                // WiFi, and report event 5 with the status read after the pause.
                Downloader.getInstance(context).pause(downloadId);
                cancelPauseReserveOnWifi(context, downloadInfo);
                if (fileConfig != null) {
                    fileConfig.onDownloadEvent(downloadId, 5, decrypt_string.decrypt(new int[]{13078}), downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                }
                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(5, downloadInfo, decrypt_string.decrypt(new int[]{4661}), decrypt_string.decrypt(new int[]{4661}));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }
}
