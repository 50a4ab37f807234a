package com.ralnevan.insight.runtime;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.upload.ReportCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The remote config: one JSON object per upload key ("key"), with "enabled", "version",
 * "anr_ignore", "all_process" and "session" fields. updateConfig takes it from the server,
 * dispatchEvents from the cache file.
 */
public final class AppRuntimeUtils {
    private static final Map<String, JSONObject> entries = new LinkedHashMap<>();
    private static volatile boolean ready;

    /** Loads entries read from the cache; a null array only marks the config as looked at. */
    public static void dispatchEvents(JSONArray events, boolean save) {
        if (events != null) {
            updateConfig(events, save);
        } else {
            ready = true;
        }
    }

    /** Replaces the entries; with save, writes them to the cache with a fresh timestamp each. */
    public static void updateConfig(JSONArray array, boolean save) {
        synchronized (entries) {
            entries.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    entries.put(entry.optString("key", String.valueOf(InsightCore.getConfig().getId())), entry);
                    if (save) {
                        ReportCache.putTimestamp(entry.optString("key", String.valueOf(InsightCore.getConfig().getId())));
                    }
                }
            }
        }
        ready = true;
        if (save) {
            ReportCache.saveEvents(array);
        }
    }

    static JSONObject getEntry(Object key) {
        synchronized (entries) {
            return entries.get(String.valueOf(key));
        }
    }

    private static JSONObject defaultEntry() {
        return getEntry(InsightCore.getConfig().getId());
    }

    public static boolean isInitialized() {
        return InsightCore.getInitTime() > 0;
    }

    public static boolean isConfigReady() {
        return ready;
    }

    public static boolean hasConfig(Object key) {
        return getEntry(key) != null;
    }

    /** Uploads are on unless the config of the default key turns them off. */
    public static boolean isEnabled() {
        JSONObject entry = defaultEntry();
        return entry == null || entry.optBoolean("enabled", true);
    }

    /** For a key: on while no config is loaded, then as its entry says (off without one). */
    public static boolean isEnabled(Object key) {
        if (!ready) {
            return true;
        }
        JSONObject entry = getEntry(key);
        return entry != null && entry.optBoolean("enabled", true);
    }

    public static boolean shouldCollectAllProcesses() {
        JSONObject entry = defaultEntry();
        return entry != null && entry.optBoolean("all_process", false);
    }

    /** Thread-name patterns to leave out of ANR blame: the first item is a label. */
    public static JSONArray getAnrIgnoreConfig() {
        JSONObject entry = defaultEntry();
        return entry == null ? null : entry.optJSONArray("anr_ignore");
    }

    public static int getConfigVersion() {
        JSONObject entry = defaultEntry();
        return entry == null ? 0 : entry.optInt("version", 0);
    }

    public static String getSessionId() {
        JSONObject entry = defaultEntry();
        return entry == null ? String.valueOf(InsightCore.getStartTime()) : entry.optString("session", String.valueOf(InsightCore.getStartTime()));
    }

    /** 0 before the config is loaded, 1 when loaded and enabled, 2 when loaded and disabled. */
    public static int getState() {
        return !ready ? 0 : isEnabled() ? 1 : 2;
    }

    /** Reads an int at a path of keys in the default entry; -1 when absent. */
    public static int queryInt(String[] path) {
        Object node = defaultEntry();
        for (String key : path) {
            if (!(node instanceof JSONObject)) {
                return -1;
            }
            node = ((JSONObject) node).opt(key);
        }
        return node instanceof Number ? ((Number) node).intValue() : -1;
    }
}
