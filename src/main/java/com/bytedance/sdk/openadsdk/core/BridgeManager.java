package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the SDK knows of the plug-ins its host carries. Minimal: only the members the plug-in
 * installer and the page bridges use; the SDK runtime fills the versions from its host.
 * Host stand-in part: the program that loads this SDK as a plug-in would hand in the plug-in
 * status, plug-in config, environment and live callback parameter; no start path of this program
 * does, so getPluginStatus/getConfig/getEnvironment/getCallbackParam answer "none handed in".
 */
public class BridgeManager {
    private final JSONObject pluginVersions = new JSONObject();
    private final Map<String, String> pluginConfigs = new ConcurrentHashMap<>();
    private final PluginNetworkConfig networkConfig = new PluginNetworkConfig();
    private volatile boolean debugEnabled;
    private volatile boolean crashMonitorDisabled;
    private volatile boolean skipCustomParam;
    private volatile boolean trackingEnabled;
    private volatile String trackingToken;
    private volatile JSONObject configJson;
    private final Map<Integer, Bridge> bridges = new ConcurrentHashMap<>();
    private volatile boolean enabled;
    private final JSONObject showParam = new JSONObject();
    private final AppListConfig appListConfig = new AppListConfig();
    private volatile boolean skipUrlCheck;
    private volatile boolean blocked;
    private volatile String privacyConfig;
    private volatile JSONObject appInfo;
    private volatile JSONObject sdkInfo;
    private volatile JSONObject extraInfo;
    private volatile boolean armorDisabled;
    private volatile Boolean dialogAllowed;
    private volatile com.bytedance.sdk.openadsdk.api.settings.privacy.PrivacyController privacyController = NO_LOCATION;

    /** Until the host says otherwise, the SDK reads no location and is handed none. */
    private static final com.bytedance.sdk.openadsdk.api.settings.privacy.PrivacyController NO_LOCATION =
            new com.bytedance.sdk.openadsdk.api.settings.privacy.PrivacyController() {
                @Override
                public boolean isLocationAllowed() {
                    return false;
                }

                @Override
                public com.bytedance.sdk.openadsdk.api.settings.privacy.PrivacyLocation getLocation() {
                    return null;
                }
            };
    private volatile com.bytedance.sdk.openadsdk.api.init.config.InitSettings initSettings;
    private volatile com.bytedance.sdk.openadsdk.api.init.settings.CollectionSettings collectionSettings;
    private volatile boolean showNotification = true;
    private volatile com.bytedance.sdk.openadsdk.api.init.config.DownloadStorageConfig downloadConfig;
    private volatile com.bytedance.sdk.openadsdk.api.config.signal.SignalStrategy signalStrategy = NO_SIGNALS;

    /** Until the host says otherwise, no radio signal is read. */
    private static final com.bytedance.sdk.openadsdk.api.config.signal.SignalStrategy NO_SIGNALS =
            new com.bytedance.sdk.openadsdk.api.config.signal.SignalStrategy() {
                @Override
                public boolean isWifiSignalEnabled() {
                    return false;
                }

                @Override
                public boolean isCellSignalEnabled() {
                    return false;
                }

                @Override
                public boolean isCellInfoAllowed() {
                    return false;
                }
            };
    private volatile boolean styleFourSupported = true;
    private volatile boolean styleSevenSupported = true;

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The time (ms) a feed video view last reported; -1 when a new one starts (component.ads
     * NativeVideoController). Nothing in the program reads the value, so it is not kept.
     */
    public void setTime(long time) {
    }

    /** Whether the host started the SDK in debug mode. */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** Whether the host asked for tracking parameters on ad URLs (debug builds only). */
    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /** The tracking token the host handed in, or null. */
    public String getTrackingToken() {
        return trackingToken;
    }

    /** The ad environment JSON the host started the SDK with, or null. */
    public JSONObject getConfigJson() {
        return configJson;
    }

    /** The SDK-wide switches (the same as SdkContext.getSettings()). */
    public SdkSettings getSettings() {
        return SdkContext.getSettings();
    }

    /** Whether the host turned the SDK's crash monitoring off (then no crash counts as the SDK's). */
    public boolean isCrashMonitorDisabled() {
        return crashMonitorDisabled;
    }

    /** Whether the host asked the security module not to send the SDK's custom parameter. */
    public boolean shouldSkipCustomParam() {
        return skipCustomParam;
    }

    /** The host's bridge of the given kind, or null. */
    public Bridge getBridge(int kind) {
        return bridges.get(kind);
    }

    /** The host's main bridge (kind 0), or null. */
    public Bridge getBridge() {
        return getBridge(0);
    }

