/*
 * Runs a waterfall of mediation adapters for one placement and reports each step to analytics.
 * loadAd resets the loader, builds the events service from the settings, stores the activity, sets
 * LOADING and tries the adapter at adapterIndex from the shared WaterfallManager, initializing it
 * first through InitFinishedListener when needed. Adapter callbacks come back through the listener
 * methods: a load failure moves to the next index until the last one, where the loader resets, and
 * a load success either registers an AnalyticsCallback or marks the loader with FAILED state,
 * which isShowable accepts. showAdapter, destroy and the track callbacks all act on the adapter at
 * the current index, and reset puts that index back to 0 with IDLE state.
 */
package dortanex.tech.core.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import dortanex.tech.analytics.EventsService;
import dortanex.tech.analytics.ISAnalyticService;
import dortanex.tech.core.AdCallback;
import dortanex.tech.core.AdPayload;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.AnalyticPayload;
import dortanex.tech.unfiled.AnalyticTracker;
import dortanex.tech.unfiled.MediationInfo;
import dortanex.tech.unfiled.UnfiledAdapterListener;
import dortanex.tech.unfiled.UnfiledMediationAdapter;
import dortanex.tech.unfiled.utils.SdkUtils;

/**
 * Subclasses supply the log tag, the ad format and the adapter-specific init-and-load, show,
 * destroy and parameter steps, while this class keeps the index, the state and the analytics.
 */
public abstract class MediationAdLoader implements AnalyticTracker, UnfiledAdapterListener {
    /**
     * Changed only through setReady; the code here only reads it back, through isReady and
     * isReadyFor.
     */
    private boolean ready = false;
    private final String placementName;
    /**
     * Gets its placement in the constructor and is cleared by every reset, so each load starts
     * with fresh analytics.
     */
    private final ISAnalyticService analyticService = new ISAnalyticService();

    /**
     * A weak reference, so the loader does not keep the activity alive; loadNextAdapter reads it
     * again when a failure moves on to the next adapter.
     */
    protected WeakReference<Activity> activityRef;

    public void setAdRequest(AdCallback adRequest) {
        this.adRequest = adRequest;
    }

    protected AdCallback adRequest;

    private boolean adLoaded = false;
    /**
     * Position in the WaterfallManager adapter list; only advanceAdapter raises it and only reset
     * sets it back to 0.
     */
    private int adapterIndex = 0;
    private EventsService eventsService = new EventsService();
    private HashMap<String, Object> settings = new HashMap<>();
    /**
     * States seen here: IDLE after reset, LOADING during loadAd, FAILED after markLoaded, and
     * SHOWING once a show starts or is reported.
     */
    private AdEventType state = AdEventType.IDLE;
    /**
     * Replaced with the exception's info when the matched adapter fails to load, and emptied by
     * reset.
     */
    private HashMap<String, Object> externalInfo = new HashMap<>();
    private HashMap<String, Object> customData = new HashMap<>();

    /**
     * Settings are added after the external info, so a key found in both keeps the settings value:
     * if both hold the same key with values A and B, the result holds B.
     */
    public HashMap<String, Object> getMergedInfo() {
        HashMap<String, Object> info = new HashMap<>();
        info.putAll(externalInfo);
        info.putAll(settings);
        return info;
    }

    public MediationAdLoader(String placementName) {
        this.placementName = placementName;
        analyticService.setPlacementName(placementName);
    }

    /**
     * The retry path after a failure, which has no activity argument of its own. If no activity
     * was ever stored, it reports a code-1 failure, and onAdLoadFailed then moves past each
     * remaining index in turn until the last one resets the loader.
     */
    private void loadNextAdapter() {
        if (activityRef == null) {
            String text = decrypt_string.decrypt(new int[]{5467, 24, 58, 53, 123, 53, 52, 47, 123, 55, 52, 58, 63, 123, 58, 63, 123, 61, 41, 52, 54, 123, 58, 56, 47, 50, 45, 62, 123, 58, 63, 58, 43, 47, 62, 41, 117, 123, 58, 56, 47, 50, 45, 50, 47, 34, 123, 102, 102, 123, 53, 46, 55, 55});
            Log.e(getLogTag(), text);
            onAdLoadFailed(new AdException(1, text));
            return;
        }

        Activity activity = activityRef.get();
        loadAdapter(activity);
    }

