package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK-wide switches read from the server settings. Minimal: only the switches that the ad
 * model, settings and support packages read, each with its default.
 */
public class SdkSettings {
    private volatile boolean runInline;
    private volatile boolean audioFocusEnabled;
    private volatile int cacheDirType = 1;
    private volatile String basePath;
    private volatile int maxImpressions;
    private volatile int maxDailyShowCount = Integer.MAX_VALUE;
    private volatile boolean dialogEnabled = true;

    /** The base the SDK's page paths are joined to; none means the built-in one. */
    public String getBasePath() {
        return basePath;
    }

    /** Impressions a slot may show a day; zero or below means no cap. */
    public int getMaxImpressions() {
        return maxImpressions;
    }

    /** How often one ad may be shown a day (its frequency cap); no cap until the server sets one. */
    public int getMaxDailyShowCount() {
        return maxDailyShowCount;
    }

    /** Whether the server lets the SDK show its confirm and info dialogs (on by default). */
    public boolean isDialogEnabled() {
        return dialogEnabled;
    }

    private volatile int cacheSize;

    /** How many ads per type the ad cache (util.EventCache) serves from; zero or below: none. */
    public int getCacheSize() {
        return cacheSize;
    }

    public boolean shouldRunInline() {
        return runInline;
    }

    public boolean isAudioFocusEnabled() {
        return audioFocusEnabled;
    }

    /** 1 keeps caches in the primary (external) directory, any other value in the internal one. */
    public int getCacheDirType() {
        return cacheDirType;
    }

    private volatile boolean deviceLevelReportEnabled = true;
    private volatile boolean deviceScoreReportEnabled = true;

    /** Whether the device's memory and CPU level is rated and reported (at most every 180 days). */
    public boolean isDeviceLevelReportEnabled() {
        return deviceLevelReportEnabled;
    }

    /** Whether the device's remote score is fetched and kept (at most every 180 days). */
    public boolean isDeviceScoreReportEnabled() {
        return deviceScoreReportEnabled;
    }

    private volatile boolean reportEnabled = true;
    private volatile boolean sessionInfoEnabled = true;
    private volatile String[] checkClassNames;
    private volatile String signature;

    /** Whether the device, system and class reports are sent. */
    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /** Whether the session info (the stored settings entry) is read. */
    public boolean isSessionInfoEnabled() {
        return sessionInfoEnabled;
    }

    /** The class names whose presence is reported; none until the server names some. */
    public String[] getCheckClassNames() {
        return checkClassNames;
    }

    /** The signature the environment check compares with; none until the server sends one. */
    public String getSignature() {
        return signature;
    }

    private volatile boolean pageUrlEnabled = true;
    private volatile boolean stageReportEnabled = true;

    /** Whether events carry the page URL they were raised on. */
    public boolean isPageUrlEnabled() {
        return pageUrlEnabled;
    }

    /** Whether the load-stage durations are reported. */
    public boolean isStageReportEnabled() {
        return stageReportEnabled;
    }

    private volatile int videoLoadTimeoutSeconds = 30;

    /** The SDK-wide video load timeout in seconds (reward, full-screen and splash players): no settings key of the first commit fills it, so it stays a chosen 30 (0 would time every buffering video out at once). */
    public int getVideoLoadTimeoutSeconds() {
        return videoLoadTimeoutSeconds;
    }

    private volatile int slowThreshold = 1000;

    /** After how many milliseconds of retries a pending report counts as slow. */
    public int getSlowThreshold() {
        return slowThreshold;
    }

    private volatile boolean initCheckEnabled = true;
    private volatile int webCacheMode;
    private volatile int interceptMode;
    private volatile int storageMode = 1;
    private volatile int networkLimit = 1;
    private volatile int maxResourceSizeMb = 2;
    private volatile int maxUploadSizeMb = 5;
    private volatile int uploadRetryCount = 3;
    private volatile String uploadHost;
    private volatile java.util.Set<String> cacheableMimeTypes = java.util.Collections.emptySet();

    /** Whether the monitor asks the crash service whether it has started before reporting init. */
    public boolean isInitCheckEnabled() {
        return initCheckEnabled;
    }

    /** 1 lets the web resource cache of a landing page load (and upload); off until the server sets it. */
    public int getWebCacheMode() {
        return webCacheMode;
    }