    /** The host hands its bridges in by kind; null takes one away. */
    public void setBridge(int kind, Bridge bridge) {
        if (bridge == null) {
            bridges.remove(kind);
        } else {
            bridges.put(kind, bridge);
        }
    }

    /** Whether the host lets a page show and remove its own web view (off unless it says so). */
    public boolean isEnabled(Context context) {
        return enabled && context != null;
    }

    /** isEnabled for the SDK's own context (the click model's interaction type reads it so). */
    public boolean isEnabled() {
        return isEnabled(SdkContext.getContext());
    }

    /** How the host wants a web view shown again. */
    public JSONObject getShowParam() {
        return showParam;
    }

    /** Per plug-in package, the version info the host reported. */
    public JSONObject getPluginVersions() {
        return pluginVersions;
    }

    public void putPluginConfig(String key, String value) {
        pluginConfigs.put(key, value == null ? "" : value);
    }

    public PluginNetworkConfig getPluginNetworkConfig() {
        return networkConfig;
    }

    /** On which networks plug-ins may be downloaded: 1 Wi-Fi only, 2 any, 3 none. */
    /** Whether the next pre-check of the configured deep-link URLs is skipped (one-shot). */
    public boolean shouldSkipUrlCheck() {
        return skipUrlCheck;
    }

    public void setSkipUrlCheck(boolean skip) {
        skipUrlCheck = skip;
    }

    /** Whether the host has stopped the SDK. */
    public boolean isBlocked() {
        return blocked;
    }

    /** Whether the host can show the permission page of display style 4; yes unless it says no. */
    public boolean isStyleFourSupported(Context context) {
        return styleFourSupported;
    }

    /** Whether the host can show the permission page of display style 7; yes unless it says no. */
    public boolean isStyleSevenSupported(Context context) {
        return styleSevenSupported;
    }

    /** The device's web user agent (the one the SDK's page requests send). */
    public String getUserAgent() {
        return com.bytedance.sdk.openadsdk.web.agent.UserAgentHelper.getUserAgent(null);
    }

    /** The host's start settings, how it wants identifiers sent, and which signals it lets the SDK read. */
    public com.bytedance.sdk.openadsdk.api.init.config.InitSettings getInitSettings() {
        return initSettings;
    }

    public com.bytedance.sdk.openadsdk.api.init.settings.CollectionSettings getCollectionSettings() {
        return collectionSettings;
    }

    /** Whether app downloads show their notification (the host's start setting; shown unless it says otherwise). */
    public boolean isShowNotification() {
        return showNotification;
    }

    /** Where the host wants app downloads stored; null leaves it to the download engine. */
    public com.bytedance.sdk.openadsdk.api.init.config.DownloadStorageConfig getDownloadConfig() {
        return downloadConfig;
    }

    public com.bytedance.sdk.openadsdk.api.config.signal.SignalStrategy getSignalStrategy() {
        return signalStrategy;
    }

    /** Whether the host lets the SDK show its own dialogs; the given default until the host says. */
    public boolean isAllowed(boolean defaultValue) {
        Boolean allowed = dialogAllowed;
        return allowed == null ? defaultValue : allowed;
    }

    /** What the host lets the SDK know of the user's location (nothing until the host hands a controller in). */
    public com.bytedance.sdk.openadsdk.api.settings.privacy.PrivacyController getPrivacyController() {
        return privacyController;
    }

    /** Whether the host handed in a privacy config (its vendor list as a JSON array). */
    public boolean hasPrivacyConfig() {
        return privacyConfig != null;
    }

    public String getPrivacyConfig() {
        return privacyConfig;
    }

    /** The host app's, the SDK's and extra info the host handed in for the device report; null until then. */
    public JSONObject getAppInfo() {
        return appInfo;
    }

