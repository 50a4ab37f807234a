/*
 * Holds the downloader's process-wide configuration and shared services in static fields, reached
 * only through static methods. init applies a builder, gives the core components any default the
 * builder left unset, clamps the pool size and registers a broadcast receiver. It then either
 * prepares process info or starts the download service, and does all this only on its first
 * successful call. Many getters create their default lazily under the class lock with a second
 * null check on volatile fields, so callers may ask before or after init. The network helpers try
 * the configured HTTP service or head-connection factory and an OkHttp-based fallback in an order
 * picked by a mode number, optionally reporting each attempt's timing.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.executor.ScheduledExecutor;
import com.bytedance.sdk.component.thread.pool.PriorityExecutor;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ConnectionState;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadGlobalListener;
import com.ss.android.socialbase.downloader.depend.DownloadSettingProvider;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.TaskExecuteListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DefaultChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.impls.DefaultChunkCntCalculator;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadStrategy;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.DownloadQueueHandler;
import com.ss.android.socialbase.downloader.impls.DownloadServiceController;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.impls.KeyHashCalculator;
import com.ss.android.socialbase.downloader.impls.OkHttpConnectionFactory;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.monitor.SdkMonitor;
import com.ss.android.socialbase.downloader.network.IDownloadDns;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.HeadConnectionFactory;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.task.NamedThreadFactory;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * All state is static, so one configuration is shared by every caller in the process, and the
 * private constructor keeps the class from being instantiated.
 */
public class DownloadManager {

    /**
     * Holds the builder's IO executor if one was given; when it is null, getIoExecutor hands back
     * the CPU pool instead.
     */
    private static volatile ExecutorService ioExecutor;
    /**
     * Local service controller; init and getDownloadProxy each create a DownloadServiceController
     * when it is still null.
     */
    private static volatile DownloadService2 downloadProxy;
    private static volatile DownloadChunkListener downloadInfoProvider;
    private static volatile IDownloadDns defaultDns;
    private static volatile DownloadLaunchHandler downloadLaunchHandler;
    private static volatile IDownloadDns downloadDns;
    private static volatile ExecutorService mixDefaultExecutor;
    private static volatile KeyHasher keyHasher;
    private static volatile ScheduledExecutorService scheduledExecutor;
    /**
     * init clamps this into 1..cpuPoolSize, so zero, a negative value or anything above
     * cpuPoolSize ends up as cpuPoolSize.
     */
    private static int maxDownloadPoolSize;
    private static volatile ExecutorService mixApkExecutor;
    private static DownloadInterceptor downloadInterceptor;
    private static DownloadMonitorListener downloadMonitorListener;
    private static int downloadExpSwitch;
    private static volatile DownloadStrategy downloadStrategy;
    private static volatile TTNetHandler ttNetHandler;
    private static volatile IDownloadHttpService httpService;
    private static volatile IDownloadHttpService defaultHttpService;
    private static volatile DownloadProvider downloaderProvider;
    private static volatile Context appContext;
    private static volatile ExecutorService cpuExecutor;
    private static volatile HeadConnectionFactory defaultNetworkClient;
    private static volatile DownloadTaskManager downloadTaskManager;
    private static volatile DownloadSettingProvider downloadSettingProvider;
    private static volatile DownloadChunkListener notificationClickCallback;
    private static volatile ExecutorService okHttpDispatcherExecutor;
    /**
     * Filled from the download provider when one is set, otherwise lazily by
     * getRemoteDownloadProxy; once non-null it is never replaced.
     */
    private static volatile DownloadService2 remoteDownloadProxy;
    /**
     * Mirrors whether httpService is non-null, and every setHttpService call recomputes it,
     * including calls that pass null.
     */
    private static boolean hasHttpService;
    private static volatile ChunkAdjustCalculator chunkAdjustCalculator;
    private static volatile ChunkCntCalculator chunkCntCalculator;
    private static volatile ExecutorService dbExecutor;
    private static volatile SdkMonitor monitorConfig;
    private static volatile ExecutorService mixFrequentExecutor;
    private static volatile ExecutorService chunkExecutor;
    /**
     * Created at most once by registerReceiver and kept across unregister and register cycles.
     */
    private static volatile DownloadReceiver downloadReceiver;
    private static volatile DownloadDao downloadCache;
    private static volatile HeadConnectionFactory networkClient;
    private static volatile List<DownloadGlobalListener> globalListeners = new ArrayList<>();
    /**
     * The builder can only turn this on; startDownloadService also sets it and turns it back off
     * if starting the service throws.
     */
    private static volatile boolean downloadInMultiProcess = false;
    /**
     * Built once by getOkHttpClient from newOkHttpBuilder and then shared by every caller.
     */
    private static volatile OkHttpClient okHttpClient = null;
    /**
     * The list object never changes; addDownloadCompleteHandlers fills it only while it is still
     * empty.
     */
    private static final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    /**
     * Tracks whether downloadReceiver is currently registered with appContext, so neither register
     * nor unregister runs twice in a row.
     */
    private static boolean receiverRegistered = false;
    /**
     * One thread per processor plus one, e.g. 8 processors give 9 threads; this also caps
     * maxDownloadPoolSize.
     */
    private static final int cpuPoolSize = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * Twice the processors plus one, e.g. 8 processors give 17 chunk threads.
     */
    private static final int chunkPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /**
     * The mix pool and the DB pool below both reuse the CPU pool size.
     */
    private static final int mixPoolSize = cpuPoolSize;
    private static final int dbPoolSize = mixPoolSize;
    /**
     * Defaults to 8192 bytes; a builder can replace it only with a value above 1024.
     */
    private static int writeBufferSize = 8192;
    /**
     * Kept free of duplicates by addStatusListener, and emptied once DISCONNECTED has been
     * delivered.
     */
    private static final List<DownloadStatusListener> statusListeners = new ArrayList<>();
    private static final List<TaskExecuteListener> taskListeners = new ArrayList<>();
    /**
     * Unlike the null-guarded settings, every builder application overwrites this flag.
     */
    private static boolean autoRefreshUnSuccessTask = true;
    private static boolean defaultSwitchOn = false;
    /**
     * Set as the last step of init under the class lock; being volatile lets isInitialized and
     * isDownloadEnabled read it without locking.
     */
    private static volatile boolean initialized = false;

    private DownloadManager() {
    }

