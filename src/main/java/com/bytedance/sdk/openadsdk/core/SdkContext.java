package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.storage.AppContextHolder;

/**
 * The SDK's process-wide context and settings. Minimal: only the members that the ad model,
 * settings and support packages call; the SDK runtime fills in the rest.
 */
public class SdkContext implements com.bytedance.sdk.openadsdk.core.installedapps.ConfigListener {
    private static final SdkSettings settings = new SdkSettings();
    private static final SdkContext INSTANCE = new SdkContext();
    private volatile boolean encryptEnabled;
    private volatile int videoCacheLimit = 10;
    private volatile int preloadCacheSize;
    private final java.util.Map<Integer, TemplateNode> templateManifests = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile java.util.Set<String> cacheableAdTypes;
    private volatile boolean privacyAllowed;
    private final java.util.Set<String> urlSet = new java.util.concurrent.CopyOnWriteArraySet<>();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The server settings, as the page-path and impression-cap code reads them. */
    public static SdkSettings getConfig() {
        return settings;
    }

    /** Whether settings are kept encrypted; only with the security library. */
    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    /** How many preloaded video files the cache keeps. */
    public int getVideoCacheLimit() {
        return videoCacheLimit;
    }

    /** Whether ads of this display type may be cached; every type may until the server names some. */
    public boolean isAllowed(String adType) {
        java.util.Set<String> types = cacheableAdTypes;
        return types == null || types.contains(adType);
    }

    private final java.util.Set<Integer> mutedMaterialTypes = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Whether videos of this material type start muted; none are until the server names types. */
    public boolean isMuted(int materialType) {
        return mutedMaterialTypes.contains(materialType);
    }

    private final java.util.Map<Integer, Integer> autoPlayPolicies = new java.util.concurrent.ConcurrentHashMap<>();

    /** The auto-play policy of a material type (1 Wi-Fi, 2 any network, 3 never, 4 the slot decides, 5 Wi-Fi or 4G); 0, none, until the server sets one. */
    public int getAutoPlayPolicy(int materialType) {
        Integer policy = autoPlayPolicies.get(materialType);
        return policy != null ? policy : 0;
    }

    /** Whether the host runs the SDK in its privacy mode (ads then report a fixed network type). */
    public boolean isPrivacyAllowed() {
        return privacyAllowed;
    }

    /** The URL schemes whose apps the device info reports on (from the server settings). */
    public java.util.Set<String> getUrlSet() {
        return urlSet;
    }

    /** The server's ad settings (hosts, switches, limits). */
    public static com.bytedance.sdk.openadsdk.core.installedapps.AdManager2 getAdManager() {
        return com.bytedance.sdk.openadsdk.core.installedapps.AdManager2.getInstance();
    }

    /** The SDK's own preferences, where cached lists are kept between runs. */
    public static AppConfig getCacheStore() {
        return AppConfig.getInstance();
    }

    /** How many preloaded templates the cache keeps; zero (unset) lets the cache use its own default. */
    public int getPreloadCacheSize() {
        return preloadCacheSize;
    }

    /** The template manifest the server delivered for this kind (2: dynamic templates), or null. */
    public TemplateNode getConfig(int kind) {
        return templateManifests.get(kind);
    }

    /** The application context the component base was started with. */
    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    /** The host's start configuration (its ad environment JSON). */
    public static BridgeManager getAppConfig() {
        return BridgeManager.getInstance();
    }

    /** The host's start configuration, as the privacy checks read it. */
    public static BridgeManager getSdkConfig() {
        return BridgeManager.getInstance();
    }

    /** Sends the ads' tracking URLs. */
    public static com.bytedance.sdk.openadsdk.core.track.TrackSender getTracker() {
        return com.bytedance.sdk.openadsdk.core.track.TrackSender.getInstance();
    }

    public static SdkSettings getSettings() {
        return settings;
    }

    private volatile org.json.JSONObject cachedConfig;
    private volatile long cachedConfigTime;