    public JSONObject getSdkInfo() {
        return sdkInfo;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    /** Whether the security library's event collection is off. */
    public boolean isArmorDisabled() {
        return armorDisabled;
    }

    /** Whether the host lets the SDK look at the installed apps. */
    public AppListConfig getAppListConfig() {
        return appListConfig;
    }

    /** The host's permission to read the list of installed apps; off unless the host turns it on. */
    public static class AppListConfig {
        private volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class PluginNetworkConfig {
        private volatile int networkType = 2;

        public int getNetworkType(String packageName) {
            return networkType;
        }

        @Override
        public String toString() {
            return "network type " + networkType;
        }
    }

    private volatile String subChannel;

    /** The sub channel the host app set for its reports; none until it sets one. */
    public String getSubChannel() {
        return subChannel;
    }

    private volatile boolean collectEnabled = true;

    /** Whether the host lets the SDK sample the device's sensors. */
    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    /** Whether the SDK's init has finished (ReportManager sends only then, else it retries). */
    public boolean isReady() {
        return MainHandlerHolder.initDone.get();
    }

    /** The SDK's report switch once init has finished; before that the caller's default. */
    public boolean checkReady(boolean defaultValue) {
        return isReady() ? getSettings().isReportEnabled() : defaultValue;
    }

    private volatile String userId;

    /** The id of the app's user that the host started the SDK with, or null. */
    public String getUserId() {
        return userId;
    }

    private final com.bytedance.sdk.openadsdk.core.config4.TriggerState triggerState = new com.bytedance.sdk.openadsdk.core.config4.TriggerState();

    /** The plug-ins' trigger states the host reported. */
    public com.bytedance.sdk.openadsdk.core.config4.TriggerState getTriggerState() {
        return triggerState;
    }

    private volatile String appKey;
    private volatile boolean skipUpload;

    /** The app key the host started the SDK with, or null. */
    public String getAppKey() {
        return appKey;
    }

    /** Whether the host asked the SDK not to upload its collected reports when the app goes to background. */
    public boolean shouldSkipUpload() {
        return skipUpload;
    }

    private volatile Bridge adBridge;

    /** The host's plug-in manager bridge (asked whether a plug-in is supported, available, ...), or null. */
    public Bridge getAdBridge() {
        return adBridge;
    }

    /** What the host refreshes when the SDK has shown an ad (the host implements it and hands it in). */
    public interface HostController {
        void refresh();
    }

    /** Until the host hands its controller in, a show has nothing of the host's to refresh. */
    private static final HostController NO_CONTROLLER = new HostController() {
        @Override
        public void refresh() {
        }
    };

    /** Made after the defaults above (no location, no signals, no controller), which its fields start from. */
    private static final BridgeManager INSTANCE = new BridgeManager();

    private volatile HostController controller = NO_CONTROLLER;

    public HostController getController() {
        return controller;
    }

    /** The state the host reports of the plug-in it loads for the SDK (4 and 5: not usable); no host loader reports here, so 0. */
    public static class PluginStatus {
        public int getStatus() {
            return 0;
        }
    }

    private final PluginStatus pluginStatus = new PluginStatus();

    public PluginStatus getPluginStatus() {
        return pluginStatus;
    }

    /** The SDK asks the host to load a plug-in: its app id is kept as that plug-in's config (the url and extra are for the host's loader). */
    public void registerPlugin(String key, String appId, String url, Object extra) {
        putPluginConfig(key, appId);
    }

    /** The plug-in configuration the host hands in; none is handed in here, so null. */
    public com.bytedance.sdk.openadsdk.api.plugin.config.PluginConfig getConfig() {
        return null;
    }

    /** The host's environment object that plug-in calls carry; none is handed in here, so null. */
    public Object getEnvironment() {
        return null;
    }

    /** The host's callback parameter that live-room callbacks carry back to it; none is handed in here, so null. */
    public String getCallbackParam() {
        return null;
    }

    private volatile com.bytedance.sdk.openadsdk.core.util.ActivityTracker activityTracker;

    /** The SDK's tracker of the app's activities, registered with the Application on first use (null before the SDK has a context). */
    public com.bytedance.sdk.openadsdk.core.util.ActivityTracker getActivityTracker() {
        if (activityTracker == null) {
            synchronized (this) {
                android.content.Context context = SdkContext.getContext();
                if (activityTracker == null && context != null) {
                    activityTracker = new com.bytedance.sdk.openadsdk.core.util.ActivityTracker();
                    ((android.app.Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(activityTracker);
                }
            }
        }
        return activityTracker;
    }

    /** Whether the activity is the app's resumed one (the SDK's tracker saw it resume and not yet pause away). */
    public boolean isForegroundActivity(android.app.Activity activity) {
        com.bytedance.sdk.openadsdk.core.util.ActivityTracker tracker = getActivityTracker();
        return tracker != null && tracker.isActivityResumed(activity);
    }

    /**
     * A splash of the SDK has ended (closed by countdown, skip or the user) and no longer holds the
     * screen (SplashPresenter). Nothing in the program reads the flag, so it is not kept.
     */
    public void setSplashClosed(boolean splashClosed) {
    }

    /** Whether the app has no activity in the foreground now (the SDK's tracker saw its last one stop). */
    public boolean isAppInBackground() {
        com.bytedance.sdk.openadsdk.core.util.ActivityTracker tracker = getActivityTracker();
        return tracker != null && tracker.isInBackground();
    }

    /** The app's resumed activity as the SDK's tracker saw it, or null. */
    public android.app.Activity getCurrentActivity() {
        com.bytedance.sdk.openadsdk.core.util.ActivityTracker tracker = getActivityTracker();
        java.lang.ref.WeakReference<android.app.Activity> ref = tracker == null ? null : tracker.getResumedActivityRef();
        return ref == null ? null : ref.get();
    }
}
