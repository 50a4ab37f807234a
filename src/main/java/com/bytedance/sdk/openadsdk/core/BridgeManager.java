package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the SDK knows of the plug-ins its host carries. Minimal: only the members the plug-in
 * installer and the page bridges use; the SDK runtime fills the versions from its host.
 */
public class BridgeManager {
    private static final BridgeManager INSTANCE = new BridgeManager();
    private final JSONObject pluginVersions = new JSONObject();
    private final Map<String, String> pluginConfigs = new ConcurrentHashMap<>();
    private final PluginNetworkConfig networkConfig = new PluginNetworkConfig();
    private volatile boolean debugEnabled;

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    /** Whether the host started the SDK in debug mode. */
    public boolean isDebugEnabled() {
        return debugEnabled;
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

    private volatile boolean enabled;
    private final JSONObject showParam = new JSONObject();

    /** Whether the host lets a page show and remove its own web view (off unless it says so). */
    public boolean isEnabled(Context context) {
        return enabled && context != null;
    }

    /** How the host wants a web view shown again. */
    public JSONObject getShowParam() {
        return showParam;
    }

    /** On which networks plug-ins may be downloaded: 1 Wi-Fi only, 2 any, 3 none. */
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
}
