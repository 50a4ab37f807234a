/*
 * Configures the download library through chainable calls and starts it. Each setter stores its
 * dependency in DownloadGlobals and returns this, so callers can chain them. initDownloader adds a
 * default notification callback to the builder when none is set, adds a completion handler, and
 * passes the builder to Downloader.initOrCover. init warns through ExceptionLogger when
 * DownloadGlobals is not ready, so the setters are meant to run first. init then wires the event
 * logger, the default save path and the download callback, and runs ROM detection and an optional
 * environment check on a cached background thread.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.DownloadApi;
import com.ss.android.download.api.config.AppInfo;
import com.ss.android.download.api.config.CommandHandler;
import com.ss.android.download.api.config.DownloadDepend;
import com.ss.android.download.api.config.TaskExecutor;
import com.ss.android.download.api.config.ExtraInfo;
import com.ss.android.download.api.config.DownloadProvider;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.model.DownloadInfo2;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadAdUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.click.AdClickHandler;
import com.ss.android.downloadlib.download.DownloadCompleteHandler;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.envcheck.EnvironmentChecker;
import com.ss.android.socialbase.appdownloader.envcheck.RomUtils;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.downloader.depend.DownloadChunkListener;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.lifecycle.ActivityLifecycleMonitor;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadApiImpl implements DownloadApi {
    /**
     * Package-private constructor, so only code in this package can create instances.
     */
    DownloadApiImpl() {
    }

    @Override
    public DownloadApi setDownloadDepend(DownloadDepend downloadDepend3) {
        // Each setter writes shared global state rather than instance fields, so every
        // DownloadApiImpl sees the last value set.
        DownloadGlobals.setDownloadDepend(downloadDepend3);
        return this;
    }

    @Override
    public DownloadApi setEventSender(EventSender av) {
        DownloadGlobals.setEventSender(av);
        return this;
    }

    @Override
    public DownloadApi setDownloadProvider(DownloadProvider nb) {
        DownloadGlobals.setDownloadProvider(nb);
        return this;
    }

    @Override
    public DownloadApi setExecutor(TaskExecutor executorService) {
        DownloadGlobals.setExecutor(executorService);
        return this;
    }

    @Override
    public DownloadApi setExtraInfo(ExtraInfo downloadExtraInfo) {
        DownloadGlobals.setExtraInfo(downloadExtraInfo);
        return this;
    }

    @Override
    public DownloadApi setDownloadModel(DownloadInfo2 downloadInfo2) {
        DownloadGlobals.setDownloadModel(downloadInfo2);
        return this;
    }

    @Override
    public DownloadApi forwardToDownloader(String value) {
        // The string is handed to DownloadGlobals unchanged; nothing is validated here.
        DownloadGlobals.forwardToDownloader(value);
        return this;
    }

    @Override
    public DownloadApi setAppInfo(AppInfo yp) {
        DownloadGlobals.setAppInfo(yp);
        // Besides storing the app info, this registers a foreground callback on the lifecycle
        // monitor singleton; the anonymous callback overrides none of its methods.
        ActivityLifecycleMonitor.getInstance().setListener(new ActivityLifecycleMonitor.ForegroundCallback() {
        });
        return this;
    }

    @Override
    public DownloadApi initDownloader(DownloaderBuilder downloaderBuilder) {
        // A default callback is built only when the caller supplied none, so a callback the caller
        // provides always takes precedence.
        if (downloaderBuilder.getNotificationClickCallback() == null) {
            downloaderBuilder.notificationClickCallback(new DownloadChunkListener() {
                @Override
                public boolean interceptDelete(DownloadInfo downloadInfo) {
                    return false;
                }

                @Override
                public boolean interceptInstall(DownloadInfo downloadInfo) {
                    boolean handled = false;
                    DownloadSettings settings = DownloadSettings.getById(downloadInfo.getId());
                    // When this per-download integer setting equals 1, install is always reported
                    // as intercepted. Only a download whose status is -2 is also dispatched to
                    // DownloadHandlerService, together with the handler and its notification event
                    // listener.
                    if (settings.getInt(decrypt_string.decrypt(new int[]{50738, 92, 93, 70, 91, 84, 91, 81, 83, 70, 91, 93, 92, 109, 93, 66, 70, 109, 0})) == 1) {
                        if (downloadInfo.getStatus() != -2) {
                            return true;
                        }
                        InstallInterceptor downloadHandler = AppDownloadManager.getInstance().getDownloadHandler();
                        DownloadHandlerService.dispatchStatusAction(DownloadGlobals.getContext(), downloadInfo, downloadHandler, Downloader.getInstance(DownloadGlobals.getContext()).getDownloadNotificationEventListener(downloadInfo.getId()));
                        return true;
                    }
                    // Otherwise the app open is attempted first, so it runs even when the next
                    // setting alone would make the result true.
                    boolean tryOpenApp = tryOpenApp(downloadInfo);
                    // The setting defaults to 0 when absent, so interception depends only on the
                    // open attempt unless it is set to 1.
                    if (settings.getInt(decrypt_string.decrypt(new int[]{62919, 163, 174, 180, 166, 165, 171, 162, 152, 163, 162, 171, 162, 179, 162, 152, 163, 174, 166, 171, 168, 160}), 0) == 1) {
                        handled = true;
                    }
                    // The result is true when the setting forced it or the open succeeded; for
                    // example, setting 0 with a failed open returns false.
                    if (handled) {
                        handled = true;
                    } else if (tryOpenApp) {
                        handled = true;
                    }
                    return handled;
                }

                private boolean tryOpenApp(DownloadInfo downloadInfo) {
                    // These global config settings come from the download API package and differ
                    // from the socialbase DownloadSettings used above.
                    com.ss.android.download.api.config.DownloadSettings downloadSettings = DownloadGlobals.getDownloadSettings();
                    if (downloadSettings == null) {
                        return false;
                    }
                    AdDownloadInfo byDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
                    // The URL comes from per-download settings (default null) only when a cached
                    // ad record exists and opts in through useSettingsOpenUrl. In every other
                    // case, including no cached record, it is read from the download's extra via
                    // DownloadAdUtils.
                    String parseExtraField = (byDownloadInfo == null || !byDownloadInfo.useSettingsOpenUrl()) ? DownloadAdUtils.getStringFromExtra(downloadInfo) : DownloadSettings.getById(downloadInfo.getId()).getString(decrypt_string.decrypt(new int[]{20959, 190, 187, 128, 177, 176, 171, 182, 185, 182, 188, 190, 171, 182, 176, 177, 128, 181, 170, 178, 175, 128, 170, 173, 179}), null);
                    // A null or empty URL means nothing to open, so the download is reported as
                    // not handled.
                    if (TextUtils.isEmpty(parseExtraField)) {
                        return false;
                    }
                    return downloadSettings.open(DownloadGlobals.getContext(), parseExtraField);
                }

                @Override
                public boolean interceptOpen(DownloadInfo downloadInfo) {
                    if (downloadInfo == null) {
                        return false;
                    }
                    AdDownloadInfo byDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo);
                    // Ad downloads go through the ad click handler; downloads with no cached ad
                    // record are opened by package name.
                    if (byDownloadInfo != null) {
                        AdClickHandler.handleAdClick(byDownloadInfo);
                    } else {
                        AdJumpHelper.openAppByPackage(DownloadGlobals.getContext(), downloadInfo.getPackageName());
                    }
                    // The notification is cancelled on both branches, and open is always reported
                    // as handled for non-null info.
                    DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
                    return true;
                }
            });
        }
        // The completion handler is added whether or not the caller supplied its own notification
        // callback.
        downloaderBuilder.addDownloadCompleteHandler(new DownloadCompleteHandler());
        Downloader.initOrCover(downloaderBuilder, true);
        return this;
    }

    @Override
    public DownloadApi setCommandHandler(CommandHandler commandHandler) {
        DownloadGlobals.setCommandHandler(commandHandler);
        return this;
    }

    @Override
    public void init() {
        // A missing setup only logs a warning; init still continues.
        if (!DownloadGlobals.isReady()) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{30842, 14, 14, 30, 21, 13, 20, 22, 21, 27, 30, 31, 8, 90, 19, 20, 19, 14, 90, 31, 8, 8, 21, 8}));
        }
        DownloadGlobals.setEventLogger(ExceptionLogger.getInstance());
        try {
            // Any failure to resolve or set the default save path is printed and swallowed so the
            // rest of init still runs.
            AppDownloadManager.getInstance().setDefaultSavePath(DownloadGlobals.getDownloadDirectory());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Download callbacks from the app download manager are routed to the DownloadController2
        // singleton.
        AppDownloadManager.getInstance().setDownloadCallback(DownloadController2.getInstance());
        // ROM and environment checks run on a cached pool thread so init returns without waiting
        // for them.
        ThreadPoolManager.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                RomUtils.matchRomType(decrypt_string.decrypt(new int[]{45202}));
                // On Flyme ROMs the download service is started eagerly here.
                if (RomUtils.isFlymeOs()) {
                    DownloadManager.startDownloadService();
                }
                // The environment check runs by default: the setting defaults to 1, and only an
                // explicit other value disables it.
                if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{33645, 9, 4, 30, 12, 15, 1, 8, 50, 30, 8, 14, 24, 31, 4, 25, 20, 50, 4, 3, 4, 25}), 1) == 1) {
                    EnvironmentChecker.check(DownloadGlobals.getContext());
                }
            }
        });
    }
}