    /**
     * One-time setup. The builder is applied first, so anything it supplies wins over the defaults
     * filled below, and the flag is set only after every step has run.
     */
    static void init(DownloaderBuilder builder) {
        synchronized (DownloadManager.class) {
            // A second call only logs a warning and changes nothing; later settings must go
            // through applyBuilder instead.
            if (initialized) {
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{30668, 136, 163, 187, 162, 160, 163, 173, 168, 143, 163, 161, 188, 163, 162, 169, 162, 184, 129, 173, 162, 173, 171, 169, 190}), decrypt_string.decrypt(new int[]{13286, 133, 137, 139, 150, 137, 136, 131, 136, 146, 198, 142, 135, 149, 198, 143, 136, 143, 146}));
                return;
            }
            // multi-process flag before the builder is applied
            boolean wasMultiProcess = downloadInMultiProcess;
            // Must run before the defaults below, because each default is installed only where the
            // builder left a field null.
            applyBuilderSettings(builder);
            // Each core component still null after the builder gets its default implementation
            // here, so later getters find it already set.
            if (downloadCache == null) {
                downloadCache = new DownloadManagerImpl();
            }
            if (downloadProxy == null) {
                downloadProxy = new DownloadServiceController();
            }
            // The remote proxy is filled here only from a provider; without one it stays null
            // until getRemoteDownloadProxy creates the default connection.
            if (remoteDownloadProxy == null && downloaderProvider != null) {
                remoteDownloadProxy = downloaderProvider.getDownloadProxy();
            }
            if (keyHasher == null) {
                keyHasher = new KeyHashCalculator();
            }
            if (downloadTaskManager == null) {
                downloadTaskManager = new DownloadQueueHandler();
            }
            if (chunkCntCalculator == null) {
                chunkCntCalculator = new DefaultChunkCntCalculator();
            }
            if (chunkAdjustCalculator == null) {
                chunkAdjustCalculator = new DefaultChunkAdjustCalculator();
            }
            if (downloadStrategy == null) {
                downloadStrategy = new DefaultDownloadStrategy();
            }
            // Example with 8 processors, so cpuPoolSize is 9: a pool size of 0 or 20 becomes 9,
            // while 4 is kept.
            int i = maxDownloadPoolSize;
            if (i <= 0 || i > cpuPoolSize) {
                maxDownloadPoolSize = cpuPoolSize;
            }
            // Runs after the builder so appContext is already set; with no context the
            // registration fails inside registerReceiver and is retried on a later call.
            registerReceiver();
            // Process info is prepared here unless this builder has just switched multi-process
            // mode on while the current process is not the downloader process; in that case the
            // else branch starts the service instead.
            if (!downloadInMultiProcess || wasMultiProcess || DownloadUtils.isDownloaderProcess()) {
                // On the main thread the setup is posted to the IO executor (the CPU pool if none
                // was given) so init does not block the main thread.
                if (DownloadUtils.isMainThread()) {
                    ExecutorService executor = getIoExecutor();
                    if (executor != null) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Context context = DownloadManager.getAppContext();
                                if (context != null) {
                                    DownloadUtils.initProcessInfo(context);
                                }
                            }
                        });
                    }
                } else {
                    // Off the main thread the process info is prepared inline before init returns.
                    Context context = getAppContext();
                    if (context != null) {
                        DownloadUtils.initProcessInfo(context);
                    }
                }
            } else {
                // Multi-process mode was turned on by this builder and this is not the downloader
                // process, so the download service is started through the DownloadCenter manager.
                DownloadCenter.getInstance().getDownloadManager2(true).startService();
            }
            // Fills the default label constants only if they are still empty, so a label set
            // earlier is kept.
            initDefaultConstants();
            initialized = true;
        }
    }

    /**
     * Takes the same class lock as init, so settings applied here cannot interleave with init. It
     * fills no defaults and ignores the initialized flag.
     */
    static synchronized void applyBuilder(DownloaderBuilder builder) {
        applyBuilderSettings(builder);
    }

    /**
     * Copies only the builder values that are set: null objects and zero numbers are skipped, so
     * applying a second builder adds to the current settings instead of clearing them.
     */
    private static void applyBuilderSettings(DownloaderBuilder builder) {
        if (builder != null) {
            // initContext keeps only the first context it receives, so a context in a later
            // builder is ignored.
            if (builder.getContext() != null) {
                initContext(builder.getContext());
            }
            if (builder.getDownloadCache() != null) {
                setDownloadCache(builder.getDownloadCache());
            }
            if (builder.getIdGenerator() != null) {
                setIdGenerator(builder.getIdGenerator());
            }
            if (builder.getChunkCntCalculator() != null) {
                setChunkCntCalculator(builder.getChunkCntCalculator());
            }
            if (builder.getNotificationClickCallback() != null) {
                setNotificationClickCallback(builder.getNotificationClickCallback());
            }
            // Zero means unset here, and setDownloadPoolSize also drops negative values; init
            // clamps whatever remains.
            if (builder.getMaxDownloadPoolSize() != 0) {
                setDownloadPoolSize(builder.getMaxDownloadPoolSize());
            }
            // A TTNet handler further down in this same call replaces both the HTTP service and
            // the head client set here.
            if (builder.getHttpService() != null) {
                setHttpService(builder.getHttpService());
            }
            if (builder.getHeadHttpService() != null) {
                setNetworkClient(builder.getHeadHttpService());
            }
            if (builder.getDownloadLaunchHandler() != null) {
                setDownloadLaunchHandler(builder.getDownloadLaunchHandler());
            }
            if (builder.getCPUThreadExecutor() != null) {
                setCpuExecutor(builder.getCPUThreadExecutor());
            }
            if (builder.getIOThreadExecutor() != null) {
                setIoExecutor(builder.getIOThreadExecutor());
            }
            if (builder.getMixDefaultDownloadExecutor() != null) {
                setDefaultDownloadExecutor(builder.getMixDefaultDownloadExecutor());
            }
            if (builder.getMixFrequentDownloadExecutor() != null) {
                setFrequentDownloadExecutor(builder.getMixFrequentDownloadExecutor());
            }
            if (builder.getMixApkDownloadExecutor() != null) {
                setApkDownloadExecutor(builder.getMixApkDownloadExecutor());
            }
            if (builder.getDBThreadExecutor() != null) {
                setDbExecutor(builder.getDBThreadExecutor());
            }
            if (builder.getChunkThreadExecutor() != null) {
                setChunkExecutor(builder.getChunkThreadExecutor());
            }
            if (builder.getOkHttpDispatcherExecutor() != null) {
                setOkHttpDispatcherExecutor(builder.getOkHttpDispatcherExecutor());
            }
            // The handlers are copied only when the global list is still empty, so the first
            // non-empty builder list is the one kept.
            if (!builder.getDownloadCompleteHandlers().isEmpty()) {
                addDownloadCompleteHandlers(builder.getDownloadCompleteHandlers());
            }
            if (builder.getMonitorConfig() != null) {
                monitorConfig = builder.getMonitorConfig();
            }
            // Values of 1024 or less are ignored, e.g. 512 leaves the current size (8192 by
            // default) unchanged.
            if (builder.getWriteBufferSize() > 1024) {
                writeBufferSize = builder.getWriteBufferSize();
            }
            if (builder.getChunkAdjustCalculator() != null) {
                setChunkAdjustCalculator(builder.getChunkAdjustCalculator());
            }
            // The builder can only switch multi-process mode on; a builder with it off never turns
            // it off again.
            if (builder.isDownloadInMultiProcess()) {
                downloadInMultiProcess = true;
            }
            if (builder.getDownloadExpSwitch() != 0) {
                downloadExpSwitch = builder.getDownloadExpSwitch();
            }
            if (builder.getDownloadSetting() != null) {
                setDownloadSettingProvider(builder.getDownloadSetting());
            }
            if (builder.getDownloadDns() != null) {
                downloadDns = builder.getDownloadDns();
            }
            // The handler decides the network stack: when it is enabled, its own services replace
            // any set above; when it is disabled, the OkHttp-based fallbacks are installed.
            // setHttpService and setNetworkClient ignore null, so a null from the handler leaves
            // the previous one in place.
            if (builder.getTTNetHandler() != null) {
                ttNetHandler = builder.getTTNetHandler();
                if (ttNetHandler.isTTNetEnabled()) {
                    setHttpService(ttNetHandler.getHttpService());
                    setNetworkClient(ttNetHandler.getHeadHttpService());
                } else {
                    setHttpService(getHttpServiceFallback());
                    setNetworkClient(getNetworkClientFallback());
                }
            }
            // Applied on every call, so a later builder that leaves this flag at its default
            // overwrites an earlier choice.
            setAutoRefreshUnSuccessTask(builder.needAutoRefreshUnSuccessTask());
            if (builder.getDownloadMonitorListener() != null) {
                setDownloadMonitorListener(builder.getDownloadMonitorListener());
            }
            if (builder.getRetryDelayTimeCalculator() != null) {
                retryDelayTimeCalculator = builder.getRetryDelayTimeCalculator();
            }
            if (builder.getCommonParams() != null) {
                commonParams = builder.getCommonParams();
            }
            // Like multi-process mode, this can only be switched on by a builder, never back off.
            if (builder.isNotAutoRebootService()) {
                notAutoRebootService = true;
            }
        }
    }

    /**
     * Creates the receiver once, then registers it for a single action unless it is already
     * registered.
     */
    private static void registerReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        if (receiverRegistered) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decrypt_string.decrypt(new int[]{18323, 242, 253, 247, 225, 252, 250, 247, 189, 253, 246, 231, 189, 240, 252, 253, 253, 189, 208, 220, 221, 221, 214, 208, 199, 218, 197, 218, 199, 202, 204, 208, 219, 210, 221, 212, 214}));
            // If appContext is still null this throws, the catch below swallows it, and
            // receiverRegistered stays false so a later call tries again.
            appContext.registerReceiver(downloadReceiver, intentFilter);
            receiverRegistered = true;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Only unregisters when all three conditions hold, and clears the flag so registerReceiver can
     * register the same receiver again.
     */
    static synchronized void unregisterReceiver() {
        try {
            if (receiverRegistered && downloadReceiver != null && appContext != null) {
                appContext.unregisterReceiver(downloadReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Turns on multi-process mode at most once and starts DownloadHandleService with a fixed
     * action.
     */
    public static void startDownloadService() {
        synchronized (DownloadManager.class) {
            if (downloadInMultiProcess) {
                return;
            }
            // Set before the service is started, so a repeated call returns at the check above
            // instead of starting it twice.
            downloadInMultiProcess = true;
            try {
                Intent intent = new Intent(getAppContext(), DownloadHandleService.class);
                intent.setAction(decrypt_string.decrypt(new int[]{47897, 122, 118, 116, 55, 106, 106, 55, 120, 119, 125, 107, 118, 112, 125, 55, 125, 118, 110, 119, 117, 118, 120, 125, 124, 107, 55, 120, 122, 109, 112, 118, 119, 55, 84, 76, 85, 77, 80, 70, 73, 75, 86, 90, 92, 74, 74, 70, 87, 86, 77, 80, 95, 64}));
                getAppContext().startService(intent);
                // Outside the downloader process the DownloadCenter manager's service is started
                // as well.
                if (!DownloadUtils.isDownloaderProcess()) {
                    DownloadCenter.getInstance().getDownloadManager2(true).startService();
                }
            } catch (Throwable th) {
                // Reverting the flag lets a later call retry after the service failed to start.
                downloadInMultiProcess = false;
                th.printStackTrace();
            }
        }
    }

    public static synchronized boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    /**
     * May be null until a builder, a TTNet handler or setHttpService provides one; downloadOnce
     * then uses the OkHttp fallback for mode 1 attempts.
     */
    public static IDownloadHttpService getHttpService() {
        return httpService;
    }

    /**
     * Null is ignored, but unlike status listeners the same listener can be added more than once.
     */
    public static void addDownloadGlobalListener(DownloadGlobalListener downloadGlobalListener) {
        if (downloadGlobalListener == null) {
            return;
        }
        synchronized (globalListeners) {
            globalListeners.add(downloadGlobalListener);
        }
    }

    /**
     * The lock is released on return, so it does not cover the caller's later use of the returned
     * list.
     */
    public static List<DownloadGlobalListener> getDownloadGlobalListeners() {
        synchronized (globalListeners) {
            return globalListeners;
        }
    }

    /**
     * Null and listeners already present are ignored, so each listener is notified at most once
     * per event.
     */
    public static void addStatusListener(DownloadStatusListener downloadStatusListener) {
        List<DownloadStatusListener> list = statusListeners;
        synchronized (list) {
            if (downloadStatusListener != null && !list.contains(downloadStatusListener)) {
                list.add(downloadStatusListener);
            }
        }
    }

    public static void removeStatusListener(DownloadStatusListener downloadStatusListener) {
        List<DownloadStatusListener> list = statusListeners;
        synchronized (list) {
            if (downloadStatusListener != null && list.contains(downloadStatusListener)) {
                list.remove(downloadStatusListener);
            }
        }
    }

    /**
     * Calls onConnected or onDisconnected on every non-null listener while holding the list lock;
     * any other state calls nothing.
     */
    public static void notifyStatusListeners(ConnectionState state) {
        List<DownloadStatusListener> list = statusListeners;
        synchronized (list) {
            for (DownloadStatusListener next : list) {
                if (next != null) {
                    if (state == ConnectionState.CONNECTED) {
                        next.onConnected();
                    } else if (state == ConnectionState.DISCONNECTED) {
                        next.onDisconnected();
                    }
                }
            }
            // listeners are dropped once the final state has been delivered
            if (state == ConnectionState.DISCONNECTED) {
                statusListeners.clear();
            }
        }
    }

    /**
     * Forwards the task and the int argument unchanged to each non-null task listener, under the
     * list lock.
     */
    public static void notifyTaskStarted(DownloadTask downloadTask, int i2) {
        List<TaskExecuteListener> list = taskListeners;
        synchronized (list) {
            for (TaskExecuteListener next : list) {
                if (next != null) {
                    next.onTaskStarted(downloadTask, i2);
                }
            }
        }
    }

    /**
     * Same pattern as notifyTaskStarted, for the end of a task.
     */
    public static void notifyTaskEnded(DownloadTask downloadTask, int i2) {
        List<TaskExecuteListener> list = taskListeners;
        synchronized (list) {
            for (TaskExecuteListener next : list) {
                if (next != null) {
                    next.onTaskEnded(downloadTask, i2);
                }
            }
        }
    }

    public static HeadConnectionFactory getNetworkClient() {
        return networkClient;
    }

    public static DownloadChunkListener getNotificationClickCallback() {
        return notificationClickCallback;
    }

    /**
     * No backup URL, mode 0 and no monitoring: with z true the order is configured service then
     * fallback, and with z false only the configured service is tried.
     */
    public static ResponseConnection downloadWithRetry(boolean z, int i2, String str, List<KeyValue> list) throws Exception {
        return downloadWithRetryAndBackup(z, i2, str, null, list, 0, false, null);
    }

    /**
     * Picks a retry order from the mode, tries each service in turn and returns the first non-null
     * connection. If every attempt returns null without throwing, the result is null.
     */
    public static ResponseConnection downloadWithRetryAndBackup(boolean z, int i2, String str, String str2, List<KeyValue> list, int i3, boolean z2, DownloadInfo downloadInfo) throws Exception {
        // A backup URL is passed along as an extra request header and forces mode 1, which tries
        // only the fallback service.
        if (!TextUtils.isEmpty(str2)) {
            if (list == null) {
                list = new ArrayList<>();
            }
            // The header is added to the caller's list when one was given, and to a new list
            // otherwise.
            list.add(new KeyValue(decrypt_string.decrypt(new int[]{17153, 114, 114, 94, 101, 94, 115, 100, 112, 116, 100, 114, 117, 94, 105, 110, 114, 117, 94, 104, 113, 94, 48, 48, 53}), str2));
            // Whatever mode the caller passed is replaced here, so a backup request never tries
            // the configured service.
            i3 = 1;
        } else if (!z) {
            // Without a backup URL and with z false the mode becomes 2, i.e. only the configured
            // service, e.g. downloadWithRetry(false, ...) never reaches the fallback.
            i3 = 2;
        }
        int[] retryOrder = getRetryOrder(i3);
        Exception exc = null;
        for (int i4 : retryOrder) {
            try {
                ResponseConnection downloadOnce = downloadOnce(i2, str, str2, list, i4, z2, downloadInfo);
                if (downloadOnce != null) {
                    return downloadOnce;
                }
            } catch (Exception e2) {
                // Only the most recent failure is kept, so if all attempts fail the exception
                // thrown after the loop is the last one.
                exc = e2;
                // A task marked for expired re-download whose error matches that case and whose
                // headers carry the re-download marker is failed at once, skipping any remaining
                // service in the retry order.
                if (downloadInfo != null && downloadInfo.isExpiredRedownload() && DownloadUtils.isExpiredRedownloadError(exc) && DownloadUtils.containsRedownloadHeader(list)) {
                    DownloadLogger.info(decrypt_string.decrypt(new int[]{6814, 250, 253, 255, 253, 246, 164, 164, 246, 234, 234, 238, 190, 251, 230, 253, 251, 238, 234, 247, 241, 240, 190, 173, 174, 170, 178, 190, 234, 246, 236, 241, 233, 190, 251, 230, 253, 251, 238, 247, 234, 241, 240, 178, 190, 240, 241, 234, 190, 236, 251, 234, 236, 231, 190}) + exc);
                    throw exc;
                }
            }
        }
        // Reached only when no attempt returned a connection; a null result after failures still
        // rethrows the last failure.
        if (exc != null) {
            throw exc;
        }
        return null;
    }

    /**
     * Runs a single attempt with the service chosen by mode: 1 means the configured service,
     * anything else the OkHttp fallback. When z is true it reports the elapsed time of the attempt
     * on both failure and success.
     */
    private static ResponseConnection downloadOnce(int i2, String str, String str2, List<KeyValue> list, int i3, boolean z, DownloadInfo downloadInfo) throws BaseException, IOException {
        IDownloadHttpService service;
        if (i3 == 1) {
            service = getHttpService();
        } else {
            service = getHttpServiceFallback();
        }
        // Error 1022 names the attempt mode that had no service, so the caller's loop can record
        // it and move on.
        if (service == null) {
            throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[]{49754, 50, 46, 46, 42, 9, 63, 40, 44, 51, 57, 63, 122, 52, 53, 46, 122, 63, 34, 51, 41, 46, 118, 122, 52, 63, 46, 22, 51, 56, 122, 103, 122}) + i3));
        }
        long j2 = 0;
        ResponseConnection connection;
        try {
            // The start time is read only when reporting is on; with reporting off j2 stays 0 and
            // no report is made.
            if (z) {
                j2 = System.currentTimeMillis();
            }
            connection = service.downloadWithConnection(i2, str, list);
        } catch (IOException e2) {
            if (z) {
                // Failure reports pass no connection, and include the IOException when that is the
                // cause.
                DownloadMonitor.reportNetworkError(null, str, str2, System.currentTimeMillis() - j2, decrypt_string.decrypt(new int[]{65264, 151, 149, 132}), i3, e2, downloadInfo);
            }
            throw e2;
        } catch (Throwable th) {
            if (z) {
                DownloadMonitor.reportNetworkError(null, str, str2, System.currentTimeMillis() - j2, decrypt_string.decrypt(new int[]{65264, 151, 149, 132}), i3, null, downloadInfo);
            }
            throw th;
        }
        if (z) {
            // Success is reported through the same monitor call, now with the connection and no
            // exception.
            DownloadMonitor.reportNetworkError(connection, str, str2, System.currentTimeMillis() - j2, decrypt_string.decrypt(new int[]{59499, 12, 14, 31}), i3, null, downloadInfo);
        }
        return connection;
    }

    /**
     * Mode 0, no monitoring: the configured head client is tried first, then the OkHttp fallback.
     */
    public static HttpResponse2 requestWithRetry(String str, List<KeyValue> list) throws Exception {
        return requestWithRetryAndBackup(str, list, 0, false, null);
    }

    /**
     * Same loop as downloadWithRetryAndBackup but for head-style requests, and without the
     * backup-URL header or the early rethrow.
     */
    public static HttpResponse2 requestWithRetryAndBackup(String str, List<KeyValue> list, int i2, boolean z, DownloadInfo downloadInfo) throws Exception {
        int[] retryOrder = getRetryOrder(i2);
        Exception exc = null;
        for (int i3 : retryOrder) {
            try {
                HttpResponse2 requestOnce = requestOnce(str, list, i3, z, downloadInfo);
                if (requestOnce != null) {
                    return requestOnce;
                }
            } catch (Exception e2) {
                exc = e2;
            }
        }
        if (exc != null) {
            throw exc;
        }
        return null;
    }

    /**
     * One head request through the client picked by mode: 1 uses the configured network client and
     * anything else the OkHttp fallback. When z is true, timing is reported just as in
     * downloadOnce.
     */
    private static HttpResponse2 requestOnce(String str, List<KeyValue> list, int i2, boolean z, DownloadInfo downloadInfo) throws BaseException, IOException {
        HeadConnectionFactory client;
        if (i2 == 1) {
            client = getNetworkClient();
        } else {
            client = getNetworkClientFallback();
        }
        if (client == null) {
            throw new BaseException(1022, new IOException(decrypt_string.decrypt(new int[]{54515, 155, 135, 135, 131, 160, 150, 129, 133, 154, 144, 150, 211, 157, 156, 135, 211, 150, 139, 154, 128, 135, 223, 211, 157, 150, 135, 191, 154, 145, 211, 206, 211}) + i2));
        }
        long j2 = 0;
        HttpResponse2 response;
        try {
            if (z) {
                j2 = System.currentTimeMillis();
            }
            response = client.createHeadConnection(str, list);
        } catch (IOException e2) {
            if (z) {
                DownloadMonitor.reportNetworkError(null, str, null, System.currentTimeMillis() - j2, decrypt_string.decrypt(new int[]{3969, 233, 228, 224, 229}), i2, e2, downloadInfo);
            }
            throw e2;
        } catch (Throwable th) {
            if (z) {
                DownloadMonitor.reportNetworkError(null, str, null, System.currentTimeMillis() - j2, decrypt_string.decrypt(new int[]{3969, 233, 228, 224, 229}), i2, null, downloadInfo);
            }
            throw th;
        }
        if (z) {
            DownloadMonitor.reportNetworkError(response, str, null, System.currentTimeMillis() - j2, decrypt_string.decrypt(new int[]{912, 248, 245, 241, 244}), i2, null, downloadInfo);
        }
        return response;
    }

    // 0 = fallback service, 1 = configured service
    private static int[] getRetryOrder(int i2) {
        // Mode 1 gives {0}, fallback only; mode 2 gives {1}, configured only; mode 3 gives {0, 1};
        // any other value, including 0, gives {1, 0}.
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    return new int[]{1, 0};
                }
                return new int[]{0, 1};
            }
            return new int[]{1};
        }
        return new int[]{0};
    }

    /**
     * Created lazily once under the class lock; the volatile field makes the second null check
     * reliable across threads.
     */
    public static IDownloadHttpService getHttpServiceFallback() {
        if (defaultHttpService == null) {
            synchronized (DownloadManager.class) {
                if (defaultHttpService == null) {
                    defaultHttpService = new OkHttpDownloadService();
                }
            }
        }
        return defaultHttpService;
    }

    /**
     * Head-request counterpart of getHttpServiceFallback, lazily creating one
     * OkHttpConnectionFactory.
     */
    public static HeadConnectionFactory getNetworkClientFallback() {
        if (defaultNetworkClient == null) {
            synchronized (DownloadManager.class) {
                if (defaultNetworkClient == null) {
                    defaultNetworkClient = new OkHttpConnectionFactory();
                }
            }
        }
        return defaultNetworkClient;
    }

    /**
     * Null is ignored; once a handler is set, the default cache implementation is asked to run its
     * scheduled check so it can act on the new handler.
     */
    public static synchronized void setDownloadLaunchHandler(DownloadLaunchHandler launchHandler) {
        if (launchHandler != null) {
            downloadLaunchHandler = launchHandler;
            if (downloadCache instanceof DownloadManagerImpl) {
                ((DownloadManagerImpl) downloadCache).scheduleCheck();
            }
        }
    }

    /**
     * This and the executor setters below ignore null, so a builder can replace an executor but
     * never clear one.
     */
    private static void setCpuExecutor(ExecutorService executorService) {
        if (executorService != null) {
            cpuExecutor = executorService;
        }
    }

    private static void setIoExecutor(ExecutorService executorService) {
        if (executorService != null) {
            ioExecutor = executorService;
        }
    }

    private static void setDefaultDownloadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixDefaultExecutor = executorService;
        }
    }

    private static void setFrequentDownloadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixFrequentExecutor = executorService;
        }
    }

    private static void setApkDownloadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixApkExecutor = executorService;
        }
    }

    private static void setDbExecutor(ExecutorService executorService) {
        if (executorService != null) {
            dbExecutor = executorService;
        }
    }

    public static void setChunkExecutor(ExecutorService executorService) {
        if (executorService != null) {
            chunkExecutor = executorService;
        }
    }

    /**
     * Only clients built after this call use the executor; a client already cached by
     * getOkHttpClient keeps its old dispatcher.
     */
    public static void setOkHttpDispatcherExecutor(ExecutorService executorService) {
        if (executorService != null) {
            okHttpDispatcherExecutor = executorService;
        }
    }

    /**
     * Adds the given handlers only while the global list is empty, so a second list is dropped
     * rather than merged.
     */
    private static void addDownloadCompleteHandlers(List<DownloadCompleteHandler> list) {
        List<DownloadCompleteHandler> list2 = downloadCompleteHandlers;
        if (list2.isEmpty()) {
            synchronized (list2) {
                list2.addAll(list);
            }
        }
    }

    public static void setDefaultSwitchOn(boolean on) {
        defaultSwitchOn = on;
    }

    /**
     * Reads an int setting whose fallback is 1 when defaultSwitchOn is set and 0 otherwise, and
     * treats any positive value as on, e.g. a missing setting with the default off gives 0, so
     * false.
     */
    public static boolean isSwitchOn() {
        DownloadSettings settings = DownloadSettings.getDefault();
        int defaultValue = defaultSwitchOn ? 1 : 0;
        return settings.getInt(decrypt_string.decrypt(new int[]{32150, 229, 225, 255, 226, 245, 254, 201, 248, 249, 226, 201, 247, 227, 226, 249, 201, 244, 249, 249, 226, 201, 229, 243, 228, 224, 255, 245, 243}), defaultValue) > 0;
    }

    public static synchronized SdkMonitor getMonitorConfig() {
        return monitorConfig;
    }

    /**
     * Always asynchronous on the CPU pool, because the inline flag is false.
     */
    public static void executeTask(Runnable runnable) {
        executeTaskMaybeSync(runnable, false);
    }

    public static void executeIoTask(Runnable runnable) {
        executeIoTaskMaybeSync(runnable, false);
    }

    // runs inline when requested and not on the main thread
    public static void executeTaskMaybeSync(Runnable runnable, boolean z) {
        if (runnable == null) {
            return;
        }
        if (z && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            // On the main thread, or when inline running was not asked for, the task is queued on
            // the CPU pool.
            getCpuExecutor().execute(runnable);
        }
    }

    public static void executeIoTaskMaybeSync(Runnable runnable, boolean z) {
        if (runnable == null) {
            return;
        }
        if (z && !DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            // Same rule as executeTaskMaybeSync, but queued on the IO executor, which is the CPU
            // pool unless a builder set one.
            getIoExecutor().execute(runnable);
        }
    }

    /**
     * Unlike the task helpers there is no flag: off the main thread the work always runs inline,
     * and only main-thread calls go to the DB pool.
     */
    public static void executeDbTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (!DownloadUtils.isMainThread()) {
            runnable.run();
        } else {
            getDbExecutor().execute(runnable);
        }
    }

    /**
     * A null runnable returns a null Future instead of scheduling anything.
     */
    public static Future scheduleTask(Runnable runnable, long j2, TimeUnit timeUnit) {
        if (runnable == null) {
            return null;
        }
        return getScheduledExecutor().schedule(runnable, j2, timeUnit);
    }

    /**
     * Built once on first use with double-checked locking; a builder-supplied executor skips this
     * entirely.
     */
    public static ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadManager.class) {
                if (cpuExecutor == null) {
                    // Core and maximum sizes are equal and the queue is unbounded, so at most
                    // cpuPoolSize threads run and extra tasks wait in the queue.
                    ThreadPoolExecutor executor = new PriorityExecutor(cpuPoolSize, cpuPoolSize, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{32404, 208, 251, 227, 250, 248, 251, 245, 240, 192, 252, 230, 241, 245, 240, 196, 251, 251, 248, 185, 247, 228, 225, 185, 242, 253, 236, 241, 240}), true));
                    try {
                        // Lets even the core threads end after 15 idle seconds, so an idle pool
                        // holds no threads.
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    cpuExecutor = executor;
                }
            }
        }
        return cpuExecutor;
    }

    /**
     * Never null, because it falls back to the lazily created CPU pool.
     */
    public static ExecutorService getIoExecutor() {
        return ioExecutor != null ? ioExecutor : getCpuExecutor();
    }

    /**
     * Frequent and APK downloads share the default mix pool unless a builder gave each its own
     * executor.
     */
    public static ExecutorService getFrequentExecutor() {
        return mixFrequentExecutor != null ? mixFrequentExecutor : getDefaultExecutor();
    }

    public static ExecutorService getApkExecutor() {
        return mixApkExecutor != null ? mixApkExecutor : getDefaultExecutor();
    }

    public static ExecutorService getDefaultExecutor() {
        if (mixDefaultExecutor == null) {
            synchronized (DownloadManager.class) {
                if (mixDefaultExecutor == null) {
                    // Sized by mixPoolSize, which equals cpuPoolSize, with the same 15-second idle
                    // timeout on every thread.
                    ThreadPoolExecutor executor = new PriorityExecutor(mixPoolSize, mixPoolSize, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{11841, 5, 46, 54, 47, 45, 46, 32, 37, 21, 41, 51, 36, 32, 37, 17, 46, 46, 45, 108, 44, 40, 57, 108, 39, 40, 57, 36, 37}), true));
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    mixDefaultExecutor = executor;
                }
            }
        }
        return mixDefaultExecutor;
    }

    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadManager.class) {
                if (chunkExecutor == null) {
                    // Uses the larger chunk pool size, e.g. 17 threads on 8 processors.
                    ThreadPoolExecutor executor = new PriorityExecutor(chunkPoolSize, chunkPoolSize, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{22520, 188, 151, 143, 150, 148, 151, 153, 156, 172, 144, 138, 157, 153, 156, 168, 151, 151, 148, 213, 155, 144, 141, 150, 147, 213, 158, 145, 128, 157, 156}), true));
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    chunkExecutor = executor;
                }
            }
        }
        return chunkExecutor;
    }

    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadManager.class) {
                if (dbExecutor == null) {
                    // Sized like the mix pool; executeDbTask queues main-thread work here.
                    ThreadPoolExecutor executor = new PriorityExecutor(dbPoolSize, dbPoolSize, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(new int[]{32635, 63, 20, 12, 21, 23, 20, 26, 31, 47, 19, 9, 30, 26, 31, 43, 20, 20, 23, 86, 31, 25, 86, 29, 18, 3, 30, 31}), true));
                    try {
                        executor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    dbExecutor = executor;
                }
            }
        }
        return dbExecutor;
    }

    /**
     * One shared client, built on first use from newOkHttpBuilder's settings.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadManager.class) {
                if (okHttpClient == null) {
                    okHttpClient = newOkHttpBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (DownloadManager.class) {
                if (scheduledExecutor == null) {
                    // A single lazily created scheduler shared by every scheduleTask call.
                    scheduledExecutor = new ScheduledExecutor(1, new NamedThreadFactory(decrypt_string.decrypt(new int[]{49983, 123, 80, 72, 81, 83, 80, 94, 91, 107, 87, 77, 90, 94, 91, 111, 80, 80, 83, 18, 108, 92, 87, 90, 91, 74, 83, 90}), true));
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * Returns a new builder on each call, so callers can tune it further without changing the
     * shared client.
     */
    public static OkHttpClient.Builder newOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 30-second connect, read and write timeouts, retry on connection failure, redirects
        // followed, and HTTP/1.1 as the only protocol.
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS).readTimeout(30000L, TimeUnit.MILLISECONDS).writeTimeout(30000L, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).followRedirects(true).protocols(Collections.singletonList(Protocol.HTTP_1_1));
        // The custom dispatcher executor is used only when one has been set.
        if (okHttpDispatcherExecutor != null) {
            builder.dispatcher(new Dispatcher(okHttpDispatcherExecutor));
        }
        return builder;
    }

    /**
     * Only what a builder supplied, so this can be null; getDownloadNetworkDns gives the system
     * resolver.
     */
    public static IDownloadDns getDownloadDns() {
        return downloadDns;
    }

    /**
     * Lazily wraps OkHttp's system DNS in the downloader's DNS interface, so lookups go to the
     * platform resolver.
     */
    public static IDownloadDns getDownloadNetworkDns() {
        if (defaultDns == null) {
            synchronized (DownloadManager.class) {
                if (defaultDns == null) {
                    defaultDns = new IDownloadDns() {
                        @Override
                        public List<InetAddress> lookup(String str) throws UnknownHostException {
                            return Dns.SYSTEM.lookup(str);
                        }
                    };
                }
            }
        }
        return defaultDns;
    }

    public static synchronized DownloadLaunchHandler getDownloadLaunchHandler() {
        return downloadLaunchHandler;
    }

    /**
     * A null argument keeps the current service but still refreshes hasHttpService.
     */
    public static void setHttpService(IDownloadHttpService iDownloadHttpService) {
        if (iDownloadHttpService != null) {
            httpService = iDownloadHttpService;
        }
        hasHttpService = httpService != null;
    }

    public static void setNetworkClient(HeadConnectionFactory headHttpService) {
        if (headHttpService != null) {
            networkClient = headHttpService;
        }
    }

    /**
     * Lazily falls back to DownloadManagerImpl, the same default init installs.
     */
    public static DownloadDao getDownloadCache() {
        if (downloadCache == null) {
            synchronized (DownloadManager.class) {
                if (downloadCache == null) {
                    downloadCache = new DownloadManagerImpl();
                }
            }
        }
        return downloadCache;
    }

    private static void setDownloadCache(DownloadDao downloadDao) {
        if (downloadDao != null) {
            downloadCache = downloadDao;
        }
    }

    public static DownloadService2 getDownloadProxy() {
        if (downloadProxy == null) {
            synchronized (DownloadManager.class) {
                if (downloadProxy == null) {
                    downloadProxy = new DownloadServiceController();
                }
            }
        }
        return downloadProxy;
    }

    /**
     * Once created it is kept, so a provider set later through setDownloadProvider does not
     * replace it.
     */
    public static DownloadService2 getRemoteDownloadProxy() {
        if (remoteDownloadProxy == null) {
            synchronized (DownloadManager.class) {
                if (remoteDownloadProxy == null) {
                    // A provider set with setDownloadProvider gives it; by default it is the
                    // connection to IndependentProcessDownloadService.
                    remoteDownloadProxy = downloaderProvider != null ? downloaderProvider.getDownloadProxy() : new com.ss.android.socialbase.downloader.impls.DownloadServiceConnection();
                }
            }
        }
        return remoteDownloadProxy;
    }

    /**
     * Returns the shared handler list itself.
     */
    public static List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public static KeyHasher getKeyHasher() {
        if (keyHasher == null) {
            synchronized (DownloadManager.class) {
                if (keyHasher == null) {
                    keyHasher = new KeyHashCalculator();
                }
            }
        }
        return keyHasher;
    }

    public static DownloadTaskManager getDownloadTaskManager() {
        if (downloadTaskManager == null) {
            synchronized (DownloadManager.class) {
                if (downloadTaskManager == null) {
                    downloadTaskManager = new DownloadQueueHandler();
                }
            }
        }
        return downloadTaskManager;
    }

    private static void setIdGenerator(KeyHasher hasher) {
        if (hasher != null) {
            keyHasher = hasher;
        }
    }

    /**
     * Non-positive sizes are ignored; init still clamps the stored value to cpuPoolSize.
     */
    private static void setDownloadPoolSize(int i2) {
        if (i2 > 0) {
            maxDownloadPoolSize = i2;
        }
    }

    private static void setNotificationClickCallback(DownloadChunkListener callback) {
        if (callback != null) {
            notificationClickCallback = callback;
        }
    }

    public static int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    /**
     * The provider's settings win whenever it returns a non-null object; otherwise the static
     * defaults are used.
     */
    public static JSONObject getDownloadSettings() {
        if (downloadSettingProvider != null && downloadSettingProvider.getSettings() != null) {
            return downloadSettingProvider.getSettings();
        }
        return DownloadConstants.defaultSettings;
    }

    /**
     * Sets the label only while it is empty and derives the upper-case copy from it, so the two
     * stay in step.
     */
    public static void initDefaultConstants() {
        if (TextUtils.isEmpty(DownloadConstants.label)) {
            DownloadConstants.label = decrypt_string.decrypt(new int[]{42767, 96, 127, 127, 96});
            DownloadConstants.labelUpperCase = DownloadConstants.label.toUpperCase();
        }
    }

    /**
     * Accepts null, and reloads the global settings right away so the new provider, or the
     * defaults, take effect.
     */
    public static void setDownloadSettingProvider(DownloadSettingProvider provider) {
        downloadSettingProvider = provider;
        DownloadSettings.loadGlobalSettings();
    }

    private static void setAutoRefreshUnSuccessTask(boolean z) {
        autoRefreshUnSuccessTask = z;
    }

    public static boolean needAutoRefreshUnSuccessTask() {
        return autoRefreshUnSuccessTask;
    }

    /**
     * Read under the class lock; the builder only ever stores values above 1024 here.
     */
    public static synchronized int getWriteBufferSize() {
        return writeBufferSize;
    }

    public static ChunkCntCalculator getChunkCntCalculator() {
        if (chunkCntCalculator == null) {
            synchronized (DownloadManager.class) {
                if (chunkCntCalculator == null) {
                    chunkCntCalculator = new DefaultChunkCntCalculator();
                }
            }
        }
        return chunkCntCalculator;
    }

    private static void setChunkCntCalculator(ChunkCntCalculator calculator) {
        if (calculator != null) {
            chunkCntCalculator = calculator;
        }
    }

    /**
     * Null is ignored, so an installed provider cannot be cleared through this setter.
     */
    public static void setDownloadInfoProvider(DownloadChunkListener downloadChunkListener) {
        if (downloadChunkListener != null) {
            downloadInfoProvider = downloadChunkListener;
        }
    }

    public static DownloadChunkListener getDownloadInfoProvider() {
        return downloadInfoProvider;
    }

    public static ChunkAdjustCalculator getChunkAdjustCalculator() {
        if (chunkAdjustCalculator == null) {
            synchronized (DownloadManager.class) {
                if (chunkAdjustCalculator == null) {
                    chunkAdjustCalculator = new DefaultChunkAdjustCalculator();
                }
            }
        }
        return chunkAdjustCalculator;
    }

    private static void setChunkAdjustCalculator(ChunkAdjustCalculator calculator) {
        if (calculator != null) {
            chunkAdjustCalculator = calculator;
        }
    }

    public static DownloadStrategy getDownloadStrategy() {
        if (downloadStrategy == null) {
            synchronized (DownloadManager.class) {
                if (downloadStrategy == null) {
                    downloadStrategy = new DefaultDownloadStrategy();
                }
            }
        }
        return downloadStrategy;
    }

    /**
     * A default handler is created lazily when no builder supplied one; init itself never creates
     * it.
     */
    public static TTNetHandler getTtNetHandler() {
        if (ttNetHandler == null) {
            synchronized (DownloadManager.class) {
                if (ttNetHandler == null) {
                    ttNetHandler = new TTNetHandler.DefaultHandler();
                }
            }
        }
        return ttNetHandler;
    }

    /**
     * Null until a builder or initContext supplies a context.
     */
    public static synchronized Context getAppContext() {
        return appContext;
    }

    /**
     * Only the first non-null context is kept; its application context is stored, and the
     * lifecycle monitor is registered with it once.
     */
    public static synchronized void initContext(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
            ActivityLifecycleMonitor.getInstance().register(appContext);
        }
    }

    /**
     * Hashes the task key, or the URL when the key is empty, together with the save path; a null
     * info gives id 0.
     */
    public static int getDownloadId(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return 0;
        }
        String taskKey = downloadInfo.getTaskKey();
        if (TextUtils.isEmpty(taskKey)) {
            taskKey = downloadInfo.getUrl();
        }
        return getDownloadIdByKey(taskKey, downloadInfo.getSavePath());
    }

    /**
     * The id comes from the key hasher applied to the key and the path, so the same pair always
     * maps to the same id.
     */
    public static int getDownloadIdByKey(String str, String str2) {
        KeyHasher hasher = getKeyHasher();
        if (hasher == null) {
            return 0;
        }
        return hasher.computeHash(str, str2);
    }

    /**
     * Synchronized read of the flag that setHttpService maintains.
     */
    public static synchronized boolean hasHttpService() {
        return hasHttpService;
    }

    /**
     * When no listener is set, a listener that ignores every event is installed and kept.
     */
    public static DownloadMonitorListener getDownloadMonitorListener() {
        if (downloadMonitorListener == null) {
            downloadMonitorListener = new DownloadMonitorListener() {
                @Override
                public void monitorEvent(int i2, String str, JSONObject jSONObject) {
                }

                @Override
                public void monitorError(int i2, String str, JSONObject jSONObject) {
                }
            };
        }
        return downloadMonitorListener;
    }

    public static DownloadInterceptor getDownloadInterceptor() {
        return downloadInterceptor;
    }

    /**
     * Null is accepted; the next getDownloadMonitorListener call then installs the no-op listener.
     */
    public static void setDownloadMonitorListener(DownloadMonitorListener listener) {
        downloadMonitorListener = listener;
    }

    /**
     * True only after init has run to the end.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Logs the provider and stores it; init and getRemoteDownloadProxy read it only while the
     * remote proxy is still null.
     */
    public static void setDownloadProvider(DownloadProvider downloadProvider) {
        String message = decrypt_string.decrypt(new int[]{15787, 216, 206, 223, 226, 197, 207, 206, 219, 206, 197, 207, 206, 197, 223, 248, 206, 217, 221, 194, 200, 206, 232, 217, 206, 202, 223, 196, 217, 145, 145, 200, 217, 206, 202, 223, 196, 217, 150}) + downloadProvider;
        DownloadLogger.info(decrypt_string.decrypt(new int[]{60446, 105, 116, 122}), message);
        downloaderProvider = downloadProvider;
    }

    /**
     * Logs whether a provider is set before returning the same answer.
     */
    public static boolean isDownloadProviderSet() {
        String message = decrypt_string.decrypt(new int[]{11312, 67, 69, 64, 64, 95, 66, 68, 125, 69, 92, 68, 89, 96, 66, 95, 83, 10, 10, 13}) + (downloaderProvider != null);
        DownloadLogger.info(decrypt_string.decrypt(new int[]{10138, 237, 240, 254}), message);
        return downloaderProvider != null;
    }

    public static DownloadProvider getDownloadProvider() {
        return downloaderProvider;
    }

    public static void setDownloadInterceptor(DownloadInterceptor interceptor) {
    }

    /**
     * The fields below are written only through their setters or applyBuilderSettings and read by
     * their getters.
     */
    private static volatile ReserveHandler reserveHandler;
    private static volatile com.ss.android.socialbase.downloader.constants.RestoreStage restoreStage;
    private static volatile SpeedProvider retryDelayTimeCalculator;
    private static volatile CommonParams commonParams;
    private static volatile boolean notAutoRebootService;

    /** Resumes downloads that waited for Wi-Fi or another condition (the APK layer sets one). */
    public static void setReserveHandler(ReserveHandler handler) {
        reserveHandler = handler;
    }

    public static ReserveHandler getReserveHandler() {
        return reserveHandler;
    }

    /** Where the restore of the task records from the database stands. */
    public static void setRestoreStage(com.ss.android.socialbase.downloader.constants.RestoreStage stage) {
        // Every stage change is logged along with the new stage.
        restoreStage = stage;
        DownloadLogger.info("DownloadManager", "restore " + stage);
    }

    public static com.ss.android.socialbase.downloader.constants.RestoreStage getRestoreStage() {
        return restoreStage;
    }

    /** The retry delays used when a task names none. */
    public static SpeedProvider getRetryDelayTimeCalculator() {
        return retryDelayTimeCalculator;
    }

    public static CommonParams getCommonParams() {
        return commonParams;
    }

    /** True when the download services must not be restarted by the system after being killed. */
    public static boolean isNotAutoRebootService() {
        return notAutoRebootService;
    }

    /**
     * Reads the same flag as isInitialized.
     */
    public static boolean isDownloadEnabled() {
        return initialized;
    }

    /**
     * Supplies the remote download proxy that init and getRemoteDownloadProxy install when it is
     * set.
     */
    public interface DownloadProvider {
        DownloadService2 getDownloadProxy();

        /**
         * Takes a callback whose onBound is meant to run once the service binding is ready.
         */
        DownloadCacheApi createServiceBinder(BindCallback callback);

        DownloadServiceHandler getServiceHandler();

        interface BindCallback {
            void onBound();
        }
    }
}
