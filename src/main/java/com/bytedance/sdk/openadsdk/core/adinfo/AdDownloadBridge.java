/*
 * Ties one ad to the download machinery reached through a shared Bridge: the constructor builds
 * the download model, controller and a listener keyed by the ad, then pushes a status update.
 * Refresh, resume, bindActivity, listener changes and cancel each rebuild the shared params map
 * and resend a status call that also arms the needsNotify flag. Release consumes that flag, sends
 * one notify call, replays registered event types on the UI thread and drops the context. In
 * multi-process mode, listeners are also registered with a remote service on a background executor
 * and later unregistered, either at once or when the bound foreground activity is destroyed.
 * reportEvent merges these params with per-call data into the request handed to AdPreloader.
 */
package com.bytedance.sdk.openadsdk.core.adinfo;

import com.xiaomi.ad.mediation.sdk.CallBuilder;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.event.extra.ExtraParamStore;
import com.bytedance.sdk.component.thread3.Constants;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AdServiceProxy;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.CallbackListener;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.mr.download.AdDownloadBuilders;
import com.bytedance.sdk.openadsdk.core.ad.report.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessManager;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackRegistry;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AdRewardStub;
import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.action.click.handler.download.listener.AdDownloadListener;
import com.bytedance.sdk.openadsdk.core.cache.offline.AdPreloader;
import com.bytedance.sdk.openadsdk.core.util.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 广告下载处理器
 */
public class AdDownloadBridge extends ExtRenderer {

    /**
     * Key for remote listener registration and per-ad extras: the ad's hashCode concatenated with
     * its render URL, e.g. hash 12345 and URL "u" give "12345u"; a null URL is appended as "null"
     * by string concatenation.
     */
    private final String instanceKey;
    /**
     * Set by every sendStatusUpdate and cleared by notifyDownloadStarted or cancelDownload, so
     * release sends its notify call at most once per status update.
     */
    private final AtomicBoolean needsNotify = new AtomicBoolean(false);
    /**
     * Non-null while a destroy callback is pending on the tracked activity, which keeps
     * registerActivityCallback from registering a second one.
     */
    private volatile Runnable flushTask;
    protected volatile boolean videoFlag = false;
    private boolean isHidden;
    /**
     * Stays null when the ad has no report item, because the constructor returns before building
     * it; isDownloadMode then answers false.
     */
    private AdDownloadController downloadController;
    protected Bridge bridge;
    protected String adTag;
    protected AdModel adInfo;
    /**
     * Held weakly so this object does not keep an activity alive; getContext falls back to the
     * app-wide context when it is empty or null.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Created lazily by getBridgeHandler; volatile so the double-checked initialization publishes
     * a fully built reporter to other threads.
     */
    private volatile AdEventReporter bridgeHandler;
    /**
     * Shared with callers through getParams and refilled by fillParams, which only puts entries
     * and never clears the map, so values set by the setters persist.
     */
    private Map<String, Object> params = new HashMap<>();
    private DownloadModel downloadModel;
    /**
     * Event types collected by registerEventType; release copies and clears them, and a HashSet
     * drops duplicate types.
     */
    private HashSet<Integer> eventTypes;
    /**
     * Null when the ad has no report item, which is why every use of it is null-checked.
     */
    AdDownloadListener sender;
    /**
     * Remote stubs successfully registered by dispatchRemoteEvent, kept so flushPendingEvents can
     * unregister them under the same instance key.
     */
    private List<CallbackListener> pendingRemoteEvents = new CopyOnWriteArrayList<>();
    /** The listener of setEventListener, which the next one replaces. */
    private EventListener2 setListener;

    public AdDownloadBridge(Context context, AdModel adInfo, String jsonParams) {
        this.contextRef = new WeakReference<>(context);
        this.adInfo = adInfo;
        this.bridge = BridgeManager.getInstance().getBridge();

        // With no explicit tag, the ad's type name is used; if that is empty as well, a fixed
        // default tag is used instead.
        if (TextUtils.isEmpty(jsonParams)) {
            jsonParams = SdkUtils2.getTypeName(adInfo);
        }
        this.adTag = TextUtils.isEmpty(jsonParams) ? decrypt_string.decrypt(new int[]{43254, 147, 155, 148, 147, 146, 147, 146, 169, 151, 146}) : jsonParams;
        this.instanceKey = adInfo.hashCode() + adInfo.getRenderUrl();

        // Without a report item the setup stops here: sender, downloadModel and downloadController
        // stay null, and no initial status update is sent.
        ReportItem reportItem = adInfo.getReportItem();
        if (reportItem == null) return;

        // Seeds the global context only if none was set yet, so an existing app context is never
        // replaced by this one.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(context);
        }

