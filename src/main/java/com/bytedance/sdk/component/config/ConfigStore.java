/*
 * Holds one slot's network configuration, builds it from JSON, saves it to that slot's
 * SharedPreferences and reads it back. applyConfig takes a server response, can merge matching
 * per-host entries into a nested object, and parses the result through parseConfig. It swaps in
 * the new config only when parsing succeeds, then stores either the applied JSON or the default
 * string and reports the same value to StatsReporter. loadConfig restores from the stored string
 * and fetchConfig from StatsReporter; like applyConfig on a successful parse, both keep the
 * current config when parsing yields null. Every preference write and report pair runs under one
 * static lock.
 */
package com.bytedance.sdk.component.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.diagnostics.StatsReporter;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigStore {

    /**
     * Static, so the lock is shared by every instance; it keeps each preference write together
     * with its matching StatsReporter report.
     */
    private static final Object LOCK = new Object();
    
    private Context context;
    /**
     * Picks the limiter from RequestRegistry, and that limiter supplies the preferences file name
     * used for every read and write here.
     */
    private int slot;
    /**
     * When false, applyConfig and loadConfig return at once; fetchConfig does not check it.
     */
    private boolean enabled;
    /**
     * Starts as a default NetworkConfig and is only ever replaced by a non-null value, so
     * getConfig never returns null.
     */
    private NetworkConfig config;

    public ConfigStore(Context context, boolean enabled, int slot) {
        this.enabled = true;
        this.context = context;
        this.enabled = enabled;
        this.slot = slot;
        this.config = new NetworkConfig();
    }

    /**
     * Applies a server response. Apart from the disabled early return, each path ends by writing
     * one string under the same preference key, which loadConfig later reads.
     */
    public void applyConfig(JSONObject data) {
        if (!enabled) {
            Logger2.debug(decrypt_string.decrypt(new int[]{20060, 8, 18, 31, 31, 51, 50, 58, 53, 59, 20, 61, 50, 56, 48, 57, 46}),
                     decrypt_string.decrypt(new int[]{38758, 14, 7, 8, 2, 10, 3, 37, 9, 8, 0, 15, 1, 37, 14, 7, 8, 1, 3, 2, 92, 70, 8, 9, 70, 11, 7, 15, 8, 54, 20, 9, 5}));
            return;
        }
        // Runs before the try block, so host hits are cleared even when the response later fails
        // to parse.
        RequestRegistry.getInstance().getLimiter(this.slot).clearHostHits();

        // Stored and reported whenever no parsed configuration is applied, including the error
        // path.
        String defaultConfig = decrypt_string.decrypt(new int[]{63685});
        // Set only when a parsed configuration replaced the current one; otherwise the default is persisted
        String appliedConfig = null;
        
        try {
            // A local flag that shadows the field of the same name; a missing key reads as 0, so
            // the flag is false.
            boolean enabled = data.optInt(decrypt_string.decrypt(new int[]{16395, 127, 127, 101, 110, 127, 84, 126, 121, 103, 84, 111, 98, 120, 123, 106, 127, 104, 99, 110, 121, 84, 110, 101, 106, 105, 103, 110, 111}), 0) > 0;
            
            JSONArray hostList = data.optJSONArray(decrypt_string.decrypt(new int[]{9120, 212, 212, 206, 197, 212, 255, 196, 201, 211, 208, 193, 212, 195, 200, 255, 193, 195, 212, 201, 207, 206, 211}));
            JSONObject mergedConfig = null;
            
            // Per-host merging needs all three conditions: the slot's limiter is enabled, the flag
            // is set, and the list is present.
            if (RequestRegistry.getInstance().getLimiter(this.slot).isEnabled() && enabled && hostList != null) {
                ArrayList<JSONObject> configList = new ArrayList<>();
                
                for (int i = 0; i < hostList.length(); i++) {
                    // A non-object element or a missing nested object throws here, and the outer
                    // catch then resets the config and stores the default.
                    JSONObject item = (JSONObject) hostList.get(i);
                    JSONObject content = item.getJSONObject(decrypt_string.decrypt(new int[]{34355, 67, 82, 65, 82, 94}));
                    
                    // The fallback value applies when the entry has no type field; only entries
                    // whose type equals the expected value contribute.
                    String type = content.optString(decrypt_string.decrypt(new int[]{62279, 52, 34, 53, 49, 46, 36, 34, 24, 41, 38, 42, 34}), decrypt_string.decrypt(new int[]{33295}));
                    if (type.equals(decrypt_string.decrypt(new int[]{11750, 143, 130, 133, 185, 149, 131, 138, 131, 133, 146, 143, 137, 136}))) {
                        configList.add(content.getJSONObject(decrypt_string.decrypt(new int[]{30477, 126, 121, 127, 108, 121, 104, 106, 116, 82, 100, 99, 107, 98})));
                    }
                }
                
                // Later entries overwrite earlier ones on the same key: merging {a:1} and then
                // {a:2, b:3} leaves a with the second entry's value, plus b.
                if (!configList.isEmpty()) {
                    mergedConfig = new JSONObject();
                    for (JSONObject item : configList) {
                        Iterator<String> keys = item.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            mergedConfig.put(key, item.getString(key));
                        }
                    }
                }
            }
            
            JSONObject networkConfig = data.optJSONObject(decrypt_string.decrypt(new int[]{27554, 214, 204, 193, 253, 193, 205, 204, 196, 203, 197}));
            // If neither object exists, networkConfig stays null. parseConfig(null) then fails
            // inside its own try and returns null, so the current config is kept and the default
            // string is stored.
            if (networkConfig != null || mergedConfig != null) {
                if (networkConfig == null) {
                    networkConfig = new JSONObject();
                    // With only merged host data, it is wrapped under this key in a fresh object
                    // so parseConfig sees the same shape as a full response.
                    networkConfig.put(decrypt_string.decrypt(new int[]{61263, 39, 32, 60, 59, 16, 61, 42, 63, 35, 46, 44, 42, 16, 34, 46, 63}), mergedConfig);
                } else if (mergedConfig != null) {
                    // With both present, the merged data is put into the server's object under the
                    // same key, replacing any value already there.
                    networkConfig.put(decrypt_string.decrypt(new int[]{56819, 155, 156, 128, 135, 172, 129, 150, 131, 159, 146, 144, 150, 172, 158, 146, 131}), mergedConfig);
                }
            } else {
                Logger2.info(decrypt_string.decrypt(new int[]{12749, 153, 131, 142, 142, 162, 163, 171, 164, 170, 133, 172, 163, 169, 161, 168, 191}), decrypt_string.decrypt(new int[]{29725, 61, 105, 115, 126, 61, 117, 114, 110, 105, 66, 111, 120, 109, 113, 124, 126, 120, 66, 112, 124, 109, 61, 126, 114, 115, 123, 116, 122, 61, 116, 110, 61, 115, 104, 113, 113}));
            }
            
            NetworkConfig parsedConfig = parseConfig(networkConfig);
            Logger2.debug(decrypt_string.decrypt(new int[]{26377, 93, 71, 74, 74, 102, 103, 111, 96, 110, 65, 104, 103, 109, 101, 108, 123}), 
                     decrypt_string.decrypt(new int[]{3602, 122, 115, 124, 118, 126, 119, 81, 125, 124, 116, 123, 117, 81, 122, 115, 124, 117, 119, 118, 62, 50, 124, 119, 101, 81, 125, 124, 116, 123, 117, 40, 50}) + (parsedConfig != null ? parsedConfig.toString() : decrypt_string.decrypt(new int[]{28042, 228, 255, 230, 230})));
            
            // A non-null result means networkConfig was non-null, so its text can be stored for
            // loadConfig to restore.
            if (parsedConfig != null) {
                this.config = parsedConfig;
                appliedConfig = networkConfig.toString();
            }

        } catch (Throwable error) {
            // Unlike a null parse, an exception drops any previously applied config in favour of a
            // fresh default.
            try {
                error.printStackTrace();
                this.config = new NetworkConfig();
            } catch (Throwable failure) {
                synchronized (LOCK) {
                    context.getSharedPreferences(RequestRegistry.getInstance().getLimiter(this.slot).getPrefsName(), 0)
                            .edit().putString(decrypt_string.decrypt(new int[]{57109, 97, 123, 118, 74, 118, 122, 123, 115, 124, 114, 74, 102, 97, 103}), defaultConfig).apply();
                    StatsReporter.reportEvent(context, 1, defaultConfig, this.slot);
                }
                throw failure;
            }
            synchronized (LOCK) {
                context.getSharedPreferences(RequestRegistry.getInstance().getLimiter(this.slot).getPrefsName(), 0)
                        .edit().putString(decrypt_string.decrypt(new int[]{51186, 134, 156, 145, 173, 145, 157, 156, 148, 155, 149, 173, 129, 134, 128}), defaultConfig).apply();
                StatsReporter.reportEvent(context, 1, defaultConfig, this.slot);
            }
            return;
        }

        // Success path: the JSON that produced the current config is stored and reported, so a
        // later loadConfig rebuilds the same settings.
        if (appliedConfig != null) {
            synchronized (LOCK) {
                context.getSharedPreferences(RequestRegistry.getInstance().getLimiter(this.slot).getPrefsName(), 0)
                        .edit().putString(decrypt_string.decrypt(new int[]{57111, 99, 121, 116, 72, 116, 120, 121, 113, 126, 112, 72, 100, 99, 101}), 
                                         appliedConfig).apply();
                StatsReporter.reportEvent(context, 1, appliedConfig, this.slot);
            }
            return;
        }

        // Reached when nothing was applied; this overwrites any configuration stored earlier.
        synchronized (LOCK) {
            context.getSharedPreferences(RequestRegistry.getInstance().getLimiter(this.slot).getPrefsName(), 0)
                    .edit().putString(decrypt_string.decrypt(new int[]{10073, 45, 55, 58, 6, 58, 54, 55, 63, 48, 62, 6, 42, 45, 43}), defaultConfig).apply();
            StatsReporter.reportEvent(context, 1, defaultConfig, this.slot);
        }
    }

    /**
     * Restores the config saved by applyConfig. A missing or empty value only logs and keeps the
     * current config.
     */
    public void loadConfig() {
        if (!enabled) return;

        String configData = context.getSharedPreferences(RequestRegistry.getInstance().getLimiter(slot).getPrefsName(), 0)
                .getString(decrypt_string.decrypt(new int[]{49395, 135, 157, 144, 172, 144, 156, 157, 149, 154, 148, 172, 128, 135, 129}), null);

        if (TextUtils.isEmpty(configData)) {
            Logger2.debug(decrypt_string.decrypt(new int[]{16691, 103, 125, 112, 112, 92, 93, 85, 90, 84, 123, 82, 93, 87, 95, 86, 65}), 
                     decrypt_string.decrypt(new int[]{41891, 207, 204, 194, 199, 239, 204, 192, 194, 207, 224, 204, 205, 197, 202, 196, 153, 131, 205, 204, 131, 198, 219, 202, 208, 215, 198, 199}));
            return;
        }

        try {
            // Malformed JSON throws into the catch below, and the config stays as it was.
            NetworkConfig parsedConfig = parseConfig(new JSONObject(configData));
            if (parsedConfig != null) {
                this.config = parsedConfig;
            }
            Logger2.debug(decrypt_string.decrypt(new int[]{16691, 103, 125, 112, 112, 92, 93, 85, 90, 84, 123, 82, 93, 87, 95, 86, 65}), 
                     decrypt_string.decrypt(new int[]{18460, 112, 115, 125, 120, 80, 115, 127, 125, 112, 95, 115, 114, 122, 117, 123, 38, 60}) + (parsedConfig != null ? parsedConfig.toString() : decrypt_string.decrypt(new int[]{23807, 145, 138, 147, 147})));
        } catch (Throwable error) {
            error.printStackTrace();
            Logger2.debug(decrypt_string.decrypt(new int[]{16691, 103, 125, 112, 112, 92, 93, 85, 90, 84, 123, 82, 93, 87, 95, 86, 65}), 
                     decrypt_string.decrypt(new int[]{26459, 55, 52, 58, 63, 23, 52, 56, 58, 55, 24, 52, 53, 61, 50, 60, 97, 123, 62, 35, 56, 62, 43, 47, 97, 123}) + error.getMessage());
        }
    }

    /**
     * Reads the config from StatsReporter for this slot instead of preferences. It ignores the
     * enabled flag and stores nothing.
     */
    public void fetchConfig() {
        try {
            String configData = StatsReporter.fetchValue(context, 1, slot);
            if (!TextUtils.isEmpty(configData)) {
                NetworkConfig parsedConfig = parseConfig(new JSONObject(configData));
                Logger2.debug(decrypt_string.decrypt(new int[]{52667, 239, 245, 248, 248, 212, 213, 221, 210, 220, 243, 218, 213, 223, 215, 222, 201}), 
                         decrypt_string.decrypt(new int[]{1606, 42, 41, 39, 34, 10, 41, 37, 39, 42, 5, 41, 40, 32, 47, 33, 0, 41, 52, 9, 50, 46, 35, 52, 22, 52, 41, 37, 35, 53, 53, 106, 102, 37, 41, 40, 32, 47, 33, 124, 102}) + (parsedConfig != null ? parsedConfig.toString() : decrypt_string.decrypt(new int[]{33727, 209, 202, 211, 211})));
                
                // Same rule as the other loaders: the current config is replaced only by a
                // non-null parse.
                if (parsedConfig != null) {
                    this.config = parsedConfig;
                }
                return;
            }
            
            Logger2.debug(decrypt_string.decrypt(new int[]{52667, 239, 245, 248, 248, 212, 213, 221, 210, 220, 243, 218, 213, 223, 215, 222, 201}), 
                     decrypt_string.decrypt(new int[]{52792, 84, 87, 89, 92, 116, 87, 91, 89, 84, 123, 87, 86, 94, 81, 95, 126, 87, 74, 119, 76, 80, 93, 74, 104, 74, 87, 91, 93, 75, 75, 20, 24, 92, 89, 76, 89, 24, 93, 85, 72, 76, 65}));
        } catch (Throwable error) {
            Logger2.debug(decrypt_string.decrypt(new int[]{52667, 239, 245, 248, 248, 212, 213, 221, 210, 220, 243, 218, 213, 223, 215, 222, 201}), 
                     decrypt_string.decrypt(new int[]{44762, 182, 181, 187, 190, 150, 181, 185, 187, 182, 153, 181, 180, 188, 179, 189, 156, 181, 168, 149, 174, 178, 191, 168, 138, 168, 181, 185, 191, 169, 169, 246, 250, 191, 162, 185, 191, 170, 174, 224, 250}) + error.getMessage());
        }
    }

    /**
     * Returns the live instance held by this store; it is never null.
     */
    public NetworkConfig getConfig() {
        return config;
    }

    /**
     * Builds a fresh NetworkConfig starting from its defaults, so any key missing from data keeps
     * its default. Any exception, such as null data or a value of the wrong type for getInt or
     * getJSONArray, makes the whole parse return null.
     */
    private NetworkConfig parseConfig(JSONObject data) {
        try {
            NetworkConfig config = new NetworkConfig();

            if (data.has(decrypt_string.decrypt(new int[]{60700, 112, 115, 127, 125, 112, 67, 121, 114, 125, 126, 112, 121}))) {
                // Any non-zero integer turns the flag on; a value that cannot be read as an int
                // aborts the parse.
                config.debug = data.getInt(decrypt_string.decrypt(new int[]{60700, 112, 115, 127, 125, 112, 67, 121, 114, 125, 126, 112, 121})) != 0;
            }

            if (data.has(decrypt_string.decrypt(new int[]{44065, 81, 83, 78, 67, 68, 126, 68, 79, 64, 67, 77, 68}))) {
                config.logEnabled = data.getInt(decrypt_string.decrypt(new int[]{44065, 81, 83, 78, 67, 68, 126, 68, 79, 64, 67, 77, 68})) != 0;
            }

            // Present but empty gives an empty map, while an absent key gives null; callers can
            // tell these two cases apart.
            if (data.has(decrypt_string.decrypt(new int[]{25696, 12, 15, 3, 1, 12, 63, 8, 15, 19, 20, 63, 6, 9, 12, 20, 5, 18}))) {
                JSONArray intHeaders = data.getJSONArray(decrypt_string.decrypt(new int[]{25696, 12, 15, 3, 1, 12, 63, 8, 15, 19, 20, 63, 6, 9, 12, 20, 5, 18}));
                HashMap<String, Integer> intHeaderMap = new HashMap<>();
                if (intHeaders.length() > 0) {
                    for (int j = 0; j < intHeaders.length(); j++) {
                        String key = intHeaders.getString(j);
                        if (!TextUtils.isEmpty(key)) {
                            // Each name maps to 0 and empty names are skipped: ["x", "", "y"]
                            // becomes {x:0, y:0}.
                            intHeaderMap.put(key, 0);
                        }
                    }
                }
                config.intHeaders = intHeaderMap;
            } else {
                config.intHeaders = null;
            }

            // Absent gives null, and present gives a map that may be empty.
            if (data.has(decrypt_string.decrypt(new int[]{35436, 4, 3, 31, 24, 51, 30, 9, 28, 0, 13, 15, 9, 51, 1, 13, 28}))) {
                JSONObject stringHeaders = data.getJSONObject(decrypt_string.decrypt(new int[]{35436, 4, 3, 31, 24, 51, 30, 9, 28, 0, 13, 15, 9, 51, 1, 13, 28}));
                Map<String, String> stringHeaderMap = new HashMap<>();
                if (stringHeaders.length() > 0) {
                    Iterator<String> keys = stringHeaders.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = stringHeaders.getString(key);
                        // Entries with an empty key or empty value are dropped rather than stored.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            stringHeaderMap.put(key, value);
                        }
                    }
                }
                config.stringHeaders = stringHeaderMap;
            } else {
                config.stringHeaders = null;
            }

            // Each optInt uses the field's current default as its fallback, so a missing or
            // non-numeric value leaves that default unchanged.
            config.maxConnections = data.optInt(decrypt_string.decrypt(new int[]{60365, 191, 168, 188, 146, 185, 162, 146, 174, 163, 185}), config.maxConnections);
            config.minThreads = data.optInt(decrypt_string.decrypt(new int[]{17889, 147, 132, 144, 190, 149, 142, 190, 128, 145, 136, 190, 130, 143, 149}), config.minThreads);
            config.maxThreads = data.optInt(decrypt_string.decrypt(new int[]{7795, 1, 22, 2, 44, 7, 28, 44, 26, 3, 44, 16, 29, 7}), config.maxThreads);
            config.queueSize = data.optInt(decrypt_string.decrypt(new int[]{49049, 235, 252, 232, 198, 252, 235, 235, 198, 250, 247, 237}), config.queueSize);
            config.corePoolSize = data.optInt(decrypt_string.decrypt(new int[]{39104, 178, 165, 177, 159, 165, 178, 178, 159, 161, 176, 169, 159, 163, 174, 180}), config.corePoolSize);
            config.keepAliveSeconds = data.optInt(decrypt_string.decrypt(new int[]{39113, 187, 172, 184, 150, 172, 187, 187, 150, 160, 185, 150, 170, 167, 189}), config.keepAliveSeconds);
            config.cacheSeconds = data.optInt(decrypt_string.decrypt(new int[]{32067, 54, 51, 39, 34, 55, 38, 28, 42, 45, 55, 38, 49, 53, 34, 47}), config.cacheSeconds);
            config.timeoutSeconds = data.optInt(decrypt_string.decrypt(new int[]{4943, 58, 63, 43, 46, 59, 42, 16, 61, 46, 33, 43, 32, 34, 16, 61, 46, 33, 40, 42}), config.timeoutSeconds);
            // optString falls back to the default proxy host when the key is absent.
            config.proxyHost = data.optString(decrypt_string.decrypt(new int[]{1885, 53, 41, 41, 45, 2, 62, 50, 57, 56, 2, 63, 49, 60, 62, 54}), config.proxyHost);

            return config;
        } catch (Throwable error) {
            error.printStackTrace();
            return null;
        }
    }
}