    /**
     * Keeps the remote settings ConfigManager fetched, and when they came, and applies their
     * sections: each first-commit section parser finds its own section in the settings object.
     * The sections that keep themselves in a store (their parsers persist nothing) are then saved
     * to the SDK's own preferences.
     */
    @Override
    public void onConfigLoaded(org.json.JSONObject config) {
        cachedConfig = config;
        cachedConfigTime = System.currentTimeMillis();
        if (config == null) {
            return;
        }
        com.bytedance.sdk.openadsdk.core.config3.AdConfig2.parseGlobalConfig(config);
        com.bytedance.sdk.openadsdk.core.config3.RemoteConfig.applyJson(config);
        com.bytedance.sdk.openadsdk.core.config3.ThresholdConfig.parse(config);
        com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter.parseConfig(config);
        com.bytedance.sdk.openadsdk.core.config.SettingsManager.getInstance().updateFromJson(config);
        // the web cache section (plain names of this build: no first-commit code names its keys)
        org.json.JSONObject webCache = config.optJSONObject("web_cache");
        if (webCache != null) {
            java.util.Set<String> types = new java.util.HashSet<>();
            org.json.JSONArray list = webCache.optJSONArray("mime_types");
            for (int i = 0; list != null && i < list.length(); i++) {
                types.add(list.optString(i));
            }
            getSettings().setWebCache(webCache.optInt("mode"), webCache.optInt("intercept_mode"),
                    webCache.optInt("storage_mode", 1), webCache.optString("upload_host", null), types);
        }
        AppConfig store = getCacheStore();
        com.bytedance.sdk.openadsdk.core.config3.AdConfig2.saveGlobalConfig(store);
        com.bytedance.sdk.openadsdk.core.config3.RemoteConfig.saveConfigs(store);
        com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter.saveTo(store);
    }

    /** A failed fetch keeps what was cached (ConfigManager clears it itself). */
    @Override
    public void onConfigFailed() {
    }

    /** The last remote settings fetched, or null. */
    public org.json.JSONObject getCachedConfig() {
        return cachedConfig;
    }

    /** How old the cached settings are in ms; 0 when none are cached. */
    public long getCacheAge() {
        return cachedConfig == null ? 0 : System.currentTimeMillis() - cachedConfigTime;
    }

    public void clearCache() {
        cachedConfig = null;
        cachedConfigTime = 0;
    }

    private static final java.util.Map<Integer, Object> services = new java.util.concurrent.ConcurrentHashMap<>();

    /** The service the host or plug-in registered under this id, or null. */
    public static Object getService(int id) {
        return services.get(id);
    }

    public static void putService(int id, Object service) {
        if (service == null) {
            services.remove(id);
        } else {
            services.put(id, service);
        }
    }

    /** The reporter of the SDK's own side events (dislikes among them). */
    public static com.bytedance.sdk.openadsdk.core.stats.ErrorReporter getReporter() {
        return com.bytedance.sdk.openadsdk.core.stats.ErrorReporter.getInstance();
    }

    /** The ad server's app-info service (a stand-in: stubs/java core.AdService). */
    public static AdService getAdService() {
        return AdService.getInstance();
    }

    private volatile String injectTemplate;

    /** The script template an ad page gets on finish (WebViewConfigurator.replaceTemplate); null until the SDK is given one. */
    public String getInjectTemplate() {
        return injectTemplate;
    }

    private static final NetworkCallbacks networkCallbacks = new NetworkCallbacks();

    /** The SDK's one ad loader. */
    public static NetworkCallbacks getNetworkCallbacks() {
        return networkCallbacks;
    }

    /**
     * DeepLinkOpener's request for an ad material's open target: the ad's request extra is posted
     * to the ad server through the SDK's ad loader, the answer's JSON to the callback. The material,
     * request key, kind and timeout are the opener's (no first-commit key names them in the body).
     */
    public void requestAd(com.bytedance.sdk.openadsdk.core.config3.MaterialInfo material, String requestKey,
                          org.json.JSONObject extra, NetworkCallbacks.ResponseCallback<org.json.JSONObject> callback,
                          int kind, long timeoutMs) {
        getNetworkCallbacks().requestJson(extra, callback);
    }

    /** Requests ads of the given material type for the slot through the SDK's ad loader. */
    public void requestAds(com.bytedance.sdk.openadsdk.api.model.material.AdMaterial material,
                           com.bytedance.sdk.openadsdk.core.config3.StatsRecord stats, int type,
                           NetworkCallbacks.Callback callback) {
        networkCallbacks.loadAds(material, stats, type, callback);
    }

    private volatile boolean uuCountsOff;
    private volatile String uuDownloadKey;

    /** The SDK-wide switch under which uu.n's per-ad preload count and cache limit read 0: nothing in the first commit sets it, so it is off. */
    public boolean ag() {
        return uuCountsOff;
    }

    /** The SDK-wide value whose absence turns uu.n's download mode 0 into 1: nothing in the first commit fills it, so it is null. */
    public String dj() {
        return uuDownloadKey;
    }
}