    public static boolean isReadyFor(MediationAdLoader mediationAdLoader) {
        return mediationAdLoader.ready;
    }

    public AdPayload buildPayload() {
        return new AdPayload(placementName);
    }

    public static HashMap getCustomDataOf(MediationAdLoader mediationAdLoader) {
        return mediationAdLoader.customData;
    }

    public AdEventType getState() {
        return state;
    }

    public boolean isLoading() {
        return state == AdEventType.LOADING;
    }

    public boolean isReady() {
        return ready;
    }

    public abstract String getLogTag();

    /**
     * Returns null when the merged info has no entry under this key; a value that is not a String
     * throws ClassCastException.
     */
    public String getRequestID() {
        HashMap<String, Object> info = getMergedInfo();
        return (String) info.get(decrypt_string.decrypt(new int[]{59657, 123, 108, 120, 124, 108, 122, 125, 64, 77}));
    }

    public static boolean isAdLoadedOf(MediationAdLoader mediationAdLoader) {
        return mediationAdLoader.adLoaded;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    private void advanceAdapter() {
        setAdapterIndex(adapterIndex + 1);
    }

    public abstract String getAdFormat();

    /**
     * False when there is no adapter at the current index; otherwise it compares the adapter's
     * formatted class name with one fixed name.
     */
    private boolean isDrumAdapter() {
        UnfiledMediationAdapter adapter = getAdapter();

        if (adapter == null) {
            return false;
        }

        String adapterClass = SdkUtils.getFormattedClassName(adapter.getClass());

        return Objects.equals(adapterClass, decrypt_string.decrypt(new int[]{8762, 73, 73, 74, 84, 95, 78, 20, 78, 95, 89, 82, 20, 91, 94, 91, 74, 78, 95, 72, 73, 20, 73, 73, 74, 84, 95, 78, 20, 105, 73, 74, 84, 95, 78, 123, 94, 91, 74, 78, 95, 72}));
    }

    @Override
    public void onAdClosed() {
        reset();
    }

    /**
     * Leaves adLoaded, ready, settings and customData untouched; only the index, the state, the
     * external info and the analytics are cleared.
     */
    private void reset() {
        setAdapterIndex(0);
        setState(AdEventType.IDLE);
        setExternalInfo(new HashMap<>());

        analyticService.reset();
    }

    @Override
    public void onAdLoadFailed(AdException e) {
        // The exception's external info is stored before the request ID is read, so the analytics
        // service gets the ID carried by this failure.
        if (isDrumAdapter()) {
            setExternalInfo(e.getExternalInfo());
            analyticService.setRequestID(getRequestID());
        }

        // With three adapters, failures at indexes 0 and 1 move on to 1 and then 2; a failure at
        // index 2 calls resetOnError, and the index goes back to 0.
        if (isLastAdapter(adapterIndex)) {
            resetOnError(e);
        } else {
            advanceAdapter();
            loadNextAdapter();
        }
    }

    @Override
    public void onAdLoaded(MediationInfo info) {
        handleMediationInfo(info);
    }

    private void handleMediationInfo(MediationInfo info) {
        // Mediation info is recorded before the branch, so both paths keep it for later view and
        // click tracking.
        analyticService.setMediationInfo(info);

        // Only a network name containing this marker registers the request listener. Any other
        // network marks the loader loaded (FAILED state).
        if (info.getNetworkName().contains(decrypt_string.decrypt(new int[]{9939, 154, 161, 188, 227, 227, 189, 128, 188, 166, 161, 176, 182}))) {
            analyticService.registerRequest(new AnalyticsCallback(this));
        } else {
            markLoaded();
        }
    }

    @Override
    public void onAdShowFailed(AdException e) {
        // A show failure that arrives while SHOWING is ignored; in any other state the loader
        // resets.
        if (state == AdEventType.SHOWING) {
            return;
        }
        reset();
    }

    @Override
    public void onAdShown(MediationInfo info) {
        setState(AdEventType.SHOWING);
        analyticService.trackView();
    }

    @Override
    public void onClicked(MediationInfo info) {
        analyticService.trackClick();
    }

    @Override
    public void onTrackAdClicked(AnalyticPayload payload) {
        // Each track callback passes a fixed event type to trackEvent; success events use a fixed
        // description, and the failure callbacks use the exception's JSON instead.
        String type = decrypt_string.decrypt(new int[]{6930, 115, 118, 77, 113, 126, 123, 113, 121, 119, 118});
        String description = decrypt_string.decrypt(new int[]{1578});

        trackEvent(type, payload, description);
    }

    @Override
    public void onTrackAdLoadFailed(AnalyticPayload payload, AdException e) {
        // The exception's JSON form becomes the event description, so the cause of the load
        // failure travels with the event.
        String type = decrypt_string.decrypt(new int[]{43268, 101, 96, 91, 104, 107, 101, 96, 91, 98, 101, 109, 104, 97, 96});

        String description = e.toJSONString();

        trackEvent(type, payload, description);
    }

    @Override
    public void onTrackAdLoaded(AnalyticPayload payload) {
        String type = decrypt_string.decrypt(new int[]{52744, 105, 108, 87, 100, 103, 105, 108, 109, 108});
        String description = decrypt_string.decrypt(new int[]{55513});

        trackEvent(type, payload, description);
    }

    @Override
    public void onTrackAdShowFailed(AnalyticPayload payload, AdException e) {
        String type = decrypt_string.decrypt(new int[]{55050, 107, 110, 85, 121, 98, 101, 125, 85, 108, 107, 99, 102, 111, 110});
        String description = e.toJSONString();

        trackEvent(type, payload, description);
    }

    @Override
    public void onTrackAdShown(AnalyticPayload payload) {
        String type = decrypt_string.decrypt(new int[]{40992, 65, 68, 127, 83, 72, 79, 87, 78});
        String description = decrypt_string.decrypt(new int[]{13886});

        trackEvent(type, payload, description);
    }

    @Override
    public void onTrackLoadStart(AnalyticPayload payload) {
        String type = decrypt_string.decrypt(new int[]{1846, 87, 82, 105, 69, 66, 87, 68, 66, 105, 90, 89, 87, 82});
        String description = decrypt_string.decrypt(new int[]{2434});

        trackEvent(type, payload, description);
    }

    /**
     * Callers treat null as there being no adapter at the current index.
     */
    public UnfiledMediationAdapter getAdapter() {
        return WaterfallManager.getInstance().getAdapter(adapterIndex);
    }

    public void showAdapter(Activity activity) {
        UnfiledMediationAdapter adapter = getAdapter();

        // Because reset runs first, the index appended to the message below is 0 and not the index
        // that was looked up.
        if (adapter == null) {
            reset();

            String text = decrypt_string.decrypt(new int[]{9543, 4, 38, 41, 103, 41, 40, 51, 103, 52, 47, 40, 48, 103, 38, 35, 103, 33, 53, 40, 42, 103, 38, 36, 51, 46, 49, 34, 103, 38, 35, 38, 55, 51, 34, 53, 105, 103, 38, 35, 38, 55, 51, 34, 53, 103, 122, 122, 103, 41, 50, 43, 43, 105, 103, 48, 38, 51, 34, 53, 33, 38, 43, 43, 14, 41, 35, 34, 63, 103, 122, 122});

            StringBuilder sb = new StringBuilder(text);
            sb.append(adapterIndex);
            sb.append(decrypt_string.decrypt(new int[]{44745, 231, 233, 190, 168, 189, 172, 187, 175, 168, 165, 165, 154, 160, 179, 172, 233, 244, 244}));

            int size = WaterfallManager.getInstance().getAdapters().size();
            sb.append(size);

            AdException e = new AdException(1, sb.toString());

            // The state is already IDLE after reset, so this call resets once more and does
            // nothing else.
            onAdShowFailed(e);

            return;
        }

        // Only SHOWING or FAILED lets the show go ahead; in IDLE or LOADING the call does nothing
        // at all.
        if (isShowable()) {
            setState(AdEventType.SHOWING);
            showWithAdapter(activity, adapter);
        }
    }

    public abstract void showWithAdapter(Activity activity, UnfiledMediationAdapter adapter);

    private void setAdapterIndex(int value) {
        adapterIndex = value;
    }

    public abstract void destroyWithAdapter(UnfiledMediationAdapter adapter);

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * True only for SHOWING and FAILED, and FAILED is the state markLoaded sets after a successful
     * load.
     */
    public boolean isShowable() {
        if (state == AdEventType.SHOWING || state == AdEventType.FAILED) {
            return true;
        }

        return false;
    }

    /**
     * Busy means a load or a show is in progress; FAILED and IDLE do not count.
     */
    public boolean isBusy() {
        return state == AdEventType.SHOWING || state == AdEventType.LOADING;
    }

    public void setSettings(HashMap<String, Object> settings) {
        this.settings = settings;
    }

    /**
     * Builds a new EventsService on each load, using the given context. The publisher ID and
     * cabinet name come from settings, so setSettings must be called before loadAd, or both values
     * are null.
     */
    private void configureEvents(Context context) {
        eventsService = new EventsService(context);

        String publisherID = (String) settings.get(decrypt_string.decrypt(new int[]{34208, 208
                , 213
                , 194
                , 204
                , 201
                , 211
                , 200
                , 197
                , 210
                , 233
                , 228}));
        eventsService.setPublisherID(publisherID);

        eventsService.setPlacementName(placementName);

        String cabinetName = (String) settings.get(decrypt_string.decrypt(new int[]{24789
                , 150
                , 148
                , 151
                , 156
                , 155
                , 144
                , 129}));
        eventsService.setCabinetName(cabinetName);

        String adFormat = getAdFormat();

        eventsService.setAdFormat(adFormat);
    }

    /**
     * Joins the message, a separator and the cause, then adds either a fixed fallback name when no
     * adapter exists or a second separator and the adapter's short name.
     */
    public String buildLogMessage(String originalMessage, String cause) {
        UnfiledMediationAdapter adapter = getAdapter();

        String message = originalMessage.concat(decrypt_string.decrypt(new int[]{28680, 38, 40, 90, 103, 103, 124, 50, 40})).concat(cause);

        String adapterName;

        if (adapter == null) {
            adapterName = decrypt_string.decrypt(new int[]{60652, 194, 204, 173, 136, 141, 156, 152, 137, 158, 214, 204, 130, 153, 128, 128});
        } else {
            message = message.concat(decrypt_string.decrypt(new int[]{11171, 141, 131, 226, 199, 194, 211, 215, 198, 209, 153, 131}));
            adapterName = adapter.getShortName();
        }

        return message.concat(adapterName);
    }

    /**
     * Passes this loader and the adapter on, so initialization parameters can draw on the loader's
     * state.
     */
    public AdapterInitializationParameters createInitParams(final UnfiledMediationAdapter adapter) {
        return new MediationAdapterParameters(MediationAdLoader.this, adapter);
    }

    /**
     * A loader in FAILED (loaded) state does not load again here. It only re-marks itself loaded
     * until reset() runs through onAdClosed, a show failure, destroy or resetOnError.
     */
    public void loadAd(Activity activity) {
        if (state == AdEventType.FAILED) {
            markLoaded();
        } else {
            // reset comes first so that the waterfall starts at index 0; LOADING is set before
            // loadAdapter so that isLoading and isBusy report true while the adapter works.
            reset();

            configureEvents(activity);

            setActivity(activity);

            setState(AdEventType.LOADING);

            loadAdapter(activity);
        }
    }

    public abstract void initAndLoad(Activity activity, UnfiledMediationAdapter adapter);

    /**
     * With no adapter the failure goes through onAdLoadFailed. For an empty waterfall
     * isLastAdapter is then true, since -1 <= 0, so the loader simply resets.
     */
    private void loadAdapter(Activity activity) {
        UnfiledMediationAdapter adapter = getAdapter();

        if (adapter == null) {
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{49638, 165, 135, 136, 198, 136, 137, 146, 198, 138, 137, 135, 130, 198, 135, 130, 198, 128, 148, 137, 139, 198, 135, 133, 146, 143, 144, 131, 198, 135, 130, 135, 150, 146, 131, 148, 200, 198, 135, 130, 135, 150, 146, 131, 148, 198, 219, 219, 198, 136, 147, 138, 138, 200, 198, 145, 135, 146, 131, 148, 128, 135, 138, 138, 175, 136, 130, 131, 158, 198, 219, 219}));

            sb.append(adapterIndex);
            sb.append(decrypt_string.decrypt(new int[]{20792, 22, 24, 79, 89, 76, 93, 74, 94, 89, 84, 84, 107, 81, 66, 93, 24, 5, 5}));

            int size = WaterfallManager.getInstance().getAdapters().size();
            sb.append(size);

            onAdLoadFailed(new AdException(1, sb.toString()));

            return;
        }