        sender = new AdDownloadListener(instanceKey, reportItem.getLabel());
        downloadModel = AdDownloadBuilders.buildDownloadModel(adTag, adInfo, null).build();
        downloadController = AdDownloadBuilders.buildControllerBuilder(adInfo).build();

        // The first status update needs sender and downloadModel, so it must come after they are
        // built.
        refresh();
    }

    @Override
    public AdEventReporter getBridgeHandler() {
        // Double-checked locking on this; the same monitor guards sendStatusUpdate and
        // notifyDownloadStarted, and the reentrant lock lets fillParams call this from inside
        // them.
        if (bridgeHandler == null) {
            synchronized (this) {
                if (bridgeHandler == null) {
                    bridgeHandler = new AdEventReporter(getContext(), adInfo);
                }
            }
        }
        return bridgeHandler;
    }

    @Override
    public void bindDownloadModel(DownloadModel downloadModel) {
        this.downloadModel = downloadModel;
    }

    @Override
    public boolean isDownloadMode() {
        // Download mode is true only for controller mode 2; any other value, or a missing
        // controller, gives false.
        return downloadController != null && downloadController.getDownloadMode() == 2;
    }

    @Override
    public void refresh() {
        sendStatusUpdate();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void resume() {
        // Restores the global context from this object's context if it was lost, before resending
        // status.
        if (AppContextHolder.getContext() == null) {
            AppContextHolder.setContext(getContext());
        }
        sendStatusUpdate();
    }

    @Override
    public void release() {
        // Detaches the listener's callbacks before the notify call and the event replay below.
        if (sender != null) {
            sender.clearCallback();
        }

        // Must run before contextRef is cleared at the end, because tryShowOnActivity reads the
        // context to decide whether remote listeners are dropped now or when the activity is
        // destroyed.
        notifyDownloadStarted();

        if (eventTypes != null && eventTypes.size() > 0) {
            // Copies the set and clears the original, so a second release finds nothing to replay
            // and the UI task works on its own snapshot.
            HashSet<Integer> tempTypes = new HashSet<>();
            tempTypes.addAll(eventTypes);
            eventTypes.clear();
            Iterator<Integer> iterator = tempTypes.iterator();

            NamedRunnable task = new NamedRunnable(decrypt_string.decrypt(new int[]{17076, 198, 209, 217, 219, 194, 209, 235, 216, 219, 211, 235, 220, 213, 218, 216, 208, 209, 198})) {
                @Override
                public void run() {
                    // Each recorded event type is sent through bridge call code 3 under a fixed
                    // key, then removed from the snapshot.
                    while (iterator.hasNext()) {
                        int eventType = iterator.next();
                        if (bridge != null) {
                            bridge.call(3, CallBuilder.create().add(0, new BridgeParams<>().add(decrypt_string.decrypt(new int[]{59243, 3, 2, 15}), eventType)).build(), Void.class);
                        }
                        iterator.remove();
                    }
                }
            };

            ThreadUtils.runOnUiThread(task);
        }

        // Drops the context last; getContext then returns the global context.
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        // A null activity is ignored and the previous context kept; otherwise the activity becomes
        // the context and status is resent.
        if (activity == null) return;
        this.contextRef = new WeakReference<>(activity);
        sendStatusUpdate();
    }

    private void tryShowOnActivity() {
        // After release has cleared contextRef this does nothing, so pending remote listeners are
        // not touched.
        if (contextRef == null) return;

        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;

        // A foreground activity defers cleanup until it is destroyed; any other context, or a
        // non-activity context, flushes the remote listeners right away.
        if (activity != null && BridgeManager.getInstance().isForegroundActivity(activity)) {
            registerActivityCallback(activity);
            return;
        }

        flushPendingEvents();
    }

    private void registerActivityCallback(Activity activity) {
        ActivityTracker tracker = BridgeManager.getInstance().getActivityTracker();
        // Without a tracker, no callback is registered and the remote listeners are not flushed on
        // this path.
        if (tracker == null) return;

        if (flushTask == null) {
            flushTask = new Runnable() {
                @Override
                public void run() {
                    flushPendingEvents();
                    // Reset after running so a later release can register a fresh callback.
                    flushTask = null;
                }
            };
            tracker.addDestroyCallback(activity, flushTask);
        }
    }

    private void notifyDownloadStarted() {
        synchronized (this) {
            // Sends the notify call only when a status update armed the flag, clearing it first so
            // repeated calls send it once.
            if (needsNotify != null && needsNotify.get()) {
                needsNotify.set(false);
                if (bridge != null) {
                    BridgeParams params = new BridgeParams<>()
                            .add(decrypt_string.decrypt(new int[]{50429, 149, 156, 142, 149, 190, 146, 153, 152}), hashCode())
                            .add(decrypt_string.decrypt(new int[]{32746, 142, 133, 157, 132, 134, 133, 139, 142, 191, 152, 134}),
                                    downloadModel != null ? downloadModel.getDownloadUrl() :
                                            decrypt_string.decrypt(new int[]{53210}));
                    // Call code 4 carries this object's hashCode and the model's download URL, or
                    // a fixed fallback string when there is no model.
                    bridge.call(4, CallBuilder.create().add(0, params).build(), Void.class);
                }
            }

            // Runs whether or not the notify call was sent, so remote listener cleanup always gets
            // its chance.
            tryShowOnActivity();
        }
    }

    private void sendStatusUpdate() {
        synchronized (this) {
            // Params are refilled first so the map reflects the current model, controller and
            // listener before the call goes out.
            fillParams();
            needsNotify.set(true);

            if (bridge != null) {
                BridgeParams params = new BridgeParams<>()
                        .add(decrypt_string.decrypt(new int[]{48621, 133, 140, 158, 133, 174, 130, 137, 136}), hashCode());
                BridgeParams sendResult = params.add(decrypt_string.decrypt(new int[]{35097, 125, 118, 110, 119, 117, 118, 120, 125, 74, 109, 120, 109, 108, 106, 90, 113, 120, 119, 126, 124, 85, 112, 106, 109, 124, 119, 124, 107}), sender);
                BridgeParams finalResult = sendResult.add(decrypt_string.decrypt(new int[]{29784, 60, 55, 47, 54, 52, 55, 57, 60, 21, 55, 60, 61, 52}), downloadModel);
                // Call code 5 carries this object's hashCode, the listener and the current
                // download model; a null model is passed as it is.
                bridge.call(5, CallBuilder.create().add(0, finalResult).build(), Void.class);
            }
        }
    }

    private void fillParams() {
        // Each entry is overwritten on every refill under a fixed key; no entry is removed.
        params.put(decrypt_string.decrypt(new int[]{21600, 4, 15, 23, 14, 12, 15, 1, 4, 63, 13, 15, 4, 5, 12}), downloadModel);
        params.put(decrypt_string.decrypt(new int[]{41788, 88, 83, 75, 82, 80, 83, 93, 88, 99, 95, 83, 82, 72, 78, 83, 80, 80, 89, 78}), downloadController);

        ReportItem reportItem = adInfo.getReportItem();
        // The path entry is added only when a report item exists; otherwise any earlier value
        // under that key stays in the map.
        if (reportItem != null) {
            String extParams = reportItem.getPath();
            params.put(decrypt_string.decrypt(new int[]{63914, 206, 197, 221, 196, 198, 197, 203, 206, 245, 223, 216, 198}), extParams);
        }

        params.put(decrypt_string.decrypt(new int[]{62224, 116, 127, 103, 126, 124, 127, 113, 116, 79, 99, 100, 113, 100, 101, 99, 79, 124, 121, 99, 100, 117, 126, 117, 98}), sender);
        params.put(decrypt_string.decrypt(new int[]{25705, 12, 31, 12, 7, 29, 54, 29, 8, 14}), adTag);
        // The guard answers each request by asking the reporter whether the action may go on now.
        params.put(decrypt_string.decrypt(new int[]{28149, 145, 156, 148, 153, 154, 146, 170, 129, 154, 170, 153, 148, 155, 145, 156, 155, 146, 170, 133, 148, 146, 144, 170, 150, 154, 155, 131, 144, 135, 129}), new AdActionHandler() {
            @Override
            public boolean handle(Map<String, Object> paramMap) {
                return AdDownloadBridge.this.checkEligibility(AdDownloadBridge.this.getContext(), adInfo, adTag);
            }
        });
        params.put(decrypt_string.decrypt(new int[]{49409, 101, 110, 118, 111, 109, 110, 96, 101, 94, 113, 110, 113, 116, 113, 94, 108, 96, 111, 96, 102, 100, 115}), getBridgeHandler());
    }

    /**
     * Written by register and read once per reportEvent; volatile so the provider set on one
     * thread is seen on another.
     */
    private volatile com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateProvider stateProvider;

    /** The click's request carries the video's play state under the key the landing page reads it by (WebPageOpener's). */
    @Override
    public void register(com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateProvider provider) {
        this.stateProvider = provider;
    }

    @Override
    public void reportEvent(JSONObject eventData) {
        // Reports nothing until the preloader is ready.
        if (!AdPreloader.isReady()) return;

        SdkUtils2.registerListeners();

        HashMap<String, Object> requestParams = new HashMap<>();
        // Entries put before putAll(params) can be overwritten by params entries with the same
        // key; entries put after it override params.
        requestParams.put(decrypt_string.decrypt(new int[]{64432, 221, 209, 196, 213, 194, 217, 209, 220, 239, 221, 213, 196, 209}), this.adInfo);
        requestParams.put(decrypt_string.decrypt(new int[]{45082, 121, 117, 116, 110, 127, 98, 110}), getContext());
        requestParams.put(decrypt_string.decrypt(new int[]{38981, 44, 54, 26, 40, 36, 55, 46, 32, 49, 26, 38, 42, 51, 32, 55, 49}), isDownloadMode());
        requestParams.put(decrypt_string.decrypt(new int[]{28507, 63, 52, 44, 53, 55, 52, 58, 63, 4, 54, 52, 63, 62, 55}), downloadModel);
        requestParams.put(decrypt_string.decrypt(new int[]{11604, 48, 59, 35, 58, 56, 59, 53, 48, 11, 55, 59, 58, 32, 38, 59, 56, 56, 49, 38}), downloadController);

        ReportItem reportItem = adInfo.getReportItem();
        if (reportItem != null) {
            String extParams = reportItem.getPath();
            requestParams.put(decrypt_string.decrypt(new int[]{33023, 155, 144, 136, 145, 147, 144, 158, 155, 160, 138, 141, 147}), extParams);
        }

        requestParams.putAll(params);
        com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState.StateProvider provider = stateProvider;
        // The play state is added only when a provider is registered and currently has a state,
        // serialized as a JSON string.
        if (provider != null && provider.getState() != null) {
            requestParams.put(decrypt_string.decrypt(new int[]{46866, 127, 103, 126, 102, 123, 77, 98, 96, 125, 113, 119, 97, 97, 77, 118, 115, 102, 115}), provider.getState().toJson().toString());
        }

        requestParams.put(decrypt_string.decrypt(new int[]{64681, 205, 198, 222, 199, 197, 198, 200, 205, 246, 218, 221, 200, 221, 220, 218, 246, 197, 192, 218, 221, 204, 199, 204, 219}), sender);
        requestParams.put(decrypt_string.decrypt(new int[]{2835, 118, 101, 118, 125, 103, 76, 103, 114, 116}), adTag);
        requestParams.put(decrypt_string.decrypt(new int[]{42868, 7, 27, 1, 6, 23, 17}), SdkUtils2.getTypeFromString(this.adTag));
        requestParams.put(decrypt_string.decrypt(new int[]{34828, 104, 101, 109, 96, 99, 107, 83, 120, 99, 83, 96, 109, 98, 104, 101, 98, 107, 83, 124, 109, 107, 105, 83, 111, 99, 98, 122, 105, 126, 120}), new AdActionHandler() {
            @Override
            public boolean handle(Map<String, Object> paramMap) {
                return AdDownloadBridge.this.checkEligibility(AdDownloadBridge.this.getContext(), adInfo, adTag);
            }
        });
        requestParams.put(decrypt_string.decrypt(new int[]{31006, 122, 113, 105, 112, 114, 113, 127, 122, 65, 110, 113, 110, 107, 110, 65, 115, 127, 112, 127, 121, 123, 108}), getBridgeHandler());
        // Per-ad extras are looked up with the same hashCode plus render URL expression as
        // instanceKey.
        requestParams.putAll(ExtraParamStore.getInstance().getExtras(adInfo.hashCode() + adInfo.getRenderUrl()));
        // Put last so no earlier map, including the extras, can override this flag.
        requestParams.put(decrypt_string.decrypt(new int[]{27708, 95, 83, 82, 74, 89, 78, 72, 99, 90, 78, 83, 81, 99, 88, 83, 75, 82, 80, 83, 93, 88, 89, 78}), true);

        HashMap<String, Object> reportData = new HashMap<>();
        // The second map starts empty and is handed to the preloader along with the request params
        // and tag.
        AdPreloader.loadAdRequest(this.adInfo, reportData, decrypt_string.decrypt(new int[]{43374, 13, 2, 7, 13, 5, 43, 24, 11, 0, 26}), requestParams, adTag);
    }

    @Override
    public void cancelDownload() {
        // Disarms the notify flag before the cancel call; the status update at the end arms it
        // again.
        if (needsNotify != null) {
            needsNotify.set(false);
        }

        if (bridge != null) {
            BridgeParams params = new BridgeParams<>()
                    .add(decrypt_string.decrypt(new int[]{20179, 183, 188, 164, 189, 191, 188, 178, 183, 134, 161, 191}),
                            downloadModel != null ? downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{58636}))
                    .add(decrypt_string.decrypt(new int[]{50025, 15, 6, 27, 10, 12}), true);
            ValueSet set = CallBuilder.create().add(0, params).build();
            // Call code 8 carries the download URL, or a fixed fallback string without a model,
            // plus a true flag.
            bridge.call(8, set, Void.class);
        }
        sendStatusUpdate();
    }

    @Override
    public void clear() {
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public boolean isEnabled(boolean enabled) {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean onCustomEvent(JSONObject eventData) {
        return false;
    }

    @Override
    public void onAdEvent(AdModel adInfo, JSONObject eventData) {
        // Nothing is reported when neither the bound context nor the global context is available;
        // the adInfo and eventData arguments are otherwise ignored in favor of this object's own
        // ad.
        if (getContext() == null) return;
        reportEvent(eventData);
    }

    /** Whether the ad's action may go on now: the action guard bound to its reporter decides. */
    private boolean checkEligibility(Context context, AdModel ad, String tag) {
        return getBridgeHandler().handleAction();
    }

    protected Context getContext() {
        // The catch falls back to the global context if reading the weak reference throws.
        try {
            if (contextRef == null) {
                return AppContextHolder.getContext();
            } else {
                Context context = contextRef.get();
                return context == null ? AppContextHolder.getContext() : context;
            }
        } catch (Throwable t) {
            return AppContextHolder.getContext();
        }
    }

    @Override
    public void addEventListener(EventListener2 listener) {
        // The single-argument form always treats the listener as download mode, so it is also
        // registered remotely when running multi-process.
        addEventListener(listener, true);
    }

    @Override
    public void addEventListener(final EventListener2 listener, boolean isDownloadMode) {
        // A null listener changes nothing and sends no status update.
        if (listener == null) return;

        if (sender != null) {
            // Added to the listener alongside existing callbacks; setEventListener is the path
            // that replaces one.
            sender.setDownloadCallback(listener);
        }

        if (isDownloadMode) {
            dispatchRemoteEvent(listener);
        }

        sendStatusUpdate();
    }

    @Override
    public void setEventListener(EventListener2 listener) {
        // Removes only the listener given by the previous setEventListener call; listeners added
        // with addEventListener stay attached.
        if (sender != null && setListener != null) sender.removeCallback(setListener);
        setListener = listener;
        addEventListener(listener);
    }

    private void dispatchRemoteEvent(final EventListener2 eventListener) {
        // Only in multi-process mode; otherwise the local listener set earlier is the only
        // delivery path.
        if (!MultiProcessUtils.isMultiProcess() || eventListener == null) return;

        Runnable registerTask = new Runnable() {
            @Override
            public void run() {
                MultiProcessManager processManager = MultiProcessManager.getInstance(AppContextHolder.getContext());
                AdRewardStub rewardStub = new AdRewardStub(eventListener);
                // Binder lookups and registration run on a background executor, off the calling
                // thread.
                AdServiceProxy adService = CallbackRegistry.asInterface(processManager.getBinder(3));

                if (adService != null) {
                    try {
                        adService.registerListener(instanceKey, rewardStub);
                        synchronized (pendingRemoteEvents) {
                            // Recorded only after registration succeeds, so a RemoteException
                            // leaves the stub unrecorded and it is never unregistered.
                            pendingRemoteEvents.add(rewardStub);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        Constants.getExecutor().execute(registerTask);
    }

    private void flushPendingEvents() {
        if (!MultiProcessUtils.isMultiProcess()) return;

        Runnable cleanupTask = new Runnable() {
            @Override
            public void run() {
                MultiProcessManager processManager = MultiProcessManager.getInstance(AppContextHolder.getContext());
                AdServiceProxy adService = CallbackRegistry.asInterface(processManager.getBinder(3));
                try {
                    synchronized (pendingRemoteEvents) {
                        // Returns early with nothing to do or no service, leaving the list as it
                        // is.
                        if (adService == null || pendingRemoteEvents.size() <= 0) return;
                        for (CallbackListener listener : pendingRemoteEvents) {
                            adService.unregisterListener(instanceKey, listener);
                        }
                        // Cleared only after every unregister call succeeds; a RemoteException
                        // part way leaves all stubs recorded.
                        pendingRemoteEvents.clear();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };

        Constants.getExecutor().execute(cleanupTask);
    }

    @Override
    public void registerEventType(int eventType, ITTDownloadAdapter.OnEventLogHandler eventHandler) {
        // Created on first use; release treats a null or empty set as nothing to replay.
        if (eventTypes == null) {
            eventTypes = new HashSet<>();
        }
        eventTypes.add(eventType);

        if (bridge != null) {
            BridgeParams typeParams = new BridgeParams<>()
                    .add(decrypt_string.decrypt(new int[]{1018, 147, 158}), eventType);
            BridgeParams handlerParams = typeParams.add(decrypt_string.decrypt(new int[]{32808, 71, 70, 109, 94, 77, 70, 92, 100, 71, 79, 96, 73, 70, 76, 68, 77, 90}), eventHandler);
            ValueSet set = CallBuilder.create().add(0, handlerParams).build();
            // Call code 9 sends the event type together with its handler right away; release later
            // replays the type alone through call code 3.
            bridge.call(9, set, Void.class);
        }
    }

    @Override
    public void putInt(int key) {
        // Stored in the shared params map, so it reaches later status updates and reportEvent
        // requests.
        params.put(decrypt_string.decrypt(new int[]{23672, 22, 29, 29, 28, 39, 27, 16, 29, 27, 19, 39, 27, 23, 21, 8, 20, 17, 25, 22, 27, 29}), key);
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns the live map rather than a copy, so a caller's changes reach this object's later
        // calls.
        return params;
    }

    @Override
    public void setAutoRetry(boolean autoRetry) {
        params.put(decrypt_string.decrypt(new int[]{32485, 140, 150, 186, 138, 149, 128, 139, 186, 138, 149, 149, 138, 186, 136, 132, 151, 142, 128, 145, 186, 132, 144, 145, 138, 186, 129, 138, 146, 139, 137, 138, 132, 129}), autoRetry);
    }

    @Override
    public void setVideoFlag(boolean videoFlag) {
        // Stored only; no method in this class reads it.
        this.videoFlag = videoFlag;
    }

    @Override
    public void setShowToast(boolean showToast) {
        params.put(decrypt_string.decrypt(new int[]{20882, 241, 253, 252, 228, 247, 224, 230, 205, 244, 224, 253, 255, 205, 254, 243, 252, 246, 251, 252, 245, 205, 226, 243, 245, 247}), showToast);
    }

    @Override
    public void setHidden(boolean hidden) {
        isHidden = hidden;
        // Kept in the field and also in params so later requests carry it.
        params.put(decrypt_string.decrypt(new int[]{13875, 90, 64, 108, 80, 95, 90, 80, 88, 108, 81, 70, 71, 71, 92, 93}), hidden);
    }

    @Override
    public int getStatus() {
        // Reports 1 when there is no listener, as when the ad had no report item; otherwise the
        // listener's own status.
        return sender == null ? 1 : sender.getStatus();
    }
}
