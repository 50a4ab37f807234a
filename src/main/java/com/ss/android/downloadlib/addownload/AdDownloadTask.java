/*
 * Connects one ad download's model, controller and event config to the download engine, keeps its
 * last known DownloadInfo, and turns button clicks into start, resume, open or cancel actions.
 * Callers bind a model, context, controller and event config, add status listeners, then call
 * start(). start() caches the configs, binds the DownloadController2 helper and runs InfoLoadTask,
 * which looks up an existing engine task in the background and, on the main thread, adopts it,
 * attaches downloadListener and notifies listeners. Engine updates return as what == 3 messages on
 * the main-looper handler and are applied only while the task is started. handleDownloadAction
 * routes a click through compliance, quick-app or direct paths into startDownload, which launches
 * a new download or acts on the current status. Removing the last listener tears the state down.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.async.task.BaseAsyncTask;
import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionResultListener;
import com.ss.android.download.api.config.EmptyDownloadStatusChangeListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadTaskManager;
import com.ss.android.downloadlib.addownload.p.DeleteCallback;
import com.ss.android.downloadlib.addownload.event.DownloadCallback;
import com.ss.android.downloadlib.addownload.event.DownloadInterceptorChain;
import com.ss.android.downloadlib.addownload.event.PreDownloadChain;
import com.ss.android.downloadlib.addownload.compliance.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.compliance.ComplianceCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.matching.DownloadAdStore;
import com.ss.android.downloadlib.addownload.matching.DownloadClickParams;
import com.ss.android.downloadlib.addownload.matching.DurationReporter;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.addownload.matching.DownloadState;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.download.DownloadActionScheduler;
import com.ss.android.downloadlib.jump.AdDownloadSettings;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.AdLog;
import com.ss.android.downloadlib.jump.AsyncTaskUtils;
import com.ss.android.downloadlib.jump.QuickAppLinkHelper;
import com.ss.android.socialbase.downloader.task.MessageHandler;
import com.ss.android.downloadlib.jump.PermissionChecker;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadCenter;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Acts as both the DownloadTask2 the caller drives and the Callback of its own main-looper
 * MessageHandler, so engine updates and caller actions meet in one object.
 */
public class AdDownloadTask implements DownloadTask2, MessageHandler.Callback {

    /**
     * Log tag passed to every AdLog.log call in this class.
     */
    private static final String TAG = "b";

    /**
     * Bound to the main looper with this object as callback, so handleMessage and posted runnables
     * such as notifyInstalled run on the main thread.
     */
    private final MessageHandler handler =
            new MessageHandler(Looper.getMainLooper(), this);
    /**
     * Keyed by the caller's flags. Values are the listener itself, a WeakReference or a
     * SoftReference, as chosen in addListener, and are read back through
     * DownloadController2.getStatusListeners. ConcurrentHashMap rejects null values, which is why
     * addListener skips null listeners.
     */
    private final Map<Integer, Object> listeners = new ConcurrentHashMap<>();

    /**
     * Stays -1 until a model is set. It is the key for every DownloadModelCache entry this task
     * writes, so the model must be set before the controller and event config.
     */
    private long downloadId = -1L;

    private DownloadModel downloadModel = null;
    private DownloadEventConfig eventConfig = null;
    private DownloadController downloadController = null;
    /**
     * Held weakly so the task does not keep an Activity alive; getContext falls back to the global
     * context once it is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * The most recent background lookup. startInfoTask cancels an unfinished one before replacing
     * it, and removeListener cancels it when the last listener goes.
     */
    private InfoLoadTask infoTask;
    /**
     * Set by start() and cleared when the last listener is removed. While false, handleMessage
     * drops every message.
     */
    private boolean isStarted;

    /**
     * Helper that holds the per-download logic (status dispatch, click handling, engine start) and
     * gets this task as back-reference.
     */
    private DownloadController2 actionHandler = new DownloadController2(this);
    /**
     * Engine-side listener that reports through the main-looper handler. It is registered on the
     * engine task in handleInfoLoaded and passed to startDownloadTask in doStartDownload.
     */
    private final IDownloadListener downloadListener = new DownloadController2.
            DownloadMessageListener(handler);