        boolean initialized = adapter.isInitialized();

        // An adapter that is already initialized loads at once; otherwise WaterfallManager
        // initializes it, and InitFinishedListener keeps the loader, activity and adapter needed
        // to continue.
        if (initialized) {
            initAndLoad(activity, adapter);
        } else {
            AdapterInitializationParameters params = createInitParams(getAdapter());

            WaterfallManager.getInstance().initAdapter(activity, params, adapterIndex, new InitFinishedListener(
                    this,
                    activity,
                    adapter
            ));
        }
    }

    /**
     * FAILED marks a finished load here; isShowable accepts it, and loadAd treats it as already
     * loaded.
     */
    public void markLoaded() {
        setState(AdEventType.FAILED);
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    /**
     * The exception is not used here; the method only resets.
     */
    public void resetOnError(AdException e) {
        reset();
    }

    /**
     * Example: with three adapters, size - 1 = 2, so idx 2 is last; with none, -1 <= 0 holds for
     * idx 0.
     */
    private boolean isLastAdapter(int idx) {
        // This is true when idx is the last index, or past it for an empty waterfall.
        return WaterfallManager.getInstance().getAdapters().size() - 1 <= idx;
    }

    public void setCustomData(HashMap<String, Object> customData) {
        this.customData = customData;
    }

    private void setState(AdEventType state) {
        this.state = state;
    }

    private void setExternalInfo(HashMap<String, Object> externalInfo) {
        this.externalInfo = externalInfo;
    }

    /**
     * Each call replaces the reference, so retries use the activity from the most recent loadAd.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * reset() runs after destroyWithAdapter(), so the subclass still sees the current index.
     * Afterwards the index is always back at 0 and the state is IDLE, whether or not an adapter
     * was found.
     */
    public void destroy() {
        UnfiledMediationAdapter adapter = getAdapter();

        // A missing adapter is only logged; nothing is reported to the listener methods.
        if (adapter == null) {
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{63061, 22, 52, 59, 117, 59, 58, 33, 117, 49, 48, 38, 33, 39, 58, 44, 117, 52, 49, 117, 51, 39, 58, 56, 117, 52, 54, 33, 60, 35, 48, 117, 52, 49, 52, 37, 33, 48, 39, 123, 117, 52, 49, 52, 37, 33, 48, 39, 117, 104, 104, 117, 59, 32, 57, 57, 123, 117, 34, 52, 33, 48, 39, 51, 52, 57, 57, 28, 59, 49, 48, 45, 117, 104, 104}));

            sb.append(adapterIndex);

            sb.append(decrypt_string.decrypt(new int[]{48811, 133, 139, 220, 202, 223, 206, 217, 205, 202, 199, 199, 248, 194, 209, 206, 139, 150, 150}));

            int size = WaterfallManager.getInstance().getAdapters().size();

            sb.append(size);

            Log.e(getLogTag(), sb.toString());
        } else {
            destroyWithAdapter(adapter);
        }

        reset();
    }

    public abstract AdapterParameters createParams(UnfiledMediationAdapter adapter);

    /**
     * Read from the same merged info as getRequestID, under a second fixed key; null when absent.
     */
    public String getDrumRequestID() {
        HashMap<String, Object> info = getMergedInfo();
        return (String) info.get(decrypt_string.decrypt(new int[]{5311, 219, 205, 202, 210, 237, 218, 206, 202, 218, 204, 203, 246, 251}));
    }

    /**
     * Nothing is sent when there is no adapter at the current index, and the adapter's short name
     * tags every event that is sent.
     */
    public void trackEvent(String type, AnalyticPayload payload, String description) {
        UnfiledMediationAdapter adapter = getAdapter();

        if (adapter == null) {
            return;
        }

        String adapterName = adapter.getShortName();

        // Drum adapters carry their own request IDs in the payload
        String requestID = isDrumAdapter() ? payload.requestID : getRequestID();
        String drumRequestID = isDrumAdapter() ? payload.drumRequestID : getDrumRequestID();

        // The two IDs chosen above are wrapped in a new payload, so the caller's payload is never
        // passed on directly.
        AnalyticPayload eventData = new AnalyticPayload(requestID, drumRequestID);

        eventsService.makeEvent(type, eventData, description, adapterName);
    }
}
