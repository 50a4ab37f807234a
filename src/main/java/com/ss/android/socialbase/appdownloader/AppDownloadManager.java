/*
 * Wraps the lower-level downloader in a lazily created singleton that turns a DownloadTaskBuilder
 * request into a configured DownloadTask, and holds app-supplied listeners and providers for other
 * code to read. initDownloader runs once per process. It wires the downloader's context, a reserve
 * handler and, on API 21 and up, a retry callback into RetryJobSchedulerService, then registers
 * broadcast receivers either at once or five seconds later, depending on delayRegister.
 * startDownload derives a file name, title, MIME type, save path and download id, merges settings,
 * headers and completion handlers, and then starts the task, possibly after a permission dialog.
 * Receiver state lives in two static flags guarded by the downloadReceiver monitor, and a delayed
 * task can be scheduled from settings to re-register the receivers.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.device.DeviceInfo;
import com.ss.android.socialbase.appdownloader.depend.AppInstallManager;
import com.ss.android.socialbase.appdownloader.depend.DownloadConfig;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.depend.InstallUriProvider;
import com.ss.android.socialbase.appdownloader.depend.PermissionCallback;
import com.ss.android.socialbase.appdownloader.depend.ReflectionNames;
import com.ss.android.socialbase.appdownloader.depend.WifiStateCallback;
import com.ss.android.socialbase.appdownloader.handler.DownloadReserveHandler;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.appdownloader.notification.PermissionHelper;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadDependency;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.TaskExtraInfo;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AppDownloadManager {

    /**
     * Set by registerReceivers and cleared by unregisterReceivers, always under the
     * downloadReceiver lock; unregisterReceivers calls unregisterReceiver only while this is true.
     */
    private static boolean receiverRegistered = false;

    /**
     * Set only by registerReceiversIfNeeded and cleared together with receiverRegistered in
     * unregisterReceivers; it also decides whether wifiStateCallback hears about unregistration.
     */
    private static boolean delayedReceiverRegistered = false;

    private static final String TAG = "";

    private String defaultSavePath;

    private ReflectionNames eventListener;

    private InstallInterceptor downloadHandler;

    private InstallUriProvider requestConfig;

    private com.ss.android.socialbase.appdownloader.depend.AppDownloadListener downloadListener;

    private com.ss.android.socialbase.appdownloader.depend.DownloadEventListener downloadNotifier;

    private DownloadDependency downloadDependency;

    private DownloadCallback downloadCallback;

    private String downloadScene;

    private WifiStateCallback wifiStateCallback;

    private DownloadConfig downloadConfig;

    private AppInstallManager appInfoProvider;

    private static volatile AppDownloadManager instance;

    /**
     * A single receiver instance serves both registration paths, and it doubles as the lock object
     * for all receiver flag changes.
     */
    private DownloadReceiver downloadReceiver = new DownloadReceiver();

    private boolean enabled = false;

    /**
     * The pending re-registration task; each new schedule cancels the previous one, so at most one
     * is kept here.
     */
    private Future scheduledTask;

    /**
     * Refreshed from settings (default 60) on every scheduling call and then possibly overridden
     * by the caller's delay.
     */
    private int retryDelaySeconds;

    /**
     * Only read inside initDownloader, so it must be set before the first successful init call to
     * have any effect.
     */
    private boolean delayRegister = false;

    private AppDownloadManager() {
    }

    public ReflectionNames getEventListener() {
        return eventListener;
    }

    public InstallInterceptor getDownloadHandler() {
        return downloadHandler;
    }

    public com.ss.android.socialbase.appdownloader.depend.AppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * Empty or null scenes are ignored, so the previous scene stays in place instead of being
     * cleared.
     */
    public void setDownloadScene(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.downloadScene = str;
    }

    public String getDownloadScene() {
        return downloadScene;
    }

    public InstallUriProvider getRequestConfig() {
        return requestConfig;
    }

    public boolean isGlobalSwitchEnabled() {
        // Reads the global settings with a default of 1, so the switch counts as enabled when the
        // entry is absent; any other stored value, such as 0 or 2, disables it.
        return DownloadSettings.getGlobalSettings().optInt(decrypt_string.decrypt(new int[]{}), 1) == 1;
    }

    public AppInstallManager getAppInfoProvider() {
        return appInfoProvider;
    }

    public void setAppInfoProvider(AppInstallManager appInstallManager) {
        appInfoProvider = appInstallManager;
    }

    public File getGlobalSaveDir() {
        // Delegates to the downloader bound to the application context, so this assumes
        // initDownloader has already supplied that context.
        return Downloader.getInstance(com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext()).getGlobalSaveDir();
    }

    /**
     * Never written in this class, since setDefaultSavePath forwards to the downloader instead of
     * storing here.
     */
    public String getDefaultSavePath() {
        return defaultSavePath;
    }

    /**
     * Double-checked locking; the volatile field ensures that other threads see a fully
     * constructed instance once it is non-null.
     */
    public static AppDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void init(Context context, String str, ReflectionNames listener, InstallInterceptor interceptor, com.ss.android.socialbase.appdownloader.depend.AppDownloadListener appDownloadListener) {
        // Null arguments leave any previously set listener untouched rather than clearing it.
        if (listener != null) {
            eventListener = listener;
        }
        if (interceptor != null) {
            downloadHandler = interceptor;
        }
        if (appDownloadListener != null) {
            downloadListener = appDownloadListener;
        }
        // A later init call with a new context still updates the listeners above, but
        // initDownloader returns early once the static initialized flag is set.
        initDownloader(context);
    }

    /**
     * Static, so downloader setup happens once per process even if several callers reach
     * initDownloader.
     */
    private static boolean initialized = false;

    private void initDownloader(Context context) {
        // A null context is silently ignored, which leaves initialized false so a later call with
        // a real context can still finish setup.
        if (context == null || initialized) return;
        ManufacturerConstants.init(decrypt_string.decrypt(new int[]{}));
        // The context must be set before registerReceivers runs, since registration reads it back
        // through getAppContext.
        com.ss.android.socialbase.downloader.downloader.DownloadManager.initContext(context);
        com.ss.android.socialbase.downloader.downloader.DownloadManager.setReserveHandler(new DownloadReserveHandler());
        // With delayRegister set, receiver registration moves to a task five seconds later, while
        // the retry callback and the initialized flag are still set now.
        if (delayRegister) {
            com.ss.android.socialbase.downloader.downloader.DownloadManager.scheduleTask(new Runnable() {
                @Override
                public void run() {
                    registerReceivers();
                }
            }, 5, TimeUnit.SECONDS);
        } else {
            registerReceivers();
        }
        registerJobSchedulerCallback();
        // Set last, so any exception above leaves setup eligible to run again.
        initialized = true;
    }

    public void setDefaultSavePath(String str) {
        Downloader.getInstance(com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext()).setDefaultSavePath(str);
    }

    private void registerReceivers() {
        // Locking on the shared receiver serialises this with registerReceiversIfNeeded and
        // unregisterReceivers, so the flags match the actual registrations.
        synchronized (downloadReceiver) {
            if (receiverRegistered) {
                return;
            }
            try {
                // Two filters are used because the second one also needs a data scheme, and a
                // filter that has a scheme only matches intents that carry data.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(decrypt_string.decrypt(new int[]{}));
                intentFilter.addAction(decrypt_string.decrypt(new int[]{}));
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction(decrypt_string.decrypt(new int[]{}));
                intentFilter2.addDataScheme(decrypt_string.decrypt(new int[]{}));
                com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext().registerReceiver(downloadReceiver, intentFilter);
                com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext().registerReceiver(downloadReceiver, intentFilter2);
                // Only reached if both registerReceiver calls succeed; if either throws, the flag
                // stays false and a later call retries.
                receiverRegistered = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}) + receiverRegistered);
    }

    public void registerReceiversIfNeeded() {
        // A setting at or below zero (default 1) turns off this registration path entirely,
        // including the rescheduling in the finally block.
        if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 1) <= 0) {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}));
            return;
        }
        synchronized (downloadReceiver) {
            try {
                // Returning here still runs the finally block, so each call while already
                // registered pushes the re-registration task back by a full delay.
                if (delayedReceiverRegistered) {
                    return;
                }
                try {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(decrypt_string.decrypt(new int[]{}));
                    intentFilter.addAction(decrypt_string.decrypt(new int[]{}));
                    intentFilter.addDataScheme(decrypt_string.decrypt(new int[]{}));
                    com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext().registerReceiver(downloadReceiver, intentFilter);
                    delayedReceiverRegistered = true;
                    // The callback is told only after a successful registration, never when
                    // registerReceiver throws.
                    if (wifiStateCallback != null) {
                        wifiStateCallback.onReceiverRegistered();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } finally {
                // Passing 0 keeps the delay from settings; resumeRegistration then replaces this
                // schedule with its own delay.
                scheduleReceiverRegistration(0);
            }
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}) + receiverRegistered);
    }

    private void scheduleReceiverRegistration(int i) {
        // Worked cases: setting 60 and i 0 give a 60 second delay; setting 60 and i 15 give 15
        // seconds; setting 0 schedules nothing, whatever i is.
        retryDelaySeconds = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 60);
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}) + retryDelaySeconds);
        if (retryDelaySeconds <= 0) {
            return;
        }
        if (i > 0) {
            retryDelaySeconds = i;
        }
        // Cancelling with interruption keeps only the newest schedule alive, so repeated calls
        // never stack several re-registrations.
        if (scheduledTask != null) {
            try {
                scheduledTask.cancel(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        scheduledTask = com.ss.android.socialbase.downloader.downloader.DownloadManager.scheduleTask(new Runnable() {
            @Override
            public void run() {
                DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}));
                // Unregistering first clears both flags, which lets registerReceivers pass its
                // early-return check and register the base filters again.
                unregisterReceivers();
                registerReceivers();
            }
        }, retryDelaySeconds, TimeUnit.SECONDS);
    }

    public void unregisterReceivers() {
        synchronized (downloadReceiver) {
            try {
                // Unregistering is skipped when only the delayed path registered, because it is
                // keyed on receiverRegistered alone.
                if (receiverRegistered) {
                    com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext().unregisterReceiver(downloadReceiver);
                    if (delayedReceiverRegistered && wifiStateCallback != null) {
                        wifiStateCallback.onReceiverUnregistered();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both flags are reset even if unregisterReceiver threw, so the next registration
            // attempt is never blocked by stale state.
            receiverRegistered = false;
            delayedReceiverRegistered = false;
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}));
    }

    private void registerJobSchedulerCallback() {
        // JobScheduler-backed retries are hooked in only on API 21 and up; below that, no retry
        // callback is set here.
        if (Build.VERSION.SDK_INT >= 21) {
            DownloadRetryManager.setRetryCallback(new DownloadRetryManager.RetryCallback() {
                @Override
                public void onRetry(DownloadInfo downloadInfo, long delay, boolean flag, int type) {
                    // Every retry request from the downloader is forwarded unchanged to
                    // RetryJobSchedulerService for scheduling.
                    RetryJobSchedulerService.scheduleRetry(downloadInfo, delay, flag, type);
                }
            });
        }
    }

    public static boolean checkTaskState(Context context, int i) {
        // True only when ApkInstaller.installDownload returns exactly 1; any other result, for
        // example 0, gives false.
        return ApkInstaller.installDownload(context, i, true) == 1;
    }

    /**
     * Maps the current status value i2 of download i to one action: -4 and -1 restart, -3
     * installs, -2 resumes, and 1 to 5, 7 and 8 pause; 6 and every other value do nothing. Each
     * action swallows its own exception, so this method never throws from the downloader calls.
     */
    public void controlDownload(Context context, int i, int i2) {
        switch (i2) {
            case -4:
            case -1:
                try {
                    Downloader.getInstance(context).restart(i);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case -3:
                try {
                    ApkInstaller.installDownload(context, i, true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case -2:
                try {
                    Downloader.getInstance(context).resume(i);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                try {
                    Downloader.getInstance(context).pause(i);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the download id, or 0 when the request, its context, URL, name or save path is
     * missing, or when any step throws. With the permission dialog path, the id is returned before
     * the download actually starts.
     */
    public int startDownload(DownloadTaskBuilder request) {
        if (request == null || request.getContext() == null) {
            return 0;
        }
        try {
            // Headers are cleaned and topped up with the device header before any other check, so
            // even rejected requests pass through this step.
            List<KeyValue> headers = withDefaultHeaders(request.getDownloadInfos());
            String url = request.getUrl();
            if (TextUtils.isEmpty(url)) {
                return 0;
            }
            int antiHijackErrorCode = request.getAntiHijackErrorCode();
            // The flag is true exactly when the error code is 0; it shapes file name resolution
            // below and is later stored on the DownloadInfo.
            boolean savePathRedirected = antiHijackErrorCode == 0;
            String name = request.getName();
            String title = request.getTitle();
            if (TextUtils.isEmpty(name)) {
                name = ApkInstaller.resolveFileName(url, title, request.getMimeType(), savePathRedirected);
            }
            // keep only the last 255 characters of an over-long file name
            if (name.length() > 255) {
                // For example, a 300-character name becomes its substring from index 45, which
                // keeps the extension at the end.
                name = name.substring(name.length() - 255);
            }
            if (TextUtils.isEmpty(title)) {
                title = name;
            }
            String mimeType = request.getMimeType();
            // The same suffix and type rule as resolveSavePath; when it matches, the caller's MIME
            // type is replaced with a fixed one.
            if (name.endsWith(decrypt_string.decrypt(new int[]{})) && !ApkInstaller.isTargetType(request.getMimeType())) {
                mimeType = decrypt_string.decrypt(new int[]{});
            }
            String savePath = request.getSavePath();
            if (TextUtils.isEmpty(request.getSavePath())) {
                savePath = ApkInstaller.getDefaultDir();
            }
            if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name)) {
                return 0;
            }
            String taskKey = request.getTaskKey();
            // The id comes from the task key when present and from the URL otherwise, combined
            // with the save path, so the same key and path map to the same id across calls.
            int downloadId = com.ss.android.socialbase.downloader.downloader.DownloadManager.getDownloadIdByKey(TextUtils.isEmpty(taskKey) ? url : taskKey, savePath);
            DownloadSettings requestSettings = DownloadSettings.ofJson(request.getDownloadSetting());
            // When this per-request option is on and a record already exists for the id, the
            // stored settings replace the request's own; a malformed stored string is ignored and
            // keeps the request's settings.
            if (requestSettings.isEnabled(decrypt_string.decrypt(new int[]{}))) {
                DownloadInfo downloadInfo = Downloader.getInstance(com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext()).getDownloadInfo(downloadId);
                if (downloadInfo != null) {
                    try {
                        request.setDownloadSetting(new JSONObject(downloadInfo.getDownloadSettingString()));
                    } catch (Throwable ignored) {
                    }
                }
            }
            // Binding must happen before getById below and before the per-id setting checks, or
            // those reads would miss this request's settings.
            DownloadSettings.bindJson(downloadId, request.getDownloadSetting());
            boolean force = request.isForce();
            DownloadSettings taskSettings = DownloadSettings.getById(downloadId);
            // force a new download when the file is already on disk but no task record exists
            if (taskSettings.getInt(decrypt_string.decrypt(new int[]{}), 1) == 1 && !force
                    && DownloadUtils.isFileExist(savePath, name)
                    && Downloader.getInstance(request.getContext()).getDownloadInfo(downloadId) == null) {
                force = true;
            }
            IDownloadListener notificationListener = request.getNotificationListener();
            // A notification listener is built only when the caller gave none and notifications
            // are requested; notification params take precedence over the per-field constructor.
            if (notificationListener == null && (request.isShowNotification() || request.isForceShowNotification())) {
                if (request.getNotificationParams() != null) {
                    notificationListener = new DownloadNotificationListener(request.getNotificationParams());
                } else {
                    notificationListener = new DownloadNotificationListener(request.getContext(), downloadId, title, savePath, name, request.getExtra());
                }
            }
            DownloadDepend depend = request.getDepend();
            if (depend == null) {
                // The fallback depend reads downloadListener when a failure happens, not when the
                // task is built, so a listener set later is still used.
                depend = new DownloadDepend() {
                    @Override
                    public void onDownloadFailed(DownloadInfo downloadInfo, BaseException e, int i) {
                        if (downloadListener != null) {
                            downloadListener.onDownloadFailed(downloadInfo, e, i);
                        }
                    }
                };
            }
            List<DownloadCompleteHandler> completeHandlers = com.ss.android.socialbase.downloader.downloader.DownloadManager.getDownloadCompleteHandlers();
            // Globally registered completion handlers are appended to the request's own, so the
            // task receives both sets.
            if (!completeHandlers.isEmpty()) {
                for (DownloadCompleteHandler handler : completeHandlers) {
                    request.addDownloadCompleteHandler(handler);
                }
            }
            String extra = request.getExtra();
            try {
                JSONObject extraJson;
                // If extra is not valid JSON, the constructor throws, the catch ignores it, and
                // extra goes through unchanged without the two added fields.
                if (!TextUtils.isEmpty(extra)) {
                    extraJson = new JSONObject(extra);
                } else {
                    extraJson = new JSONObject();
                }
                extraJson.put(decrypt_string.decrypt(new int[]{}), request.getExtraFlag());
                extraJson.put(decrypt_string.decrypt(new int[]{}), request.isForceShowNotification());
                extra = extraJson.toString();
            } catch (Throwable ignored) {
            }
            boolean showNotification = request.isShowNotification() || request.isForceShowNotification();
            // The icon URL is registered with the notification manager only when notifications are
            // shown and the per-id setting is at least 1; the setting's default comes from
            // DownloadSettings.getInt.
            if (showNotification && DownloadSettings.getById(downloadId).getInt(decrypt_string.decrypt(new int[]{})) >= 1) {
                DownloadNotificationManager.getInstance().setIconUrl(downloadId, request.getIconUrl());
            }
            final DownloadTask task = Downloader.with(request.getContext()).url(url).backUpUrls(request.getBackUpUrls()).name(name).title(title).savePath(savePath)
                    .onlyWifi(request.isOnlyWifi()).extraHeaders(headers).depend(depend).retryCount(request.getRetryCount())
                    .backUpUrlRetryCount(request.getBackUpUrlRetryCount()).showNotification(showNotification).extra(extra).mimeType(mimeType)
                    .minProgressTimeMsInterval(request.getMinProgressTimeMsInterval()).maxProgressCount(request.getMaxProgressCount())
                    .mainThreadListener(request.getMainThreadListener()).notificationListener(notificationListener)
                    .notificationEventListener(createDownloadListener(request.getNotificationEventListener())).force(force)
                    .autoResumed(request.isAutoResumed()).showNotificationForAutoResumed(request.isShowNotificationForAutoResumed())
                    .chunkStategy(request.getChunkStrategy()).chunkAdjustCalculator(request.getChunkAdjustCalculator())
                    .needHttpsToHttpRetry(request.isNeedHttpsToHttpRetry()).packageName(request.getPackageName())
                    .md5(request.getMd5()).expectFileLength(request.getExpectFileLength()).needRetryDelay(request.isNeedRetryDelay())
                    .retryDelayTimeArray(request.getRetryDelayTimeArray()).needDefaultHttpServiceBackUp(request.isNeedDefaultHttpServiceBackUp())
                    .needReuseFirstConnection(request.isNeedReuseFirstConnection()).needReuseChunkRunnable(request.isNeedReuseChunkRunnable())
                    .needIndependentProcess(request.isNeedIndependentProcess()).enqueueType(request.getEnqueueType())
                    .monitorDepend(request.getMonitorDepend()).retryDelayTimeCalculator(request.getRetryDelayTimeCalculator())
                    .headConnectionAvailable(request.isHeadConnectionAvailable()).fileUriProvider(request.getFileUriProvider())
                    .diskSpaceHandler(request.getDiskSpaceHandler()).needChunkDowngradeRetry(request.isNeedChunkDowngradeRetry())
                    .notificationClickCallback(request.getNotificationClickCallback()).downloadSetting(request.getDownloadSetting())
                    .iconUrl(request.getIconUrl()).needSDKMonitor(request.isNeedSDKMonitor()).monitorScene(request.getMonitorScene())
                    .extraMonitorStatus(request.getExtraMonitorStatus()).executorGroup(request.getExecutorGroup())
                    .throttleNetSpeed(request.getThrottleNetSpeed()).distinctDirectory(request.isDistinctDirectory())
                    .taskKey(request.getTaskKey()).setAutoInstall(request.isAutoInstall());
            // Replaces the task's handler list with the merged list built above, so global and
            // request handlers both apply.
            if (task != null && !request.getDownloadCompleteHandlers().isEmpty()) {
                task.setDownloadCompleteHandlers(request.getDownloadCompleteHandlers());
            }
            if (task != null) {
                // The dialog is shown only for a live, non-finishing activity that lacks
                // notification permission; otherwise the download starts immediately in the else
                // branch.
                if (showNotification && request.isShowPermissionDialog() && request.getActivity() != null
                        && !request.getActivity().isFinishing() && !PermissionHelper.hasPermission()) {
                    // Copied into a final local so the anonymous callback can log it.
                    final String taskTitle = title;
                    // the download starts once the dialog is answered either way
                    PermissionHelper.requestPermission(request.getActivity(), new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}) + taskTitle);
                            startDownload(task, antiHijackErrorCode, savePathRedirected);
                        }

                        @Override
                        public void onDenied() {
                            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}) + taskTitle);
                            startDownload(task, antiHijackErrorCode, savePathRedirected);
                        }
                    });
                } else {
                    DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{}) + title);
                    startDownload(task, antiHijackErrorCode, savePathRedirected);
                    task.getDownloadInfo();
                }
            }
            return downloadId;
        } catch (Throwable e) {
            DownloadMonitor.reportToMonitorDepend(request.getMonitorDepend(), null,
                    new BaseException(1003, DownloadUtils.getErrorMsg(e, decrypt_string.decrypt(new int[]{}))), 0);
            DownloadLogger.error(TAG, String.format(decrypt_string.decrypt(new int[]{}), e));
            return 0;
        }
    }

    /**
     * The error code and redirect flag are written after download() returns, so they land on
     * whatever DownloadInfo the task holds at that point, if any.
     */
    private void startDownload(DownloadTask task, int i, boolean z) {
        if (task == null) {
            return;
        }
        task.download();
        DownloadInfo downloadInfo = task.getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.setAntiHijackErrorCode(i);
        }
        // Only a true flag is written, so an existing redirected mark on the info is never cleared
        // to false here.
        if (downloadInfo != null && z) {
            downloadInfo.setSavePathRedirected(z);
        }
    }

    /**
     * Copies the headers and drops any that are null or have an empty name or value, then appends
     * a device-info header under a fixed name unless one with that exact, case-sensitive name is
     * already present. For example, [("a","1"), ("b","")] becomes [("a","1"), (fixed name, device
     * info)]; null or empty input yields just the device-info header.
     */
    private List<KeyValue> withDefaultHeaders(List<KeyValue> list) {
        ArrayList arrayList = new ArrayList();
        boolean z = false;
        String decrypt = decrypt_string.decrypt(new int[]{});
        if (list != null && list.size() > 0) {
            for (KeyValue header : list) {
                if (header != null) {
                    if (!TextUtils.isEmpty(header.getName())) {
                        if (!TextUtils.isEmpty(header.getValue())) {
                            if (header.getName().equals(decrypt)) {
                                z = true;
                            }
                            arrayList.add(new KeyValue(header.getName(), header.getValue()));
                        }
                    }
                }
            }
        }
        if (!z) {
            arrayList.add(new KeyValue(decrypt, DeviceInfo.deviceInfo));
        }
        return arrayList;
    }

    /**
     * Despite its name, this returns the second argument unless the first is non-empty, ends with
     * a fixed suffix and the second is not a target type; in that case it returns a fixed value,
     * the same rule startDownload applies to the MIME type.
     */
    public String resolveSavePath(String str, String str2) {
        return !TextUtils.isEmpty(str) && str.endsWith(decrypt_string.decrypt(new int[]{})) && !ApkInstaller.isTargetType(str2) ? decrypt_string.decrypt(new int[]{}) : str2;
    }

    private TaskExtraInfo createDownloadListener(final com.ss.android.socialbase.appdownloader.depend.DownloadStatusCallback callback) {
        // A null callback gives a null event listener, so the task is built without one.
        if (callback == null) {
            return null;
        }
        return new TaskExtraInfo() {
            @Override
            public void report(int i, DownloadInfo downloadInfo, String str, String str2) {
                // Event types 1, 3, 5, 6 and 7 forward the message with the task's status and
                // download time, 8 forwards the package name and both strings, 9 runs an action
                // with the app context, 10 hands over the whole info, and any other type is
                // dropped.
                switch (i) {
                    case 1:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        callback.report(i, str, downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                        return;
                    case 8:
                        callback.report(i, downloadInfo.getPackageName(), str, str2);
                        return;
                    case 9:
                        callback.handleAction(com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext(), str);
                        return;
                    case 10:
                        callback.handleInfo(downloadInfo);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public boolean shouldReport(boolean z) {
                return callback.shouldReport(z);
            }

            @Override
            public String getExtra() {
                return callback.getExtra();
            }
        };
    }

    /**
     * Tries four directories in a fixed order: the global save dir, the app's external Downloads
     * dir, the public Downloads dir and the internal files dir. The first record found wins, and
     * redirected records are consulted last, only when a default setting enables it. Exceptions
     * are logged and give null.
     */
    public DownloadInfo findDownloadInfo(Context context, String str) {
        if (TextUtils.isEmpty(str) || context == null) {
            return null;
        }
        try {
            DownloadInfo findDownloadInfoInDir = findDownloadInfoInDir(context, str, getGlobalSaveDir());
            if (findDownloadInfoInDir == null) {
                // getExternalFilesDir can return null when storage is unavailable;
                // findDownloadInfoInDir returns null for a null directory, so the search just
                // moves on.
                findDownloadInfoInDir = findDownloadInfoInDir(context, str, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            }
            if (findDownloadInfoInDir == null) {
                findDownloadInfoInDir = findDownloadInfoInDir(context, str, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            }
            if (findDownloadInfoInDir == null) {
                findDownloadInfoInDir = findDownloadInfoInDir(context, str, context.getFilesDir());
            }
            if (findDownloadInfoInDir == null && DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{}))) {
                findDownloadInfoInDir = findRedirectedDownloadInfo(context, str);
            }
            return findDownloadInfoInDir;
        } catch (Throwable e) {
            DownloadLogger.info(TAG, String.format(decrypt_string.decrypt(new int[]{}), e.getMessage()));
        }
        return null;
    }

    private DownloadInfo findDownloadInfoInDir(Context context, String str, File file) {
        if (context == null || TextUtils.isEmpty(str) || file == null) {
            return null;
        }
        // Matches by the given string together with the directory's absolute path, so the same
        // string saved in another directory is not found here.
        return Downloader.getInstance(context).getDownloadInfo(str, file.getAbsolutePath());
    }

    private DownloadInfo findRedirectedDownloadInfo(Context context, String str) {
        // Returns the first record in list order that is marked as save-path redirected, or null
        // when the list is null or none is marked.
        List<DownloadInfo> downloadInfoList = Downloader.getInstance(context).getDownloadInfoList(str);
        if (downloadInfoList != null) {
            for (DownloadInfo next : downloadInfoList) {
                if (next != null && next.isSavePathRedirected()) {
                    return next;
                }
            }
        }
        return null;
    }

    public List<DownloadInfo> getUnCompletedDownloads(Context context) {
        // Both queries filter by the same fixed MIME type, so downloads of other types are left
        // out.
        return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{}));
    }

    public List<DownloadInfo> getDownloadingDownloads(Context context) {
        return Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{}));
    }

    public DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public com.ss.android.socialbase.appdownloader.depend.DownloadEventListener getDownloadNotifier() {
        return downloadNotifier;
    }

    public void setDownloadNotifier(com.ss.android.socialbase.appdownloader.depend.DownloadEventListener downloadEventListener) {
        downloadNotifier = downloadEventListener;
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return Downloader.getInstance(com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext()).getReserveWifiStatusListener();
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener reserveWifiStatusListener) {
        Downloader.getInstance(com.ss.android.socialbase.downloader.downloader.DownloadManager.getAppContext()).setReserveWifiStatusListener(reserveWifiStatusListener);
    }

    public void setDownloadDependency(DownloadDependency dependency) {
        this.downloadDependency = dependency;
    }

    public DownloadDependency getDownloadDependency() {
        return this.downloadDependency;
    }

    public void setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
    }

    public DownloadCallback getDownloadCallback() {
        return this.downloadCallback;
    }

    public void resumeRegistration(int i) {
        // A setting at or below zero (default 1) skips both the registration and the rescheduling.
        int i2 = DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{}), 1);
        if (i2 <= 0) {
            return;
        }
        registerReceiversIfNeeded();
        // This runs after registerReceiversIfNeeded has already scheduled with the settings delay
        // and cancels that schedule; when i is positive, i seconds then becomes the delay.
        scheduleReceiverRegistration(i);
    }

    public void setWifiStateCallback(WifiStateCallback callback) {
        wifiStateCallback = callback;
    }

    public void setDelayRegister(boolean z) {
        // Has an effect only before initDownloader first succeeds, because the flag is read only
        // there.
        this.delayRegister = z;
    }
}