    /**
     * Delays starts and resumes. Its pending flag makes the CompleteCallbacks in this class return
     * early while it is set.
     */
    private AdDownloadDelayer progressHandler = new AdDownloadDelayer(handler);
    /**
     * Last known engine record. Null means no task is known; handleMessage, InfoLoadTask and
     * doStartDownload replace it, and removeListener clears it.
     */
    private DownloadInfo downloadInfo;
    /**
     * Created lazily by getShortInfo and shared by every listener dispatch until removeListener
     * nulls it.
     */
    private DownloadShortInfo shortInfo;
    /**
     * Optional third lookup argument for InfoLoadTask; set only through setFileName.
     */
    private String fileName;
    /**
     * Held softly, so the listener can be reclaimed under memory pressure; handleComplianceDialog2
     * clears it after one successful use.
     */
    private SoftReference<IDownloadButtonClickListener> buttonClickListener;
    /**
     * Held softly and cleared by notifyItemClick after one call.
     */
    private SoftReference<OnItemClickListener> itemClickListener;
    /**
     * Time the task last lost all its listeners, exposed through getLastIdleTime.
     */
    private long lastIdleTime;
    /**
     * Read once when the task is built. It picks which setMainThreadListener overload
     * handleInfoLoaded uses.
     */
    private final boolean useMainThreadListener =
            DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{12101, 49, 49, 33, 42, 50, 43, 41, 42, 36, 33, 32, 55, 26, 38, 36, 41, 41, 39, 36, 38, 46, 26, 49, 50, 44, 38, 32}));
    /**
     * True when the event config's download scene is 0. In startDownload it decides whether a new
     * launch goes through the compliance dialog listener or through AdDownloadHandler.
     */
    private boolean isDefaultScene;

    /**
     * Each bind* method implements DownloadTask2 by delegating to the typed setter below, which
     * returns this so calls can be chained.
     */
    @Override
    public DownloadTask2 bindListener(int flags, DownloadStatusChangeListener listener) {
        return addListener(flags, listener);
    }


    @Override
    public DownloadTask2 bindContext(Context context) {
        return setContext(context);
    }

    @Override
    public DownloadTask2 bindDownloadController(DownloadController controller) {
        return setDownloadController(controller);
    }

    @Override
    public DownloadTask2 bindEventConfig(DownloadEventConfig eventConfig) {
        return setEventConfig(eventConfig);

    }


    @Override
    public DownloadTask2 bindDownloadModel(DownloadModel downloadModel) {
        return setDownloadModel(downloadModel);
    }

    /**
     * Only a non-null context replaces the stored reference, so passing null keeps the previous
     * one. The context is still passed on to initContextIfAbsent, which fills the global context
     * if it is unset.
     */
    public AdDownloadTask setContext(Context context) {
        if (context != null) {
            this.contextRef = new WeakReference<Context>(context);
        }
        DownloadGlobals.initContextIfAbsent(context);
        return this;
    }

    /**
     * The reference strength comes from two integer flags in the global extra JSON. The first flag
     * equal to 1 stores the listener strongly, otherwise the second equal to 1 stores it weakly,
     * and in every other case it is held softly. A null listener is ignored, and reusing flags
     * replaces the earlier entry.
     */
    public AdDownloadTask addListener(int flags,
                                      DownloadStatusChangeListener listener) {
        if (listener != null) {
            if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{6281, 235, 232, 234, 226, 214, 252, 250, 236, 214, 250, 230, 239, 253, 251, 236, 239, 214, 229, 224, 250, 253, 236, 231, 236, 251})) == 1) {
                listeners.put(flags, listener);
            } else if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{427, 222, 216, 206, 244, 220, 206, 202, 192, 217, 206, 205, 244, 199, 194, 216, 223, 206, 197, 206, 217})) == 1) {
                listeners.put(flags, new WeakReference<DownloadStatusChangeListener>(listener));
            } else {
                listeners.put(flags, new SoftReference<DownloadStatusChangeListener>(listener));
            }
        }
        return this;
    }

    /**
     * A null model is ignored and changes nothing. For ad models, an id of 0 or less or an empty
     * log extra is only logged as a warning, not rejected.
     */
    public AdDownloadTask setDownloadModel(DownloadModel downloadModel) {
        if (downloadModel != null) {
            if (downloadModel.isAd()) {
                if (downloadModel.getId() <= 0 || TextUtils.isEmpty(downloadModel.getLogExtra())) {
                    ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{57387, 88, 78, 95, 111, 68, 92, 69, 71, 68, 74, 79, 102, 68, 79, 78, 71, 11, 74, 79, 11, 78, 89, 89, 68, 89}));
                }
            } else if (downloadModel.getId() == 0 && downloadModel instanceof AdDownloadModel) {
                // A non-ad AdDownloadModel with id 0 can take the download URL's hashCode as its
                // id when a setting is on. That value may be negative and may collide between
                // URLs.
                ExceptionLogger.getInstance().logWarning(false, decrypt_string.decrypt(new int[]{47878, 117, 99, 114, 66, 105, 113, 104, 106, 105, 103, 98, 75, 105, 98, 99, 106, 38, 111, 98, 59, 54}));
                if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{57771, 205, 194, 211, 244, 198, 196, 207, 206, 199, 244, 194, 207}))) {
                    ((AdDownloadModel) downloadModel).setId(downloadModel.getDownloadUrl().hashCode());
                }
            }

            // The model is cached after any id change above, so the cache key and downloadId
            // agree.
            DownloadModelCache.getInstance().addModel(downloadModel);

            this.downloadId = downloadModel.getId();
            this.downloadModel = downloadModel;

            // For ad download models the extra value is forced to 3. The cached AdDownloadInfo is
            // updated and saved only when its value differs, which avoids a store write on every
            // bind.
            if (DownloadAdUtils.isAdDownloadModel(downloadModel)) {
                ((AdDownloadModel) downloadModel).setExtraValue(3);
                AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().getAdModel(downloadId);
                if (adDownloadInfo != null && adDownloadInfo.getExtraValue() != 3) {
                    adDownloadInfo.setExtraValue(3);
                    DownloadAdStore.getInstance().save(adDownloadInfo);
                }
            }
        }

        return this;
    }

    /**
     * Reads downloadModel for settings and extra data, and caches under downloadId, so
     * setDownloadModel must be called first. A null controller is replaced by a
     * DefaultDownloadController through getDownloadController.
     */
    public AdDownloadTask setDownloadController(DownloadController downloadController) {
        this.downloadController = downloadController;
        if (AdDownloadSettings.getDownloadInfo(downloadModel).getInt(decrypt_string.decrypt(new int[]{42455, 177, 184, 165, 180, 178, 136, 182, 162, 163, 184, 136, 184, 167, 178, 185})) == 1) {
            this.getDownloadController().setLinkMode(1);
        }

        // When a setting is on and the model's extra holds a positive value under one key, the
        // controller stops asking for a new activity. That value in turn affects the file-path
        // choice in launchDownload.
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{54176, 198, 201, 216, 255, 211, 200, 207, 215, 255, 196, 201, 193, 204, 207, 199}))) {
            JSONObject extra = downloadModel.getExtra();
            if (extra != null && extra.optInt(decrypt_string.decrypt(new int[]{34217, 218, 220, 203, 217, 219, 198, 202, 204, 218, 218})) > 0) {
                this.getDownloadController().setEnableNewActivity(false);
            }
        }
        DownloadModelCache.getInstance().addController(downloadId, getDownloadController());
        return this;
    }

    /**
     * A null config is kept as null, but isDefaultScene and the cache use the default built by
     * getEventConfig. The cache key is the current downloadId, so the model must be set first.
     */
    public AdDownloadTask setEventConfig(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
        this.isDefaultScene = getEventConfig().getDownloadScene() == 0;
        DownloadModelCache.getInstance().addEventConfig(downloadId, getEventConfig());
        return this;
    }

    /**
     * Passing null removes the listener. Otherwise it is held softly and used once by
     * notifyItemClick.
     */
    @Override
    public DownloadTask2 setItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            this.itemClickListener = null;
        } else {
            this.itemClickListener = new SoftReference<OnItemClickListener>(listener);
        }

        return this;
    }

    /**
     * Re-caches the config and controller under the current downloadId, in case the id changed
     * after they were set, before binding the helper and starting the background lookup.
     */
    @Override
    public void start() {
        isStarted = true;
        DownloadModelCache.getInstance().addEventConfig(downloadId, getEventConfig());
        DownloadModelCache.getInstance().addController(downloadId, getDownloadController());
        actionHandler.bindDownload(downloadId);
        startInfoTask();

        // When the extra JSON flag is 1 (its default), an EmptyDownloadStatusChangeListener is
        // added under Integer.MIN_VALUE. This keeps the map non-empty until that key itself is
        // removed or flags 0 clears everything.
        if (DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{15020, 201, 194, 205, 206, 192, 201, 243, 201, 193, 220, 216, 213, 243, 192, 197, 223, 216, 201, 194, 201, 222}), 1) == 1) {
            if (listeners.get(Integer.MIN_VALUE) == null) {
                addListener(Integer.MIN_VALUE, new EmptyDownloadStatusChangeListener());
            }
        }
    }

    /**
     * Flags 0 removes every listener; other flags remove just that entry. The return value is true
     * only when this call left the map empty and the task went idle.
     */
    @Override
    public boolean removeListener(int flags) {
        if (flags == 0) {
            this.listeners.clear();
        } else {
            listeners.remove(flags);
        }

        // Going idle clears isStarted and stamps lastIdleTime. It then detaches the engine's main
        // listener, cancels an unfinished lookup, informs the helper and drops every pending
        // handler message and runnable, including posted notifyInstalled calls.
        if (listeners.isEmpty()) {
            this.isStarted = false;
            this.lastIdleTime = System.currentTimeMillis();
            if (this.downloadInfo != null) {
                Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
            }

            if (this.infoTask != null && this.infoTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.infoTask.cancel(true);
            }
            // Called before downloadInfo is nulled below, so the helper receives the last known
            // info.
            actionHandler.onDownloadInfoChanged(downloadInfo);

            AdLog.log(TAG,
                    decrypt_string.decrypt(new int[]{8508, 83, 82, 105, 82, 94, 85, 82, 88, 28, 78, 89, 81, 83, 74, 89, 127, 93, 80, 80, 94, 93, 95, 87, 79, 125, 82, 88, 113, 89, 79, 79, 93, 91, 89, 79, 16, 28, 88, 83, 75, 82, 80, 83, 93, 88, 105, 78, 80, 6})
                            + (downloadInfo == null ? decrypt_string.decrypt(new int[]{30736}) : downloadInfo.getUrl()), null);

            // A null token removes all callbacks and messages, so no stale what == 3 update can
            // reach handleMessage after teardown.
            handler.removeCallbacksAndMessages(null);
            this.shortInfo = null;
            this.downloadInfo = null;
            return true;
        } else {
            // Only the default listener is left
            if (this.listeners.size() == 1 && listeners.containsKey(Integer.MIN_VALUE)) {
                actionHandler.reportStatusOnce(downloadInfo);
            }
        }
        return false;
    }

    /**
     * Does nothing when no engine task is known. With deleteFiles the install interceptor, if any,
     * is told first and then the engine cancels the task by id. Otherwise an intent carrying the
     * engine id and a fixed action is sent to DownloadHandlerService.
     */
    @Override
    public void cancelDownload(boolean deleteFiles) {
        if (downloadInfo != null) {
            if (deleteFiles) {
                InstallInterceptor downloadHandler = AppDownloadManager.getInstance().getDownloadHandler();
                if (downloadHandler != null) {
                    downloadHandler.handleTaskDelete(downloadInfo);
                }
                Downloader.getInstance(DownloadManager.getAppContext()).cancel(downloadInfo.getId(), true);

            } else {
                Intent pauseIntent = new Intent(DownloadGlobals.getContext(), DownloadHandlerService.class);
                pauseIntent.setAction(decrypt_string.decrypt(new int[]{1122, 3, 12, 6, 16, 13, 11, 6, 76, 17, 17, 76, 11, 12, 22, 7, 12, 22, 76, 3, 1, 22, 11, 13, 12, 76, 38, 45, 53, 44, 46, 45, 35, 38, 61, 38, 39, 46, 39, 54, 39}));
                int downloadId = downloadInfo.getId();
                pauseIntent.putExtra(decrypt_string.decrypt(new int[]{43294, 123, 102, 106, 108, 127, 65, 125, 114, 119, 125, 117, 65, 122, 113, 105, 112, 114, 113, 127, 122, 65, 119, 122, 109}), downloadId);
                DownloadGlobals.getContext().startService(pauseIntent);
            }
        }
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Any known info with a status other than 0 counts. No info counts as not downloading.
     */
    public boolean isDownloading() {
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    /**
     * Zero until the first time removeListener leaves the map empty.
     */
    @Override
    public long getLastIdleTime() {
        return lastIdleTime;
    }

    /**
     * An id of 0 only logs a warning. An id with no cached model is ignored silently, so the task
     * keeps its old model and id.
     */
    @Override
    public DownloadTask2 setDownloadId(long downloadId) {
        // A download id of 0 is rejected
        if (downloadId != 0L) {
            DownloadModel model = DownloadModelCache.getInstance().getModel(downloadId);

            if (model != null) {
                this.downloadModel = model;

                this.downloadId = downloadId;
                actionHandler.bindDownload(downloadId);
            }
        } else {
            ExceptionLogger.getInstance().logWarning(false, decrypt_string.decrypt(new int[]{48791, 228, 242, 227, 218, 248, 243, 242, 251, 222, 243}));
        }
        return this;
    }

    /**
     * Only types 1 and 2 are accepted; any other value throws. Type 1 leads to handleAfterDownload
     * and type 2 to handleDownloadEvent, after whichever gate below passes.
     */
    @Override
    public void handleDownloadAction(final int type) {
        if (type != 1
                && type != 2) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{59177, 76, 91, 91, 70, 91, 9, 72, 74, 93, 64, 70, 71, 125, 80, 89, 76}));
        }

        actionHandler.bindDownload(downloadId);
        // An invalid cached bundle is only logged; the action still goes ahead.
        if (DownloadModelCache.getInstance().getDownloadBundle(downloadId).isInvalid()) {
            ExceptionLogger.getInstance().logWarning(decrypt_string.decrypt(new int[]{23887, 39, 46, 33, 43, 35, 42, 11, 32, 56, 33, 35, 32, 46, 43, 111, 2, 32, 43, 42, 35, 13, 32, 55, 111, 110, 38, 60, 28, 59, 61, 38, 44, 59, 25, 46, 35, 38, 43}));
        }

        // When the helper says the model needs it, the click goes to ComplianceManager and
        // continues in one of the two callbacks below.
        if (actionHandler.canDownloadWithModel(type, downloadModel)) {
            ComplianceManager.getInstance().sendEvent(actionHandler.adModel, new ComplianceCallback() {
                @Override
                public void onComplianceResult(String permission) {
                    JSONObject extra = new JSONObject();
                    // putOpt can throw JSONException. The catch also covers failures from the
                    // reporting calls, which are only logged and leave the action unperformed.
                    try {
                        extra.putOpt(decrypt_string.decrypt(new int[]{4324, 128, 139, 147, 138, 136, 139, 133, 128, 187, 137, 141, 145, 141, 187, 138, 129, 147, 187, 137, 133, 150, 143, 129, 144}), 1);
                        extra.putOpt(decrypt_string.decrypt(new int[]{51941, 129, 138, 146, 139, 137, 138, 132, 129, 186, 136, 140, 144, 140, 186, 136, 132, 151, 142, 128, 145, 186, 129, 128, 128, 149, 137, 140, 139, 142}), permission);
                        boolean handled = AdJumpHelper.reportJumpResult(AdDownloadTask.this.getContext(), actionHandler.adModel, permission, extra, true, type);
                        if (handled) {
                            extra.putOpt(decrypt_string.decrypt(new int[]{12219, 223, 212, 204, 213, 215, 212, 218, 223, 228, 214, 210, 206, 210, 228, 209, 206, 214, 203, 228, 214, 218, 201, 208, 222, 207, 228, 200, 206, 216, 216, 222, 200, 200}), 1);
                            ComplianceManager.getInstance().reportStatusWithObject(0, actionHandler.adModel, extra);
                            return;
                        }
                        extra.putOpt(decrypt_string.decrypt(new int[]{12219, 223, 212, 204, 213, 215, 212, 218, 223, 228, 214, 210, 206, 210, 228, 209, 206, 214, 203, 228, 214, 218, 201, 208, 222, 207, 228, 200, 206, 216, 216, 222, 200, 200}), 0);
                        ComplianceManager.getInstance().reportStatusWithObject(1, actionHandler.adModel, extra);
                        switch (type) {
                            case 1:
                                AdLog.log(TAG,
                                        decrypt_string.decrypt(new int[]{63616, 237, 233, 245, 233, 160, 238, 229, 247, 160, 242, 239, 236, 236, 226, 225, 227, 235, 160, 230, 225, 233, 236, 186, 160, 232, 225, 238, 228, 236, 229, 196, 239, 247, 238, 236, 239, 225, 228, 160, 233, 228, 186})
                                                + downloadId
                                                + decrypt_string.decrypt(new int[]{50212, 8, 80, 86, 93, 116, 65, 86, 66, 75, 86, 73, 102, 81, 80, 80, 75, 74, 103, 72, 77, 71, 79, 30})
                                        , null);
                                handleAfterDownload(true);
                                break;
                            case 2:
                                AdLog.log(TAG,
                                        decrypt_string.decrypt(new int[]{63616, 237, 233, 245, 233, 160, 238, 229, 247, 160, 242, 239, 236, 236, 226, 225, 227, 235, 160, 230, 225, 233, 236, 186, 160, 232, 225, 238, 228, 236, 229, 196, 239, 247, 238, 236, 239, 225, 228, 160, 233, 228, 186})
                                                + downloadId
                                                + decrypt_string.decrypt(new int[]{50212, 8, 80, 86, 93, 116, 65, 86, 66, 75, 86, 73, 102, 81, 80, 80, 75, 74, 103, 72, 77, 71, 79, 30})
                                        , null);
                                handleDownloadEvent(true);
                                break;
                        }
                    } catch (Exception e) {
                        ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{4781, 202, 200, 195, 200, 223, 204, 217, 200, 141, 192, 196, 216, 196, 141, 195, 200, 218, 141, 192, 204, 223, 198, 200, 217, 141, 221, 204, 223, 204, 192, 141, 200, 223, 223, 194, 223}));
                    }
                }

                @Override
                public void onComplianceConfirmed() {
                    switch (type) {
                        case 1:
                            AdLog.log(TAG,
                                    decrypt_string.decrypt(new int[]{21013, 120, 124, 96, 124, 53, 123, 112, 98, 53, 114, 112, 97, 53, 120, 124, 96, 124, 53, 113, 112, 112, 101, 121, 124, 123, 126, 53, 115, 116, 124, 121, 47, 53, 125, 116, 123, 113, 121, 112, 81, 122, 98, 123, 121, 122, 116, 113, 53, 124, 113, 47})
                                            + downloadId
                                            + decrypt_string.decrypt(new int[]{42209, 205, 149, 147, 152, 177, 132, 147, 135, 142, 147, 140, 163, 148, 149, 149, 142, 143, 162, 141, 136, 130, 138, 219})
                                    , null);
                            handleAfterDownload(true);
                            break;
                        case 2:
                            AdLog.log(TAG,
                                    decrypt_string.decrypt(new int[]{21013, 120, 124, 96, 124, 53, 123, 112, 98, 53, 114, 112, 97, 53, 120, 124, 96, 124, 53, 113, 112, 112, 101, 121, 124, 123, 126, 53, 115, 116, 124, 121, 47, 53, 125, 116, 123, 113, 121, 112, 81, 122, 98, 123, 121, 122, 116, 113, 53, 124, 113, 47})
                                            + downloadId
                                            + decrypt_string.decrypt(new int[]{42209, 205, 149, 147, 152, 177, 132, 147, 135, 142, 147, 140, 163, 148, 149, 149, 142, 143, 162, 141, 136, 130, 138, 219})
                                    , null);
                            handleDownloadEvent(true);
                            break;
                    }
                }
            });
        } else if (!actionHandler.handleDownloadClick(getContext(), type, isDefaultScene)) {
            boolean handled = tryQuickAppAction(type);
            switch (type) {
                case 1:
                    if (!handled) {
                        AdLog.log(TAG,
                                decrypt_string.decrypt(new int[]{59174, 78, 71, 72, 66, 74, 67, 98, 73, 81, 72, 74, 73, 71, 66, 6, 79, 66, 28})
                                        + downloadId
                                        + decrypt_string.decrypt(new int[]{41292, 96, 60, 5, 15, 118})
                                , null);
                        handleAfterDownload(true);
                    }
                    break;
                case 2:
                    if (!handled) {
                        AdLog.log(TAG,
                                decrypt_string.decrypt(new int[]{59174, 78, 71, 72, 66, 74, 67, 98, 73, 81, 72, 74, 73, 71, 66, 6, 79, 66, 28})
                                        + downloadId
                                        + decrypt_string.decrypt(new int[]{3262, 146, 206, 252, 253, 132})
                                , null);
                        handleDownloadEvent(true);
                    }
                    break;
            }
        }

    }

    /**
     * A nonzero extra JSON flag (default 0) turns the feature off. An open is attempted only when
     * the model has a quick-app open URL and DownloadActionHandler.isIdle accepts the current
     * info. The result is whether tryStartActivity managed to start the intent.
     */
    public boolean tryOpenQuickApp() {
        JSONObject jsonObject = DownloadGlobals.getExtraJson();
        if (jsonObject.optInt(decrypt_string.decrypt(new int[]{21016, 105, 109, 113, 123, 115, 71, 121, 104, 104, 71, 125, 118, 121, 122, 116, 125, 71, 107, 111, 113, 108, 123, 112}), 0) != 0) {
            return false;
        }
        if (downloadModel.getQuickAppModel() != null && !TextUtils.isEmpty(downloadModel.getQuickAppModel().getOpenUrl()) && DownloadActionHandler.isIdle(downloadInfo)) {
            return AdEventUtils.tryStartActivity(getContext(),
                    new Intent(decrypt_string.decrypt(new int[]{12187, 250, 245, 255, 233, 244, 242, 255, 181, 242, 245, 239, 254, 245, 239, 181, 250, 248, 239, 242, 244, 245, 181, 205, 210, 222, 204}), Uri.parse(downloadModel.getQuickAppModel().getOpenUrl())));
        }
        return false;
    }

    /**
     * Runs only after tryOpenQuickApp has returned true. Action 1 is checked as handler action 5
     * and action 2 as 4; anything else becomes -1.
     */
    private boolean tryQuickAppAction(final int action) {
        if (!tryOpenQuickApp()) {
            return false;
        }
        final int handlerAction;
        switch (action) {
            case 1:
                handlerAction = 5;
                break;
            case 2:
                handlerAction = 4;
                break;
            default:
                handlerAction = -1;
        }
        String url = downloadModel.getQuickAppModel().getOpenUrl();
        // Marks the ad model's funnel type as 3 before the link is opened.
        if (downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setFunnelType(3);
        }
        boolean success = QuickAppLinkHelper.openQuickAppLink(DownloadGlobals.getContext(), url);
        // On success a click event with the original action is sent and DownloadActionHandler is
        // asked to check the result later. On failure a quick-app event with false is sent and the
        // caller falls back to the normal flow.
        if (success) {
            DownloadEventSender.getInstance().sendClickEvent(downloadId, action);
            Message message = Message.obtain();
            message.what = handlerAction;
            message.obj = downloadModel.getId();
            DownloadActionHandler.getInstance().requestCheck(this, handlerAction, downloadModel);
            return true;
        }
        DownloadEventSender.getInstance().sendQuickAppEvent(downloadId, false, 0);
        return false;
    }

    /**
     * Entry for type-2 clicks. The flag decides whether startDownload sends the type-2 click
     * event.
     */
    public void handleDownloadEvent(boolean needShowToast) {
        dispatchDownload(needShowToast);
    }

    /**
     * The item listener is used once and then cleared. When it is absent or reclaimed, the global
     * event interceptor handles the click instead.
     */
    private void notifyItemClick(){
        if (this.itemClickListener != null && this.itemClickListener.get() != null) {
            this.itemClickListener.get().onItemClick(downloadModel, getEventConfig(), getDownloadController());
            this.itemClickListener = null;
        } else {
            DownloadGlobals.getEventInterceptor().intercept(getContext(), downloadModel,
                    getDownloadController(), getEventConfig());
        }
    }

    /**
     * Entry for type-1 clicks. The flag decides whether the type-1 click event is sent before
     * resumeOrStartDownload runs.
     */
    public void handleAfterDownload(boolean dispatchClick) {
        if (dispatchClick) {
            DownloadEventSender.getInstance().sendClickEvent(downloadId, 1);
        }
        resumeOrStartDownload();
    }

    private void dispatchDownload(boolean needLabel) {
        // When the model's download settings enable it and a task is known, that task's
        // notification is cancelled before startDownload runs.
        if (AdDownloadSettings.getDownloadInfo(downloadModel).getInt(decrypt_string.decrypt(new int[]{13173, 27, 26, 1, 28, 19, 28, 22, 20, 1, 28, 26, 27, 42, 26, 5, 1, 42, 71})) == 1 && downloadInfo != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
        }
        startDownload(needLabel);
    }

    /**
     * Posted to the main handler, so listeners are called on the main thread; a removeListener
     * teardown before it runs drops it.
     */
    public void notifyInstalled() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener listener : DownloadController2.getStatusListeners(AdDownloadTask.this.listeners)) {
                    listener.onInstalled(getShortInfo());
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are ignored after teardown. Only what == 3 is handled: its obj must be a
        // DownloadInfo, which replaces the cached info before the helper dispatches it to the
        // listeners.
        if (msg == null) {
            return;
        }
        if (!isStarted) {
            return;
        }
        if (msg.what == 3) {
            downloadInfo = (DownloadInfo) msg.obj;
            actionHandler.dispatchDownloadMessage(msg, getShortInfo(), listeners);
        }
    }

    /**
     * Uses the bound context while it is still reachable, else the global context.
     */
    private Context getContext() {
        if (contextRef == null || contextRef.get() == null) {
            return DownloadGlobals.getContext();
        }
        return contextRef.get();
    }

    /**
     * A missing config is replaced by a newly built default on every call; nothing is cached here.
     */
    private DownloadEventConfig getEventConfig() {
        return eventConfig == null ?
                new DefaultDownloadEventConfig.Builder().build() : eventConfig;
    }

    /**
     * Unlike the event config, a missing controller is created once and kept, so later changes to
     * it persist.
     */
    private DownloadController getDownloadController() {
        if (downloadController == null) {
            downloadController = new DefaultDownloadController();
        }
        return downloadController;
    }

    /**
     * When the helper intercepts for the current info, the download starts without a click label.
     * Otherwise the click is passed to the item listener or the interceptor.
     */
    private void resumeOrStartDownload() {
        AdLog.log(TAG, decrypt_string.decrypt(new int[]{31124, 228, 221, 215, 208}), null);
        if (actionHandler.shouldInterceptDownload(downloadInfo)) {
            AdLog.log(TAG, decrypt_string.decrypt(new int[]{44429, 253, 196, 206, 201, 173, 207, 206}), null);
            startDownload(false);
        } else {
            AdLog.log(TAG, decrypt_string.decrypt(new int[]{62751, 111, 86, 92, 91, 63, 86, 92}), null);
            notifyItemClick();
        }
    }

    /**
     * shouldStartDownload chooses between launching a new download and acting on the existing
     * task's status.
     */
    private void startDownload(final boolean showToast) {
        AdLog.log(TAG, decrypt_string.decrypt(new int[]{19331, 243, 193, 192, 199}), null);

        if (shouldStartDownload()) {
            final DownloadClickParams params = DownloadModelCache.getInstance().getDownloadBundle(downloadId);
            final boolean finalShowToast = showToast;
            // In the default scene, a present compliance dialog listener takes the click first.
            // Launching then happens only if it handled the dialog and the controller
            // auto-downloads on card show; without such a listener the download launches directly.
            if (isDefaultScene) {
                if (isComplianceDialogShown()) {
                    boolean handledCompilanceDialog = handleComplianceDialog2(false);
                    if (handledCompilanceDialog && params.controller != null && params.controller.isAutoDownloadOnCardShow()) {
                        launchDownload(finalShowToast, true);
                    }
                } else {
                    launchDownload(finalShowToast, true);
                }
            } else {
                // Outside the default scene, an ad with compliance dialogs enabled and a blocked
                // web URL goes to AdDownloadHandler. If it handles the click, nothing is launched
                // here.
                if (this.downloadModel.isAd() && params.controller != null && params.controller.enableShowComplianceDialog() && params.model != null
                        && AdDownloadHandler.getInstance().isWebUrlBlocked(params.model)) {
                    if (AdDownloadHandler.getInstance().handleDownloadClick(params)) return;
                }
                launchDownload(finalShowToast, true);
            }
        } else {
            // shouldStartDownload returns true whenever downloadInfo is null, so on this path an
            // engine task is known and its status can be read.
            AdLog.log(TAG, decrypt_string.decrypt(new int[]{46326, 134, 180, 181, 178, 214, 149, 153, 152, 130, 159, 152, 131, 147, 214, 146, 153, 129, 152, 154, 153, 151, 146, 218, 214, 133, 130, 151, 130, 131, 133, 204}) + downloadInfo.getStatus(), null);

            if (this.downloadInfo != null && this.downloadModel != null) {
                this.downloadInfo.setOnlyWifi(this.downloadModel.isNeedWifi());
            }

            final int status = this.downloadInfo.getStatus();
            final int infoId = this.downloadInfo.getId();
            final AdDownloadInfo adDownloadInfo = DownloadModelCache.getInstance().findByDownloadInfo(this.downloadInfo);
            // Statuses -2 and -1 take the resume path. The helper is notified, the failed-resume
            // time and byte count are recorded, the reserve-wifi flag is cleared, and the delayer
            // is scheduled with the current and total bytes. openFileOrInstall runs on completion
            // unless the delayer is pending.
            if (status == -2 || status == -1) {
                actionHandler.onDownloadStatusChanged(this.downloadInfo, showToast);
                if (adDownloadInfo != null) {
                    adDownloadInfo.setFailedResumeTime(System.currentTimeMillis());
                    adDownloadInfo.setFailedResumeBytes(this.downloadInfo.getCurBytes());
                }
                this.downloadInfo.setDownloadFromReserveWifi(false);
                progressHandler.setCallback(new DownloadClickParams(downloadId, downloadModel, getEventConfig(), getDownloadController()));
                progressHandler.scheduleDownload(infoId, this.downloadInfo.getCurBytes(), this.downloadInfo.getTotalBytes(), new CompleteCallback() {
                    @Override
                    public void onCompleted() {
                        if (progressHandler.getPending()) {
                            return;
                        }
                        openFileOrInstall(infoId, status, AdDownloadTask.this.downloadInfo);
                    }
                });
                // For status -2, when the ad's settings flag is 1, a toast of kind 13 is shown on
                // the main handler 500 ms later.
                if (status == -2 && AdDownloadSettings.getSettings(adDownloadInfo)
                        .optInt(decrypt_string.decrypt(new int[]{65294, 125, 102, 97, 121, 81, 126, 111, 123, 125, 107, 81, 109, 97, 96, 122, 103, 96, 123, 107, 81, 122, 97, 111, 125, 122}), 0) == 1) {
                    DownloadTaskManager.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownloadGlobals.getDownloadProvider().showToast(13, DownloadGlobals.getContext(), downloadModel,
                                    decrypt_string.decrypt(new int[]{33567, 122605, 123773, 121362, 118036, 68706}),
                                    null, 0);
                        }
                    }, 500L);
                }
            } else if (WifiPauseHelper.isSupportedStatus(status)) {
                if (!this.downloadModel.enablePause()) {
                    return;
                }
                progressHandler.setPending(true);

                DownloadActionScheduler.getInstance().scheduleThirdAction(DownloadModelCache
                        .getInstance().getAdModel(downloadId));

                boolean useInterceptorChain = (AdDownloadSettings.getSettings(adDownloadInfo).
                        optInt(decrypt_string.decrypt(new int[]{57111, 116, 118, 121, 116, 114, 123, 72, 103, 118, 98, 100, 114, 72, 120, 103, 99, 126, 122, 126, 100, 114, 72, 100, 96, 126, 99, 116, 127}), 0) == 1);

                // An ad settings flag picks between DownloadInterceptorChain, which also receives
                // a delete callback that cancels and deletes the task, and PreDownloadChain. In
                // both, proceed refetches the info by engine id when it is null and a setting
                // allows it, and notifies the helper.
                if (useInterceptorChain) {
                    DeleteCallback deleteCallback = new DeleteCallback() {
                        @Override
                        public void delete() {
                            cancelDownload(true);
                        }
                    };

                    DownloadCallback downloadCallback = new DownloadCallback() {
                        @Override
                        public void proceed(AdDownloadInfo info) {
                            if (AdDownloadTask.this.downloadInfo == null && DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{26677, 83, 92, 77, 106, 93, 84, 91, 81, 89, 80, 106, 69, 84, 64, 70, 80}))) {
                                AdDownloadTask.this.downloadInfo = Downloader.getInstance(DownloadGlobals.getContext())
                                        .getDownloadInfo(infoId);
                            }
                            actionHandler.onDownloadStatusChanged(AdDownloadTask.this.downloadInfo, showToast);

                            // On wifi with pause-reserve-on-wifi set, the reservation is stopped
                            // and an event is sent instead of controlling the task. In every other
                            // case openFileOrInstall acts on the captured status.
                            if (AdDownloadTask.this.downloadInfo != null && DownloadUtils.isWifi(DownloadGlobals.getContext()) && AdDownloadTask.this.downloadInfo.isPauseReserveOnWifi()) {
                                AdDownloadTask.this.downloadInfo.stopPauseReserveOnWifi();

                                DownloadEventSender.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{44526, 141, 143, 128, 141, 139, 130, 177, 158, 143, 155, 157, 139, 177, 156, 139, 157, 139, 156, 152, 139, 177, 153, 135, 136, 135, 177, 141, 143, 128, 141, 139, 130, 177, 129, 128, 177, 153, 135, 136, 135}),
                                        adDownloadInfo);
                            } else {
                                openFileOrInstall(infoId, status, AdDownloadTask.this.downloadInfo);
                            }
                        }
                    };

                    DownloadInterceptorChain.getInstance().dispatch(adDownloadInfo, status, downloadCallback, deleteCallback);
                } else {
                    PreDownloadChain.getInstance().dispatch(adDownloadInfo, status, new DownloadCallback() {
                        @Override
                        public void proceed(AdDownloadInfo info) {
                            if (AdDownloadTask.this.downloadInfo == null && DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{22872, 62, 49, 32, 7, 48, 57, 54, 60, 52, 61, 7, 40, 57, 45, 43, 61}))) {
                                AdDownloadTask.this.downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(infoId);
                            }
                            actionHandler.onDownloadStatusChanged(AdDownloadTask.this.downloadInfo, showToast);

                            if (AdDownloadTask.this.downloadInfo != null && DownloadUtils.isWifi(DownloadGlobals.getContext()) && AdDownloadTask.this.downloadInfo.isPauseReserveOnWifi()) {
                                AdDownloadTask.this.downloadInfo.stopPauseReserveOnWifi();

                                DownloadEventSender.getInstance().sendLabelModelEvent(decrypt_string.decrypt(new int[]{28801, 241, 224, 244, 242, 228, 222, 243, 228, 242, 228, 243, 247, 228, 222, 246, 232, 231, 232, 222, 226, 224, 239, 226, 228, 237, 222, 238, 239, 222, 246, 232, 231, 232}),
                                        adDownloadInfo);
                            } else {
                                openFileOrInstall(infoId, status, AdDownloadTask.this.downloadInfo);
                            }
                        }
                    });
                }
            } else {
                // Any other status is passed straight to AppDownloadManager through
                // openFileOrInstall after the helper is notified.
                actionHandler.onDownloadStatusChanged(this.downloadInfo, showToast);
                openFileOrInstall(infoId, status, this.downloadInfo);
            }
        }
    }

    /**
     * needLabel sends the type-2 click event. startNow is passed through launchFlow to
     * doStartDownload and decides whether the helper ensures its pending callback.
     */
    public void launchDownload(boolean needLabel, final boolean startNow) {
        if (needLabel) {
            DownloadEventSender.getInstance().sendClickEvent(downloadId, 2);
        }

        // fileExist holds the outcome of the checks below. Without a network one permission is
        // checked; with a network, any one of three granted permissions is enough.
        boolean fileExist;
        if (!AdEventUtils.isNetworkAvailable()) {
            fileExist = PermissionChecker.isGranted(
                    decrypt_string.decrypt(new int[]{60586, 203, 196, 206, 216, 197, 195, 206, 132, 218, 207, 216, 199, 195, 217, 217, 195, 197, 196, 132, 253, 248, 227, 254, 239, 245, 239, 242, 254, 239, 248, 228, 235, 230, 245, 249, 254, 229, 248, 235, 237, 239}));
        } else {
            fileExist = PermissionChecker.isGranted(
                    decrypt_string.decrypt(new int[]{12324, 69, 74, 64, 86, 75, 77, 64, 10, 84, 65, 86, 73, 77, 87, 87, 77, 75, 74, 10, 118, 97, 101, 96, 123, 105, 97, 96, 109, 101, 123, 109, 105, 101, 99, 97, 119}))
                    || PermissionChecker.isGranted(
                    decrypt_string.decrypt(new int[]{8575, 30, 17, 27, 13, 16, 22, 27, 81, 15, 26, 13, 18, 22, 12, 12, 22, 16, 17, 81, 45, 58, 62, 59, 32, 50, 58, 59, 54, 62, 32, 62, 42, 59, 54, 48}))
                    || PermissionChecker.isGranted(
                    decrypt_string.decrypt(new int[]{5532, 253, 242, 248, 238, 243, 245, 248, 178, 236, 249, 238, 241, 245, 239, 239, 245, 243, 242, 178, 206, 217, 221, 216, 195, 209, 217, 216, 213, 221, 195, 202, 213, 216, 217, 211}));
        }

        // When the check fails and the controller does not allow a new activity, the model's file
        // path is set to the helper's external download directory.
        if (!fileExist && !getDownloadController().enableNewActivity()) {
            this.downloadModel.setFilePath(actionHandler.getExternalDownloadDir());
        }

        // With setting value 0 the start waits for ensureFileAvailable. A denial is only logged,
        // and no download starts and no listener is told.
        int linkMode = AdDownloadSettings.getModelIntSetting(downloadModel);
        if (linkMode == 0) {
            AdLog.log(TAG,
                    decrypt_string.decrypt(new int[]{59870, 174, 156, 157, 154, 254, 176, 177, 170, 254, 173, 170, 191, 172, 170})
                    , null);
            actionHandler.ensureFileAvailable(new PermissionResultListener() {
                @Override
                public void onGranted() {
                    AdLog.log(TAG,
                            decrypt_string.decrypt(new int[]{35736, 232, 218, 219, 220, 184, 235, 236, 249, 234, 236, 184, 252, 247, 239, 246, 244, 247, 249, 252})
                            , null);
                    launchFlow(startNow);
                }

                @Override
                public void onDenied(String msg) {
                    AdLog.log(TAG,
                            decrypt_string.decrypt(new int[]{34128, 32, 18, 19, 20, 112, 63, 62, 20, 53, 62, 57, 53, 52})
                            , null);
                }
            });

        } else {
            launchFlow(startNow);
        }

    }

    /**
     * Two rule sets, chosen by a setting. Both start a new download when no task is known. Example
     * with the setting on: status -3 with 1024 current bytes and a failed success check returns
     * false, so startDownload acts on the existing task.
     */
    private boolean shouldStartDownload() {
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{54340, 34, 45, 60, 27, 39, 40, 45, 39, 47, 27, 55, 48, 37, 54, 48}))) {
            if (downloadInfo == null) {
                return true;
            }

            // With the setting on, start anew for status -3 with no bytes yet, for status 0 or -4,
            // or when DownloadUtils.isDownloadSuccess accepts the status, save path and name. An
            // exception from that check falls through to false.
            if (downloadInfo.getStatus() == -3 && downloadInfo.getCurBytes() <= 0) {
                return true;
            }

            if (downloadInfo.getStatus() == 0
                    || downloadInfo.getStatus() == -4) {
                return true;
            }

            try {
                if (DownloadUtils.isDownloadSuccess(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName())) {
                    return true;
                }
            } catch (Exception e) {
                // Treated as not complete
            }

            return false;
        }

        if (downloadInfo == null) {
            return true;
        }
        // With the setting off, start anew when the status is not -3 and the engine cannot resume
        // the task, or when the status is 0. For example, status -2 with a resumable task returns
        // false.
        if (downloadInfo.getStatus() != -3
                && !DownloadCenter.getInstance().canResume(downloadInfo.getId())) {
            return true;
        }
        return downloadInfo.getStatus() == 0;
    }

    /**
     * With the setting on, only status -3 or a task the engine still holds goes to
     * AppDownloadManager. Otherwise the download is launched again without a click label and
     * without startNow. With the setting off, control always goes to AppDownloadManager.
     */
    private void openFileOrInstall(int downloadId, int downStatus, DownloadInfo info) {
        if (DownloadSettings.getDefault().isEnabled(decrypt_string.decrypt(new int[]{34049, 103, 104, 121, 94, 98, 109, 104, 98, 106, 94, 114, 117, 96, 115, 117}))) {
            if (downStatus == -3 || DownloadCenter.getInstance().getDownloadTask(downloadId) != null) {
                AppDownloadManager.getInstance().controlDownload(DownloadGlobals.getContext(), downloadId, downStatus);
                return;
            } else {
                launchDownload(false, false);
                return;
            }
        }

        AppDownloadManager.getInstance().controlDownload(DownloadGlobals.getContext(), downloadId, downStatus);
    }

    /**
     * The delayer is scheduled with zero id and byte counts. doStartDownload runs on completion
     * unless the delayer has been marked pending.
     */
    private void launchFlow(final boolean startNow) {
        progressHandler.setCallback(new DownloadClickParams(downloadId, downloadModel, getEventConfig(), getDownloadController()));

        progressHandler.scheduleDownload(0, 0, 0, new CompleteCallback() {
            @Override
            public void onCompleted() {
                if (progressHandler.getPending()) {
                    return;
                }
                doStartDownload(startNow);
            }
        });
    }

    /**
     * Listeners hear onDownloadStart before the engine task is requested, so they are told even
     * when the start then fails.
     */
    private void doStartDownload(final boolean startNow) {
        for (DownloadStatusChangeListener listener : DownloadController2.getStatusListeners(listeners)) {
            listener.onDownloadStart(downloadModel, getDownloadController());
        }
        int taskId = actionHandler.startDownloadTask(DownloadGlobals.
                getContext(), downloadListener);
        AdLog.log(TAG, decrypt_string.decrypt(new int[]{16875, 137, 142, 140, 130, 133, 175, 132, 156, 133, 203, 130, 143, 209}) + taskId, null);
        // A nonzero id means the engine accepted the task. With a known info and a setting off,
        // the helper is notified of the current status; otherwise startNow makes the helper ensure
        // its pending callback.
        if (taskId != 0) {
            if (downloadInfo != null && !DownloadSettings.getDefault().
                    isEnabled(decrypt_string.decrypt(new int[]{13322, 108, 99, 114, 85, 105, 102, 99, 105, 97, 85, 121, 126, 107, 120, 126}))) {
                actionHandler.onDownloadStatusChanged(downloadInfo, false);
            } else if (startNow) {
                actionHandler.ensurePendingCallback();
            }
        } else {
            DownloadInfo info = AdEventUtils.newDownloadInfo(downloadModel.getDownloadUrl());
            info.setStatus(-1);
            sendDownloadInfoMessage(info);
            DownloadEventSender.getInstance().sendErrorEvent(downloadId, new BaseException(2,
                    decrypt_string.decrypt(new int[]{2024, 155, 156, 137, 154, 156, 200, 140, 135, 159, 134, 132, 135, 137, 140, 200, 142, 137, 129, 132, 141, 140, 196, 200, 129, 140, 213, 216})));
            ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{58588, 190, 185, 187, 181, 178, 152, 179, 171, 178}));
        }

        // When the helper's mode check passes for the current downloading state, the item click
        // notification follows the start.
        if (actionHandler.isMode1Download(isDownloading())) {
            AdLog.log(TAG,
                    decrypt_string.decrypt(new int[]{3076, 102, 97, 99, 109, 106, 64, 107, 115, 106, 36, 77, 71, 36, 109, 96, 62})
                            + taskId, null);
            notifyItemClick();
        }
    }

    /**
     * Nothing happens without listeners. Otherwise each is told onIdle and the known info is
     * marked -4. That status makes handleInfoLoaded drop the info and, with the setting on, lets
     * shouldStartDownload start anew.
     */
    public void notifyIdle() {
        if (listeners.size() == 0) {
            return;
        }

        for (DownloadStatusChangeListener listener : DownloadController2.getStatusListeners(listeners)) {
            listener.onIdle();
        }
        if (downloadInfo != null) {
            downloadInfo.setStatus(-4);
        }
    }

    /**
     * Uses what == 3, the only code handleMessage acts on, with the info as obj.
     */
    private void sendDownloadInfoMessage(DownloadInfo info) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * An unfinished earlier lookup is cancelled so only the newest result is applied. Arguments
     * are the model's URL and package name, plus fileName when set, so a model must be bound
     * first.
     */
    private void startInfoTask() {
        if (this.infoTask != null && this.infoTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.infoTask.cancel(true);
        }
        this.infoTask = new InfoLoadTask();
        if (!TextUtils.isEmpty(fileName)) {
            AsyncTaskUtils.execute(this.infoTask, new String[]{downloadModel.getDownloadUrl(), downloadModel.getPackageName(), fileName});
        } else {
            AsyncTaskUtils.execute(this.infoTask, new String[]{downloadModel.getDownloadUrl(), downloadModel.getPackageName()});
        }
    }

    /**
     * Only startInfoTask creates it. The lookup runs on a background thread and handleInfoLoaded
     * applies its result on the main thread.
     */
    public class InfoLoadTask extends BaseAsyncTask<String, Void, DownloadInfo> {
        private InfoLoadTask() {
        }

        @Override
        protected DownloadInfo doInBackground(String... strings) {
            return loadDownloadInfo(strings);
        }

        @Override
        protected void onPostExecute(DownloadInfo downloadInfo) {
            handleInfoLoaded(downloadInfo);
        }

        /**
         * Runs on a background thread. packageName here holds params[2] when present, which
         * startInfoTask fills with fileName, or else a fixed fallback string.
         */
        protected DownloadInfo loadDownloadInfo(String... params) {
            DownloadInfo tmpInfo = null;
            if (params != null && (params.length < 1 || !TextUtils.isEmpty(params[0]))) {
                String packageName;
                if (params.length < 3 || TextUtils.isEmpty(params[2])) {
                    packageName = decrypt_string.decrypt(new int[]{37868});
                } else {
                    packageName = params[2];
                }
                String downloadUrl = params[0];
                // When the model has a file path, the engine is queried first: by packageName and
                // path when packageName is non-empty, else by URL and path.
                if (AdDownloadTask.this.downloadModel != null && !TextUtils.isEmpty(AdDownloadTask.this.downloadModel.getFilePath())) {
                    if (!TextUtils.isEmpty(packageName)) {
                        int downloadId = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadId(packageName, AdDownloadTask.this.downloadModel.getFilePath());
                        tmpInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                    } else {
                        tmpInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadUrl, AdDownloadTask.this.downloadModel.getFilePath());
                    }

                }

                // When that finds nothing, or no file path is set, AppDownloadManager is searched
                // by packageName, or by the URL when packageName is empty.
                if (tmpInfo == null) {
                    if (!TextUtils.isEmpty(packageName)) {
                        tmpInfo = AppDownloadManager.getInstance().findDownloadInfo(DownloadGlobals.getContext(), packageName);
                    } else {
                        tmpInfo = AppDownloadManager.getInstance().findDownloadInfo(DownloadGlobals.getContext(), params[0]);
                    }
                }
                return tmpInfo;
            }
            return tmpInfo;
        }

        /**
         * Skips applying the result when the task was cancelled or no model is bound.
         */
        protected void handleInfoLoaded(DownloadInfo downloadInfo) {
            super.onPostExecute(downloadInfo);
            if (isCancelled() || AdDownloadTask.this.downloadModel == null) {
                return;
            }

            try {
                // The DownloadState built from the model's package name and version decides below
                // whether the app counts as downloaded. The duration report receives the model's
                // version code, the state's version and the cached ad info for the found record.
                DownloadState downloadState = AdEventUtils.createDownloadState(AdDownloadTask.this.downloadModel.getPackageName(), AdDownloadTask.this.downloadModel.getVersionCode(), AdDownloadTask.this.downloadModel.getVersionName());
                DurationReporter.getInstance().reportDownloadDuration(AdDownloadTask.this.downloadModel.getVersionCode(), downloadState.getVersion(), DownloadModelCache.getInstance().findByDownloadInfo(downloadInfo));

                boolean downloaded = downloadState.isDownloaded();

                // Takes this branch when no task was found, the id is 0, or the app is not
                // downloaded yet the engine reports success while the file is missing.
                if (downloadInfo == null || downloadInfo.getId() == 0 || (!downloaded && Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(downloadInfo))) {
                    // A success record whose file is gone has its notification cancelled and is
                    // forgotten, so the steps below treat the task as unknown.
                    if (downloadInfo != null && Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(downloadInfo)) {
                        DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
                        AdDownloadTask.this.downloadInfo = null;
                    }
                    // A previously known info still present gets downloadListener attached to its
                    // engine task again.
                    if (AdDownloadTask.this.downloadInfo != null) {
                        Downloader.getInstance(DownloadGlobals.getContext())
                                .removeTaskMainListener(AdDownloadTask.this.downloadInfo.getId());
                        if (useMainThreadListener) {
                            Downloader.getInstance(AdDownloadTask.this.getContext()).setMainThreadListener(AdDownloadTask.this.downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(AdDownloadTask.this.getContext()).setMainThreadListener(AdDownloadTask.this.downloadInfo.getId(), downloadListener);
                        }
                    }
                    // When the app counts as downloaded, a new info with status -3 is built from
                    // the URL and listeners are notified with it. Otherwise each listener gets
                    // onIdle and the info is cleared.
                    if (downloaded) {
                        DownloadInfo infoBuilder =
                                AdEventUtils.newDownloadInfo(AdDownloadTask.this.downloadModel.getDownloadUrl());
                        AdDownloadTask.this.downloadInfo = infoBuilder;
                        infoBuilder.setStatus(-3);
                        actionHandler.notifyListeners(AdDownloadTask.this.downloadInfo,
                                AdDownloadTask.this.getShortInfo(),
                                DownloadController2.getStatusListeners(listeners), downloaded);
                    } else {
                        for (DownloadStatusChangeListener listener : DownloadController2.getStatusListeners(listeners)) {
                            listener.onIdle();
                        }

                        AdDownloadTask.this.downloadInfo = null;
                    }
                } else {
                    // A real record was found. Its main listener is detached first, so attaching
                    // downloadListener below replaces any earlier one.
                    Downloader.getInstance(DownloadGlobals.getContext())
                            .removeTaskMainListener(downloadInfo.getId());

                    // An idle task that is already known is dropped
                    if (AdDownloadTask.this.downloadInfo != null && AdDownloadTask.this.downloadInfo.getStatus() == -4) {
                        AdDownloadTask.this.downloadInfo = null;
                    } else {
                        AdDownloadTask.this.downloadInfo = downloadInfo;
                        if (useMainThreadListener) {
                            Downloader.getInstance(DownloadGlobals.getContext())
                                    .setMainThreadListener(AdDownloadTask.this.downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(DownloadGlobals.getContext())
                                    .setMainThreadListener(AdDownloadTask.this.downloadInfo.getId(), downloadListener);
                        }
                    }

                    actionHandler.notifyListeners(AdDownloadTask.this.downloadInfo,
                            AdDownloadTask.this.getShortInfo(),
                            DownloadController2.getStatusListeners(listeners), downloaded);

                }
                // Runs after either branch, with the info as finally chosen, which may be null.
                actionHandler.reportStatusOnce(AdDownloadTask.this.downloadInfo);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Run by the delayer once a scheduled download may go ahead. Each use here first checks the
     * pending flag.
     */
    public interface CompleteCallback {
        void onCompleted();
    }

    public interface ProgressCallback {
        void onResult(long progress);
    }


    /**
     * One instance is shared by every dispatch until teardown nulls it.
     */
    private DownloadShortInfo getShortInfo() {
        if (this.shortInfo == null) {
            this.shortInfo = new DownloadShortInfo();
        }
        return this.shortInfo;
    }

    /**
     * Removes only the cached model for the current id; the controller and event config entries
     * are left in DownloadModelCache.
     */
    @Override
    public void onUnbind() {
        DownloadModelCache.getInstance().removeModel(downloadId);
    }


    /**
     * An empty name is ignored, so the last non-empty name stays in use for later lookups.
     */
    @Override
    public DownloadTask2 setFileName(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            this.fileName = fileName;
        }
        return this;
    }

    /**
     * Passing null removes the listener. Otherwise it is held softly and consumed by
     * handleComplianceDialog2.
     */
    @Override
    public DownloadTask2 setButtonClickListener(IDownloadButtonClickListener listener) {
        if (listener == null) {
            this.buttonClickListener = null;
        } else {
            this.buttonClickListener = new SoftReference<IDownloadButtonClickListener>(listener);
        }
        return this;
    }

    /**
     * False when no listener was set. Otherwise DownloadAdUtils decides, given the model and the
     * listener, which may already have been reclaimed.
     */
    public boolean isComplianceDialogShown() {
        if (buttonClickListener == null) {
            return false;
        }
        return DownloadAdUtils.hasClickListener(downloadModel, buttonClickListener.get());
    }

    /**
     * false asks the listener to handle the compliance dialog, and true asks it to handle the
     * market-failed dialog. A missing listener or a thrown exception is logged and returns false.
     * Only a successful call clears the listener, so it is used at most once.
     */
    public boolean handleComplianceDialog2(boolean isMarketFailed) {
        IDownloadButtonClickListener listener = null;
        if (buttonClickListener != null) {
            listener = buttonClickListener.get();
        }
        if (listener == null) {
            ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{12269, 128, 169, 130, 154, 131, 129, 130, 140, 137, 175, 152, 153, 153, 130, 131, 174, 129, 132, 142, 134, 161, 132, 158, 153, 136, 131, 136, 159, 205, 133, 140, 158, 205, 159, 136, 142, 148, 142, 129, 136, 137}));
            return false;
        }
        try {
            if (!isMarketFailed) {
                buttonClickListener.get().handleComplianceDialog(true);
            } else {
                buttonClickListener.get().handleMarketFailedComplianceDialog();
            }
            buttonClickListener = null;
            return true;
        } catch (Exception e) {
            ExceptionLogger.getInstance().logInfo(decrypt_string.decrypt(new int[]{12269, 128, 169, 130, 154, 131, 129, 130, 140, 137, 175, 152, 153, 153, 130, 131, 174, 129, 132, 142, 134, 161, 132, 158, 153, 136, 131, 136, 159, 205, 133, 140, 158, 205, 159, 136, 142, 148, 142, 129, 136, 137}));
            return false;
        }
    }

}