    /** 1 answers a page's requests with the freshly fetched copy; otherwise the copy only fills the cache. */
    public int getInterceptMode() {
        return interceptMode;
    }

    /** 1 keeps cached bodies in memory; any other value writes them to files. */
    public int getStorageMode() {
        return storageMode;
    }

    /** 1 packs and uploads the web cache only while a network is connected. */
    public int getNetworkLimit() {
        return networkLimit;
    }

    /** The largest body, in MB, the web cache keeps. */
    public int getMaxResourceSizeMb() {
        return maxResourceSizeMb;
    }

    /** The largest web cache archive, in MB, that is uploaded. */
    public int getMaxUploadSizeMb() {
        return maxUploadSizeMb;
    }

    /** How often a failed web cache upload is tried again. */
    public int getUploadRetryCount() {
        return uploadRetryCount;
    }

    /** The base URL web cache archives are uploaded to; none until the server names one. */
    public String getUploadHost() {
        return uploadHost;
    }

    /** The media types (type/subtype, lowercase) the web cache keeps; none until the server names some. */
    public java.util.Set<String> getCacheableMimeTypes() {
        return cacheableMimeTypes;
    }

    /** Applies the web cache section of the server settings. */
    public void setWebCache(int webCacheMode, int interceptMode, int storageMode, String uploadHost, java.util.Set<String> mimeTypes) {
        this.webCacheMode = webCacheMode;
        this.interceptMode = interceptMode;
        this.storageMode = storageMode;
        this.uploadHost = uploadHost;
        this.cacheableMimeTypes = mimeTypes == null ? java.util.Collections.<String>emptySet() : mimeTypes;
    }

    private volatile boolean preloadEnabled;

    /** Whether a cached splash ad is served only once its resource is in the file cache (off until the server turns it on). */
    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    private volatile long cacheDuration;

    /** How long (ms) after a served cached ad the reward cache serves no other (same for every code id); none until the server sets one. */
    public long getCacheDuration(String codeId) {
        return cacheDuration;
    }

    private final java.util.Map<Integer, Integer> imageLoadModes = new java.util.concurrent.ConcurrentHashMap<>();

    /** How a splash slot loads its image (4: shown without preloading it); 0 until the server sets a mode for the slot. */
    public int getImageLoadMode(int slotId) {
        Integer mode = imageLoadModes.get(slotId);
        return mode != null ? mode : 0;
    }

    private final java.util.Map<Integer, Integer> showTypes = new java.util.concurrent.ConcurrentHashMap<>();

    /** The show type the server set for ads of this display type (the splash's show report carries it); null until it sets one. */
    public Integer getShowType(int displayType) {
        return showTypes.get(displayType);
    }

    private final java.util.Set<String> networkCheckSlots = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Whether a splash slot's video loads only with a network connection when it isn't cached; none until the server names slots. */
    public boolean needsNetworkCheck(String slotId) {
        return networkCheckSlots.contains(slotId);
    }

    private volatile boolean adTextFirst;

    /** Whether a feed ad's title and description come from the ad's own texts first, before its app's name and source (BaseNativeAdPresenter); off until the server sets it. */
    public boolean isAdTextFirst() {
        return adTextFirst;
    }

    private final java.util.Map<Integer, Integer> creativeClickModes = new java.util.concurrent.ConcurrentHashMap<>();

    /** For a material type, 1 makes a feed ad's click views count as its creative views too (BaseNativeAdPresenter); 0 until the server sets a mode. */
    public int getCreativeClickMode(int materialType) {
        Integer mode = creativeClickModes.get(materialType);
        return mode != null ? mode : 0;
    }

    /** Whether ads of this display type may be cached (SdkContext.isAllowed). */
    public boolean isCacheEnabledFor(String displayType) {
        return SdkContext.getInstance().isAllowed(displayType);
    }

    /** Whether ad material is preloaded into the video cache: the cache keeps files (SdkContext.getVideoCacheLimit). */
    public boolean isMaterialCacheEnabled() {
        return SdkContext.getInstance().getVideoCacheLimit() > 0;
    }

    /** Which networks a video of this display type plays on (1 Wi-Fi, 2 4G/Wi-Fi/5G, 3 none, 5 Wi-Fi/5G, else any): the ad manager's network policy, as SdkUtils2.isNetworkAllowed reads it. */
    public int getAutoPlayNetwork(int displayType) {
        return SdkContext.getAdManager().getNetworkPolicy(displayType);
    }
}
