/*
 * Resolves per-download configuration values from a per-download JSON object layered over a global
 * JSON object supplied by DownloadManager. Instances are cached by download id in a SizedCache
 * that is always accessed inside synchronized(cache), and the most recently returned instance is
 * kept in lastSettings as a lock-free shortcut. Typed getters read the per-download object unless
 * the key is absent or marked overridden in globalSettings, then fall back to the global object.
 * getBoolean instead walks a nested per-download object, a per-download catch-all flag, the global
 * overrides object and a global catch-all flag. The static global fields are filled at class load
 * by loadGlobalSettings and are replaced whenever it is called again.
 */
package com.ss.android.socialbase.downloader.settings;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.SizedCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSettings {

    /**
     * Maps a download id to its settings instance. Every read, write and iteration is wrapped in
     * synchronized(cache).
     */
    private final static SizedCache<Integer, DownloadSettings> cache = new SizedCache<>(16, 16);
    /**
     * A single-entry shortcut read and written outside the cache lock. obtain and ofJson return it
     * directly when its id or JSON object matches.
     */
    private static DownloadSettings lastSettings;
    /**
     * Wraps no JSON, so every typed getter goes straight to the global object and getBoolean
     * consults only the global overrides. It is shared by all callers that have no usable
     * per-download data.
     */
    private static final DownloadSettings emptySettings = new DownloadSettings(null);

    private final JSONObject settings;
    private final JSONObject specificSettings;
    private final Boolean enabledFlag;

    /**
     * Keys that this object maps to 1 count as overridden, and isOverridden then makes getters
     * skip the per-download layer for them.
     */
    private static JSONObject globalSettings;
    private static boolean globalDisabled;
    /**
     * The global catch-all answer for getBoolean when the overrides object lacks the key. It stays
     * null, meaning no catch-all, unless the overrides object defines the flag key.
     */
    private static Boolean globalFlag;
    private static JSONObject globalOverrides;

    static {
        // Runs once at class load, so the global fields are populated before any instance is built
        // or looked up.
        loadGlobalSettings();
    }

    /**
     * Not final. obtain and bindJson reassign it to the id last used to reach the instance, and
     * instances built in ofJson keep the default 0 until then.
     */
    private int downloadId;

    public static void loadGlobalSettings() {
        JSONObject jsonObject;
        jsonObject = DownloadManager.getDownloadSettings();
        // Only an explicit value of 1 disables per-download settings. A missing key defaults to 0
        // and leaves them enabled.
        globalDisabled = jsonObject.optInt(decrypt_string.decrypt(new int[]{5422, 74, 71, 93, 79, 76, 66, 75, 113, 90, 79, 93, 69, 113, 93, 75, 90, 90, 71, 64, 73}), 0) == 1;
        globalSettings = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{25882, 126, 115, 105, 123, 120, 118, 127, 126, 69, 110, 123, 105, 113, 69, 113, 127, 99, 105}));

        JSONObject globalOverrides = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{13908, 54, 33, 51, 50, 61, 44}));
        Boolean globalFlag = null;
        // The flag is derived only when the key exists, so an overrides object without it leaves
        // globalFlag null. getBoolean then falls through to the caller's default.
        if (globalOverrides != null && globalOverrides.has(decrypt_string.decrypt(new int[]{20698, 190, 191, 188, 187, 175, 182, 174}))) {
            globalFlag = globalOverrides.optInt(decrypt_string.decrypt(new int[]{20698, 190, 191, 188, 187, 175, 182, 174}), 0) == 1;
        }
        // Both statics are replaced together from the fresh JSON, discarding whatever earlier
        // calls had stored in them.
        DownloadSettings.globalOverrides = globalOverrides;
        DownloadSettings.globalFlag = globalFlag;
    }

    private DownloadSettings(JSONObject settings) {
        this.settings = settings;
        final Boolean enabledFlag;
        final JSONObject specificSettings;
        // The nested object is ignored entirely when its own key is marked overridden. The
        // catch-all flag inside it is read only if it is present and its key is not overridden.
        // For example, a nested object {flag: 1} gives enabledFlag = true.
        if (settings != null && !isOverridden(decrypt_string.decrypt(new int[]{139, 233, 254, 236, 237, 226, 243}))) {
            specificSettings = settings.optJSONObject(decrypt_string.decrypt(new int[]{139, 233, 254, 236, 237, 226, 243}));
            if (specificSettings != null && specificSettings.has(decrypt_string.decrypt(new int[]{5244, 24, 25, 26, 29, 9, 16, 8})) && !isOverridden(decrypt_string.decrypt(new int[]{5244, 24, 25, 26, 29, 9, 16, 8}))) {
                enabledFlag = specificSettings.optInt(decrypt_string.decrypt(new int[]{5244, 24, 25, 26, 29, 9, 16, 8}), 0) == 1;
            } else {
                enabledFlag = null;
            }
        } else {
            specificSettings = null;
            enabledFlag = null;
        }
        this.enabledFlag = enabledFlag;
        this.specificSettings = specificSettings;
    }

    public static JSONObject getGlobalSettings() {
        return DownloadManager.getDownloadSettings();
    }

    /**
     * Creates the overrides object on first use and stores booleans as 1 or 0, matching how
     * getBoolean reads them back. A JSONException from put is swallowed.
     */
    public static void setGlobalFlag(String key, boolean newValue) {
        try {
            if (globalOverrides == null) {
                globalOverrides = new JSONObject();
            }
            globalOverrides.put(key, newValue ? 1 : 0);
        } catch (JSONException ignored) {
        }
    }

    public static DownloadSettings getDefault() {
        return emptySettings;
    }

    public static DownloadSettings getById(int id) {
        return DownloadSettings.obtain(id, null);
    }

    public static DownloadSettings getByInfo(DownloadInfo info) {
        if (info == null) {
            return emptySettings;
        }
        return DownloadSettings.obtain(info.getId(), info);
    }

    /**
     * Lookup order is lastSettings by id, then the cache, then a fresh build. The build uses the
     * given DownloadInfo, or fetches the info from Downloader when none is passed. The built
     * instance is cached even if it is emptySettings.
     */
    private static DownloadSettings obtain(int id, DownloadInfo info) {
        DownloadSettings settings = lastSettings;
        if (settings != null && settings.downloadId == id) {
            return settings;
        }
        synchronized (cache) {
            settings = cache.get(id);
        }
        if (settings == null) {
            if (info == null) {
                settings = DownloadSettings.loadFromDownloader(id);
            } else {
                settings = DownloadSettings.fromDownloadInfo(info);
            }
            synchronized (cache) {
                cache.put(id, settings);
            }
        }
        // This runs on cached and shared instances too, so emptySettings itself gets its
        // downloadId overwritten and can become lastSettings.
        settings.downloadId = id;
        lastSettings = settings;
        return settings;
    }

    public boolean isEnabled(String key) {
        return getBoolean(key, false);
    }

    /**
     * Resolution order: nested per-download key, then the per-download catch-all flag, then the
     * global overrides key, then globalFlag, then def. For example, with the key absent from the
     * nested object and enabledFlag true, this returns true even if the global overrides map the
     * key to 0. The top-level per-download object and the global settings object are never read
     * here.
     */
    public boolean getBoolean(String key, boolean def) {
        if (specificSettings != null && !isOverridden(key)) {
            // Only an int value of exactly 1 is true, so a stored 2 reads as false. The default is
            // passed as 1 or 0 so that unreadable values resolve to def.
            if (specificSettings.has(key)) return specificSettings.optInt(key, def ? 1 : 0) == 1;
            if (enabledFlag != null) {
                return enabledFlag;
            }
        }
        if (globalOverrides != null) {
            if (globalOverrides.has(key)) {
                return globalOverrides.optInt(key, def ? 1 : 0) == 1;
            }
            if (globalFlag != null) {
                return globalFlag;
            }
        }
        return def;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        // The per-download value is used only when the key exists and is not overridden. If the
        // key exists but holds an incompatible type, optInt returns def without consulting the
        // global object. The global object is fetched anew on every call.
        if (settings != null && settings.has(key) && !isOverridden(key)) {
            return settings.optInt(key, def);
        } else {
            return getGlobalSettings().optInt(key, def);
        }
    }

    public long getLong(String key, long def) {
        if (settings != null && settings.has(key) && !isOverridden(key)) {
            return settings.optLong(key, def);
        } else {
            return getGlobalSettings().optLong(key, def);
        }
    }

    public double getDouble(String key, double def) {
        if (settings != null && settings.has(key) && !isOverridden(key)) {
            return settings.optDouble(key, def);
        } else {
            return getGlobalSettings().optDouble(key, def);
        }
    }

    public String getString(String key) {
        return getString(key, decrypt_string.decrypt(new int[]{23217}));
    }

    public String getString(String key, String def) {
        if (settings != null && settings.has(key) && !isOverridden(key)) {
            return settings.optString(key, def);
        } else {
            return getGlobalSettings().optString(key, def);
        }
    }

    public JSONObject getJsonObject(String key) {
        if (settings != null && settings.has(key) && !isOverridden(key)) {
            // Can return null when the key exists but is not a JSON object. The global object is
            // not consulted in that case.
            return settings.optJSONObject(key);
        } else {
            return getGlobalSettings().optJSONObject(key);
        }
    }

    public JSONArray getJsonArray(String key) {
        if (settings != null && settings.has(key) && !isOverridden(key)) {
            return settings.optJSONArray(key);
        } else {
            return getGlobalSettings().optJSONArray(key);
        }
    }

    /**
     * A key marked 1 in globalSettings forces every getter, and the constructor, to ignore the
     * per-download value for that key.
     */
    public static boolean isOverridden(String key) {
        return globalSettings != null && globalSettings.optInt(key, 0) == 1;
    }

    public static DownloadSettings ofJson(JSONObject jsonObject) {
        // The global object is compared by identity, so per-download JSON that is the same
        // instance as the global settings is treated as empty. globalDisabled makes every
        // per-download JSON map to emptySettings.
        if (jsonObject == null || jsonObject == getGlobalSettings() || globalDisabled) {
            return emptySettings;
        }
        final DownloadSettings lastSettings = DownloadSettings.lastSettings;
        // Matching is by reference, not content. An equal but distinct JSONObject gets its own
        // instance.
        if (lastSettings != null && lastSettings.settings == jsonObject) {
            return lastSettings;
        }
        synchronized (cache) {
            for (final DownloadSettings settings : cache.values()) {
                if (settings.settings == jsonObject) {
                    return DownloadSettings.lastSettings = settings;
                }
            }
        }
        // The new instance becomes lastSettings but is not put in the cache, so only bindJson or a
        // later lookup path stores it under an id.
        return DownloadSettings.lastSettings = new DownloadSettings(jsonObject);
    }

    /**
     * Associates a JSON object with a download id. It reuses any instance already wrapping that
     * exact object, retags it with the id, makes it lastSettings and caches it under the id. Null,
     * global or disabled input is ignored.
     */
    public static void bindJson(int id, JSONObject jsonObject) {
        if (jsonObject == null || jsonObject == getGlobalSettings() || globalDisabled) {
            return;
        }
        synchronized (cache) {
            DownloadSettings ds = lastSettings;
            if (ds == null || ds.settings != jsonObject) {
                ds = null;
                // Retagging an instance found here leaves its entry under any earlier id in place,
                // so one instance can be cached under several ids.
                for (final DownloadSettings owner : cache.values()) {
                    if (owner.settings == jsonObject) {
                        owner.downloadId = id;
                        ds = owner;
                        break;
                    }
                }
                if (ds == null) {
                    ds = new DownloadSettings(jsonObject);
                    ds.downloadId = id;
                }
                lastSettings = ds;
            } else {
                ds.downloadId = id;
            }
            cache.put(id, ds);
        }
    }

    /**
     * The shortcut is cleared only when it belongs to this id, so removing another id keeps the
     * fast path for the current one.
     */
    public static void remove(int id) {
        final DownloadSettings lastSettings;
        if ((lastSettings = DownloadSettings.lastSettings) != null && lastSettings.downloadId == id) {
            DownloadSettings.lastSettings = null;
        }
        synchronized (cache) {
            cache.remove(id);
        }
    }

    /**
     * Returns emptySettings when per-download settings are disabled, when there is no app context,
     * or when the downloader has no info for the id.
     */
    private static DownloadSettings loadFromDownloader(int id){
        if (globalDisabled) {
            return emptySettings;
        }
        final Context context = DownloadManager.getAppContext();
        if (context != null) {
            final DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(id);
            if (info != null) {
                return DownloadSettings.fromDownloadInfo(info);
            }
        }
        return emptySettings;
    }

    /**
     * An empty settings string, or one that fails to parse as JSON, yields emptySettings. A parse
     * failure is printed rather than rethrown.
     */
    private static DownloadSettings fromDownloadInfo(DownloadInfo info) {
        if (globalDisabled) {
            return emptySettings;
        }
        try {
            final String str = info.getDownloadSettingString();
            if (!TextUtils.isEmpty(str)) {
                final JSONObject jsonObject = new JSONObject(str);
                return new DownloadSettings(jsonObject);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return emptySettings;
    }
}
