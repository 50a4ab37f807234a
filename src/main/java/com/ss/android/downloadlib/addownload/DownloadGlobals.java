/*
 * Holds the download library's process-wide collaborators and the application context in static
 * fields, so any class can reach them without passing them around. Setters store what the host
 * supplies, and getters hand it back. Several getters build a default or do-nothing instance on
 * first use and cache it, so their callers get a non-null object, while the rest return whatever
 * was set, possibly null. A context must be stored through init or initContextIfAbsent before
 * getContext or getDownloadDirectory can succeed. isReady reports whether the core collaborators
 * the host must supply are all present.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.ss.android.download.api.config.AppInfo;
import com.ss.android.download.api.config.AppInstaller;
import com.ss.android.download.api.config.ClickHandler;
import com.ss.android.download.api.config.CommandHandler;
import com.ss.android.download.api.config.DialogHandler;
import com.ss.android.download.api.config.DownloadDepend;
import com.ss.android.download.api.config.DownloadEnvironment;
import com.ss.android.download.api.config.DownloadProvider;
import com.ss.android.download.api.config.DownloadResolver;
import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.download.api.config.EventInterceptor;
import com.ss.android.download.api.config.EventLogger;
import com.ss.android.download.api.config.EventSender;
import com.ss.android.download.api.config.ExtraInfo;
import com.ss.android.download.api.config.PermissionHandler;
import com.ss.android.download.api.config.StatusListener;
import com.ss.android.download.api.config.TaskExecutor;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.impl.DefaultDownloadDepend;
import com.ss.android.download.api.impl.DefaultDownloadProvider;
import com.ss.android.download.api.log.ErrorLogger;
import com.ss.android.download.api.model.DownloadInfo2;
import com.ss.android.download.api.monitor.ErrorHandler;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.download.api.config.InstallHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadGlobals {

    /**
     * Only ever assigned an application context taken from getApplicationContext(), so keeping it
     * in a static field does not hold on to an Activity.
     */
    private static Context appContext;
    private static EventSender eventSender;
    private static DownloadProvider downloadProvider;
    private static TaskExecutor executor;
    private static DownloadDepend downloadDepend;
    private static ExtraInfo extraInfo;
    private static DownloadSettings downloadSettings;
    private static DownloadInfo2 downloadModel;
    /**
     * Shared by every caller of getExtraJson when no extra JSON is available; anything put into
     * this object stays visible to all later callers.
     */
    public static final JSONObject emptyJson = new JSONObject();
    private static ErrorHandler errorHandler;
    private static DialogHandler dialogHandler;
    private static InstallHandler installHandler;
    private static PermissionHandler permissionHandler;
    private static EventLogger eventLogger;
    private static AppInstaller installer;
    private static AppInfo appInfo;
    private static ClickHandler clickHandler;
    private static StatusListener statusListener;
    private static DownloadEnvironment environment;
    private static CommandHandler commandHandler;
    private static DownloadResolver resolver;
    private static EventInterceptor eventInterceptor;
    private static ErrorLogger errorLogger;


    /**
     * Fails fast with IllegalArgumentException when the context or its application context is
     * null; otherwise it replaces any context stored earlier.
     */
    public static void init(Context appContext) {
        if (appContext == null || appContext.getApplicationContext() == null)
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{16540,223,243,242,232,249,228,232,188,245,239,188,242,233,240,240}));
        DownloadGlobals.appContext = appContext.getApplicationContext();
    }

    /**
     * Unlike init, this never replaces a stored context and silently ignores a null or unusable
     * argument, so it is safe to call repeatedly from several entry points.
     */
    public static void initContextIfAbsent(Context appContext) {
        if (DownloadGlobals.appContext == null) {
            if (appContext != null && appContext.getApplicationContext() != null) {
                DownloadGlobals.appContext = appContext.getApplicationContext();
            }
        }
    }

    /**
     * Throws when neither init method has stored a context yet, so callers run only after
     * initialization; getDownloadDirectory relies on its catch block for this case.
     */
    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{53319,4,40,41,51,34,63,51,103,46,52,103,41,50,43,43}));
        } else {
            return appContext;
        }
    }

    public static void setEventSender(EventSender eventSender) {
        DownloadGlobals.eventSender = eventSender;
    }

    public static void setDownloadProvider(DownloadProvider downloadProvider) {
        DownloadGlobals.downloadProvider = downloadProvider;
    }

    public static void setExecutor(TaskExecutor executor) {
        DownloadGlobals.executor = executor;
    }

    public static void setDownloadDepend(DownloadDepend downloadDepend) {
        DownloadGlobals.downloadDepend = downloadDepend;
    }

    public static void setExtraInfo(ExtraInfo extraInfo) {
        DownloadGlobals.extraInfo = extraInfo;
    }


    public static void setDownloadModel(DownloadInfo2 downloadModel) {
        DownloadGlobals.downloadModel = downloadModel;
    }

    public static void setAppInfo(AppInfo appInfo) {
        DownloadGlobals.appInfo = appInfo;
    }

    /** Sets the logger of caught errors (DownloadApiImpl.init sets ExceptionLogger). */
    public static void setEventLogger(ErrorLogger errorLogger) {
        DownloadGlobals.errorLogger = errorLogger;
    }

    /** The logger of caught errors; ExceptionLogger while none is set. */
    public static ErrorLogger speedSampler() {
        return errorLogger != null ? errorLogger : ExceptionLogger.getInstance();
    }

    public static EventSender getEventSender() {
        return eventSender;
    }

    /**
     * Built once and cached; both intercept overloads of the default instance do nothing.
     */
    public static EventInterceptor getEventInterceptor() {
        if (eventInterceptor == null) {
            eventInterceptor = new EventInterceptor() {
                @Override
                public void intercept(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig) {

                }

                @Override
                public void intercept(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String label, String tag) {

                }
            };
        }

        return eventInterceptor;
    }

    public static DownloadProvider getDownloadProvider() {
        // Falls back to DefaultDownloadProvider and keeps it, so later calls return the same
        // instance.
        if (downloadProvider == null) {
            downloadProvider = new DefaultDownloadProvider();
        }

        return downloadProvider;
    }

    /**
     * May be null until setExecutor is called; isReady treats a missing executor as not ready.
     */
    public static TaskExecutor getExecutor() {
        return executor;
    }

    public static DownloadDepend getDownloadDepend() {
        // Falls back to DefaultDownloadDepend and caches it for later calls.
        if (downloadDepend == null) {
            downloadDepend = new DefaultDownloadDepend();
        }

        return downloadDepend;
    }

    /**
     * The cached default handler ignores every install result it is given.
     */
    public static InstallHandler getInstallHandler() {
        if (installHandler == null) {
            installHandler = new InstallHandler() {
                @Override
                public void handle(DownloadInfo info, BaseException e, int status) {

                }
            };
        }

        return installHandler;
    }

    public static PermissionHandler getPermissionHandler() {
        return permissionHandler;
    }

    /**
     * The cached default logger discards every event.
     */
    public static EventLogger getEventLogger() {
        if (eventLogger == null) {
            eventLogger = new EventLogger() {
                @Override
                public void log(String tag, int status, JSONObject jsonObject) {

                }
            };
        }

        return eventLogger;
    }

    /**
     * Never returns null: it yields the host's JSON when extra info exists and its getJson() is
     * non-null, otherwise the shared emptyJson; getJson() is called twice on the success path.
     */
    public static JSONObject getExtraJson() {
        if (extraInfo != null && extraInfo.getJson() != null) {
            return extraInfo.getJson();
        } else  {
            return emptyJson;
        }

    }

    /**
     * With no model set, a model built from a default builder is created once and reused.
     */
    public static DownloadInfo2 getDownloadModel() {
        if (downloadModel == null) {
            downloadModel = new DownloadInfo2.DownloadInfoBuilder().build();
        }
        return downloadModel;
    }

    public static AppInstaller getInstaller() {
        return installer;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static ClickHandler getClickHandler() {
        return clickHandler;
    }

    /**
     * Hands the label to the AppDownloadManager singleton as its current download scene.
     */
    public static void forwardToDownloader(String label) {
        AppDownloadManager.getInstance().setDownloadScene(label);
    }

    public static StatusListener getStatusListener() {
        return statusListener;
    }

    public static void setCommandHandler(CommandHandler commandHandler) {
        DownloadGlobals.commandHandler = commandHandler;
    }

    public static DownloadEnvironment getEnvironment() {
        return environment;
    }

    public static DownloadResolver getResolver() {
        return resolver;
    }

    public static void setErrorHandler(ErrorHandler errorHandler) {
        DownloadGlobals.errorHandler = errorHandler;
    }

    public static CommandHandler getCommandHandler() {
        return commandHandler;
    }

    public static DownloadSettings getDownloadSettings() {

        return downloadSettings;
    }

    /**
     * The cached default dialog handler shows nothing, so callers asking for a dialog get no UI.
     */
    public static DialogHandler getDialogHandler() {
        if (dialogHandler == null) {
            dialogHandler = new DialogHandler() {
                @Override
                public void showDialog(Context context, DownloadModel downloadModel, DownloadController downloadController, DownloadEventConfig downloadEventConfig, String label, int type) {

                }
            };
        }


        return dialogHandler;
    }

    public static ErrorHandler getErrorHandler() {
        // The cached default error handler swallows every throwable passed to it.
        if (errorHandler == null) {
            errorHandler = new ErrorHandler() {
                @Override
                public void handle(Throwable throwable, String tag) {

                }
            };
        }

        return errorHandler;
    }

    /**
     * Picks the base folder for downloads from the device API level, the app's targetSdkVersion
     * and the legacy-storage flag, returning null on any failure. Example: an API 30 device with
     * target 30 gets the app-specific external Downloads folder, while an API 28 device gets the
     * public external storage root plus a folder name.
     */
    public static String getDownloadDirectory() {
        try {

            int targetSdkVersion = DownloadGlobals.getContext().getApplicationInfo().targetSdkVersion;

            // Scoped storage: use the app-specific directory when legacy external storage is unavailable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (targetSdkVersion == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy() || targetSdkVersion > Build.VERSION_CODES.Q)) {
                // getExternalFilesDir can return null when external storage is unavailable; the
                // resulting NullPointerException lands in the catch block and the method returns
                // null.
                return DownloadGlobals.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

            } else {
                // The folder name is read from the extra JSON under a fixed key, with a fixed
                // default used when the key is absent or no extras are set.
                return Environment.getExternalStorageDirectory().getPath()
                        + File.separator + getExtraJson().optString(decrypt_string.decrypt(new int[]{15735,19,18,17,22,2,27,3,40,4,22,1,18,40,19,30,5,40,25,22,26,18}),decrypt_string.decrypt(new int[]{14141,127,68,73,88,121,82,74,83,81,82,92,89}));
            }


        } catch (Throwable throwable) {

        }

        return null;
    }

    /**
     * Checks only the five collaborators that have no built-in fallback among those the host sets;
     * getters that create defaults are not part of this check.
     */
    public static boolean isReady() {
        return eventSender != null && executor != null && extraInfo != null && appInfo != null && commandHandler != null;
    }

    /**
     * Returns the same fixed decoded string on every call.
     */
    public static String getLabel() {
        return decrypt_string.decrypt(new int[]{56700,77,82,75,82,76});
    }
}
