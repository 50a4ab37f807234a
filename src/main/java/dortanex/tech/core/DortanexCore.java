package dortanex.tech.core;

import android.app.Activity;

import com.common.decrypt_string;

import dortanex.tech.analytics.UnexpectedErrorService;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.unfiled.BannerView;

/**
 * Static entry point. Setters and actions each run on a new background thread and return at once.
 * Query methods read AdSdkManager on the caller's thread.
 */
public class DortanexCore {

    /**
     * Format ids passed as formatId to the load, show, query and destroy methods.
     */
    public static final int INTERSTITIAL = 1;

    public static final int BANNER = 2;

    public static final int REWARDED = 3;

    /**
     * @param placementId placement id.
     * @param formatId    format id.
     * @return boolean
     */
    public static boolean canLoadAd(int formatId, String placementId) {
        return AdSdkManager.getInstance().isAdAvailable(formatId, placementId);
    }

    /**
     * @param formatId format id.
     */
    public static void destroyAd(int formatId) {
        // This overload clears the adapters of a whole format. The two-argument overload below
        // targets one placement.
        executeTaskWithHandler(() -> AdSdkManager.getInstance().clearAdapters(formatId));
    }

    /**
     * @param formatId    format id.
     * @param placementId placement id.
     */
    public static void destroyAd(int formatId, String placementId) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().destroyAd(formatId, placementId));
    }

    /**
     * @param logging true/false
     */
    public static void enableDebug(boolean logging) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setVerboseLogging(logging));
    }

    // Runs the task on a new named thread and reports any exception it throws.
    private static void executeTaskWithHandler(final Runnable task) {
        // No ordering holds between two calls: each task gets its own thread, so a listener set
        // just before loadAd may not be in place when the load runs.
        final Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (Exception e) {
                UnexpectedErrorService.getInstance().createUnexpectedEvent(e);
            }
        });
        thread.setName(decrypt_string.decrypt(new int[]{46610, 97, 97, 98, 124, 119, 102, 60, 102, 119, 113, 122, 60, 102, 122, 96, 119, 115, 118}));
        // Catches Errors and other Throwables that the catch for Exception lets through.
        thread.setUncaughtExceptionHandler((t, e) -> UnexpectedErrorService.getInstance().createUnexpectedEvent(e));
        thread.start();
    }

    /**
     * @param placementId placement id.
     * @return BannerView object.
     */
    public static BannerView getBannerView(String placementId) {
        return AdSdkManager.getInstance().getBannerView(placementId);
    }

    /**
     * @return the SDK version name.
     */
    public static String getSdkVersion() {
        return AdSdkManager.getInstance().getVersion();
    }

    public static boolean hasUserConsent() {
        return AdSdkManager.getInstance().isGdprConsent();
    }

    /**
     * @param appId    app ID.
     * @param listener initialize callback.
     */

    public static void initialize(String appId, InitializationListener listener) {
        // Returns before initialization has run. The outcome arrives only through the listener.
        executeTaskWithHandler(() -> AdSdkManager.getInstance().initialize2(appId, listener));
    }

    /**
     * @param placementId placement id.
     * @param formatId    format id.
     * @return boolean
     */
    public static boolean isAdLoaded(int formatId, String placementId) {
        // Answered on the calling thread from the manager's current state, unlike the asynchronous
        // setters.
        return AdSdkManager.getInstance().checkAdShowable(formatId, placementId);
    }

    /**
     * @param placementId placement id.
     * @param formatId    format id.
     * @return boolean
     */
    public static boolean isAdLoading(int formatId, String placementId) {
        return AdSdkManager.getInstance().checkAdReady(formatId, placementId);
    }

    /**
     * @return boolean
     */
    public static boolean isInitialized() {
        return AdSdkManager.getInstance().hasAppId();
    }

    /**
     * @param appId app ID.
     * @return boolean
     */
    public static boolean isInitialized(String appId) {
        return AdSdkManager.getInstance().isAppId(appId);
    }

    /**
     * @param activity    activity.
     * @param formatId    format id.
     * @param placementId placement id.
     */
    public static void loadAd(Activity activity, int formatId, String placementId) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().loadAd(activity, formatId, placementId));
    }

    /**
     * @param customSettings banner settings.
     */
    public static void setBannerCustomSettings(DortanexBannerSettings customSettings) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setBannerSettings(customSettings));
    }

    /**
     * @param listener callback.
     */
    public static void setBannerListener(BannerListener listener) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setBannerListener(listener));
    }

    /**
     * @param key   custom param key.
     * @param value custom param value.
     */
    public static void setCustomParams(String key, Object value) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setCustomParam(key, value));
    }

    /**
     * @param listener callback.
     */
    public static void setInterstitialListener(InterstitialListener listener) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setInterstitialListener(listener));
    }

    /**
     * @param key   The key to update.
     * @param value The object value that contains data.
     */
    public static void setMetaData(String key, Object value) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setExtraParam(key, value));
    }

    /**
     * @param listener callback.
     */
    public static void setRewardedListener(RewardedListener listener) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setRewardedListener(listener));
    }

    public static void setUserConsent(boolean gdprConsent) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().setGdprConsent(gdprConsent));
    }

    /**
     * @param activity    activity.
     * @param formatId    format id.
     * @param placementId placement id.
     */
    public static void showAd(Activity activity, int formatId, String placementId) {
        executeTaskWithHandler(() -> AdSdkManager.getInstance().showAd(activity, formatId, placementId));
    }


}
