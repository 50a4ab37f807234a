/*
 * Sets up the ad download stack once per process and then hands ad download requests to it. The
 * first getInstance call builds the single instance. Its constructor initialises globals, the
 * downloader, the model cache preload and the app download manager, together with that manager's
 * dialog, event, status, notifier and monitor hooks. Dialog, binding, status and enable calls are
 * posted through AsyncRunner, so callers return before the task manager acts. Lookups such as
 * getDownloadHandler and findDownloadInfo run on the caller's thread. State shared across calls is
 * the singleton itself, the last-active timestamp and a lazily fetched ad config.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.AdDownloadApi;
import com.ss.android.downloadad.api.AppStateListener;
import com.ss.android.downloadlib.addownload.DownloadStateReporter;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.download.DownloadDialogFactory;
import com.ss.android.downloadlib.download.DownloadEventHandler;
import com.ss.android.downloadlib.download.DownloadEventListener;
import com.ss.android.downloadlib.download.DownloadStatusListener;
import com.ss.android.downloadlib.logging.AsyncRunner;
import com.ss.android.downloadlib.appinfo.DownloadAppInfoProvider;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;

public class AdDownloadFacade {

    /**
     * Volatile, so the instance written on one thread is visible to callers on other threads.
     */
    private static volatile AdDownloadFacade sInstance;
    /**
     * Receives every posted dialog, binding, release and flag call through getAdManager, plus the
     * synchronous listener registration.
     */
    private final DownloadTaskManager adManager;
    private final AppStateListener adDownloadHandler;
    private final DownloadApi defaultDownloadHandler;
    /**
     * Milliseconds since the epoch, set when the facade is built and changed afterwards only by
     * updateActiveTime.
     */
    private long lastActiveTime;
    /**
     * Stays null until getAdConfig first runs.
     */
    private AdDownloadApi adConfig;

    /**
     * Only the context passed on the first call is used to build the instance. Contexts passed
     * later are ignored.
     */
    public static AdDownloadFacade getInstance(final Context context) {

        if (sInstance == null) {
            synchronized (AdDownloadFacade.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (sInstance == null) {

                    sInstance = new AdDownloadFacade(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * 私有，只容许使用单例
     */
    private AdDownloadFacade(Context context) {
        adManager = DownloadTaskManager.getInstance();
        defaultDownloadHandler = new DownloadApiImpl();
        lastActiveTime = System.currentTimeMillis();
        // init runs after the task manager, default handler and timestamp are set, and before
        // DownloadController2's instance is fetched.
        init(context);
        adDownloadHandler = DownloadController2.getInstance();

    }

    private void init(Context context) {
        // Must come first, because the following calls read the context back through
        // DownloadGlobals.getContext().
        DownloadGlobals.init(context);
        Downloader.getInstance(DownloadGlobals.getContext());
        DownloadModelCache.getInstance().preload();
        // A new DownloadStatusHandler is passed here as the app download listener, so download
        // failures and status codes from this manager reach its callbacks.
        AppDownloadManager.getInstance().init(DownloadGlobals.getContext(),
                decrypt_string.decrypt(new int[]{18293, 24, 28, 6, 22, 42, 22, 26, 27, 19, 28, 18}),
                new DownloadDialogFactory(),
                new DownloadEventHandler(context), new DownloadStatusHandler());

        // One listener instance serves as both the reserve-download notifier and the service status listener.
        DownloadEventListener downloadEventListener = new DownloadEventListener();
        AppDownloadManager.getInstance().setDownloadNotifier(downloadEventListener);
        DownloadManager.addStatusListener(downloadEventListener);

        Downloader.getInstance(context).setReserveWifiStatusListener(new DownloadStateReporter());

        DownloadManager.setDownloadMonitorListener(new DownloadStatusListener());

        AppDownloadManager.getInstance().setAppInfoProvider(DownloadAppInfoProvider.getInstance());

    }

    /**
     * 返回默认的下载API
     */
    public DownloadApi getDefaultDownloadHandler() {
        return defaultDownloadHandler;
    }

    /**
     * 根据url返回对应的API实现
     */
    public DownloadApi getDownloadHandler(String url) {
        // A null config, or one that does not claim the url, falls through to the default handler.
        // For example, with no config registered, every url gets defaultDownloadHandler.
        DownloadConfig downloadConfig = DownloadConfigProvider.getInstance().getConfig();
        if (downloadConfig != null && downloadConfig.isHandled(url)) {
            return downloadConfig.getHandler(url);
        }

        return defaultDownloadHandler;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void updateActiveTime() {
        lastActiveTime = System.currentTimeMillis();
    }

    public AppStateListener getAdDownloadHandler() {
        return adDownloadHandler;
    }

    public AdDownloadApi getAdConfig() {
        // The first call caches AdDownloadManager's instance, and later calls return the cached
        // reference.
        if (adConfig == null) {
            adConfig = AdDownloadManager.getInstance();
        }
        return adConfig;
    }

    private DownloadTaskManager getAdManager() {
        return adManager;
    }


    public void showDownloadDialog(final Context context, final int type, final DownloadStatusChangeListener listener,
                                   final DownloadModel downloadModel) {

        // The download is started on AsyncRunner, so this method returns before startDownload
        // runs. The arguments are captured as finals for the runnable.
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                getAdManager().startDownload(context, type, listener, downloadModel);
            }
        });

    }


    public void bindDownloadEvent(final String label, final long adId, final int type, final DownloadEventConfig downloadEventConfig,
                                  final DownloadController downloadController, final OnItemClickListener onItemClickListener,
                                  final IDownloadButtonClickListener buttonClickListener) {

        // Full binding that passes both the item click listener and the button click listener to
        // updateTask.
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                getAdManager().updateTask(label, adId, type, downloadEventConfig, downloadController,
                        onItemClickListener, buttonClickListener);
            }
        });

    }


    public void bindDownloadEventBasic(final String label, final long adId, final int type, final DownloadEventConfig downloadEventConfig,
                                       final DownloadController downloadController) {

        // Binding without click listeners, using the five-argument updateTask overload.
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                getAdManager().updateTask(label, adId, type, downloadEventConfig,
                        downloadController);
            }
        });

    }

    public void bindDownloadEventWithClick(final String label, final long adId, final int type, final DownloadEventConfig downloadEventConfig,
                                           final DownloadController downloadController, final IDownloadButtonClickListener clickListener) {

        // Binding with only the button click listener.
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                getAdManager().updateTask(label, adId, type, downloadEventConfig,
                        downloadController, clickListener);
            }
        });

    }

    public void setDownloadStatus(final String tag, final int status) {

        // Despite the method name, the posted work releases the task for this tag with the given
        // status.
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                getAdManager().releaseTask(tag, status);
            }
        });
    }

    public void setDownloadEnabled(final String tag, final boolean enabled) {

        // Posted asynchronously like the other setters; the flag is applied later by setTaskFlag.
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                getAdManager().setTaskFlag(tag, enabled);
            }
        });
    }

    public void setDownloadListener(com.ss.android.download.api.download.listener.DownloadEventListener downloadListener) {
        // Unlike the setters above, this registers the listener immediately on the caller's
        // thread.
        getAdManager().addDownloadListener(downloadListener);
    }

    public String getCurrentChannel() {
        return DownloadGlobals.getLabel();
    }


    public void refreshDownloadState() {
        // Clears app caches held by ThreadPoolManager so that later state lookups are not served
        // from them.
        ThreadPoolManager.getInstance().clearAppCaches();
    }

    public com.ss.android.socialbase.downloader.model.DownloadInfo findDownloadInfo(String url) {
        // A null or empty url returns null without querying the app download manager.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return AppDownloadManager.getInstance().findDownloadInfo(DownloadGlobals.getContext(), url);
    }


    public com.ss.android.socialbase.downloader.model.DownloadInfo findDownloadInfoByName(String url,
                                                                                          String name, boolean isPatch) {
        com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo = null;
        // The url-only lookup is used only when the name is empty and isPatch is true. For
        // example, an empty name with isPatch false still goes to getDownloadInfo(url, name).
        if (TextUtils.isEmpty(name) && isPatch) {
            downloadInfo = findDownloadInfo(url);
        } else {
            downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(url, name);
        }

        return downloadInfo;
    }

}
