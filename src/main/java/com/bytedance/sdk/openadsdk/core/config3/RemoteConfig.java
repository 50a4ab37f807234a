/*
 * Keeps two process-wide ConfigItem settings in static fields and moves them between a server
 * response, a KeyValueStore and callers. applyJson replaces either item from a nested JSON object.
 * saveConfigs persists the non-null items as JSON strings, and loadConfigs reads them back, so
 * nothing reaches the store until saveConfigs is called. The getters never return null; when a
 * slot is empty they hand out a fresh default item.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    private static ConfigItem primaryConfig;
    private static ConfigItem secondaryConfig;

    /**
     * Each stored string is parsed on its own. A JSONException is ignored and leaves that slot
     * holding whatever it held before, so a bad primary entry does not stop the secondary one from
     * loading.
     */
    public static void loadConfigs(KeyValueStore keyValueStore) {
        String uniqueKey = decrypt_string.decrypt(new int[]{26581});
        // 1. 主要配置项
        String json = keyValueStore.getString(decrypt_string.decrypt(new int[]{52675, 160, 162, 160, 171, 166, 156, 176, 183, 177, 162, 183, 166, 164, 186, 156, 177, 166, 180, 162, 177, 167}), uniqueKey);
        try {
            JSONObject jsonObject = new JSONObject(json);
            primaryConfig = new ConfigItem(jsonObject);
        } catch (JSONException ignored) {

        }

        // 2. 次要配置项
        json = keyValueStore.getString(decrypt_string.decrypt(new int[]{36748, 239, 237, 239, 228, 233, 211, 255, 248, 254, 237, 248, 233, 235, 245, 211, 234, 249, 224, 224}), uniqueKey);
        try {
            JSONObject jsonObject = new JSONObject(json);
            secondaryConfig = new ConfigItem(jsonObject);
        } catch (JSONException ignored) {

        }
    }

    public static void saveConfigs(KeyValueStore keyValueStore) {
        if (primaryConfig != null) {
            String jsonString = primaryConfig.toJsonString();
            keyValueStore.putString(decrypt_string.decrypt(new int[]{60136, 139, 137, 139, 128, 141, 183, 155, 156, 154, 137, 156, 141, 143, 145, 183, 154, 141, 159, 137, 154, 140}), jsonString);
        }
        if (secondaryConfig != null) {
            String jsonString = secondaryConfig.toJsonString();
            keyValueStore.putString(decrypt_string.decrypt(new int[]{49909, 150, 148, 150, 157, 144, 170, 134, 129, 135, 148, 129, 144, 146, 140, 170, 147, 128, 153, 153}), jsonString);
        }
    }

    public static ConfigItem getPrimaryConfig() {
        // The fallback is built from an empty JSONObject rather than null, so it carries the opt
        // defaults from the constructor. It is created anew on each call and never stored in the
        // static field.
        return primaryConfig == null ? new ConfigItem(new JSONObject()) : primaryConfig;
    }

    public static ConfigItem getSecondaryConfig() {
        return secondaryConfig == null ? new ConfigItem(new JSONObject()) : secondaryConfig;
    }

    /**
     * Only slots whose nested object is present are replaced; a missing outer or inner object
     * leaves the current item in place. The new values live only in memory until saveConfigs runs.
     */
    public static void applyJson(JSONObject json) {
        JSONObject adConfig = json.optJSONObject(decrypt_string.decrypt(new int[]{26114, 99, 114, 114, 93, 97, 109, 111, 111, 109, 108, 93, 97, 109, 108, 100, 107, 101}));
        if (adConfig != null) {
            JSONObject primaryJson = adConfig.optJSONObject(decrypt_string.decrypt(new int[]{63392, 195, 193, 195, 200, 197, 255, 211, 212, 210, 193, 212, 197, 199, 217, 255, 210, 197, 215, 193, 210, 196}));
            if (primaryJson != null) {
                primaryConfig = new ConfigItem(primaryJson);
            }
            JSONObject secondaryJson = adConfig.optJSONObject(decrypt_string.decrypt(new int[]{35593, 106, 104, 106, 97, 108, 86, 122, 125, 123, 104, 125, 108, 110, 112, 86, 111, 124, 101, 101}));
            if (secondaryJson != null) {
                secondaryConfig = new ConfigItem(secondaryJson);
            }
        }
    }

    /**
     * Holds one group of integer and boolean settings. Passing null leaves every field at the Java
     * default of 0 or false, which differs from the defaults applied to a JSON object that lacks
     * the keys.
     */
    public static class ConfigItem {
        private int level;
        private int interval;
        private int limit;
        private int retries;
        private int mode;
        private boolean active;

        public ConfigItem(JSONObject json) {
            if (json == null) {
                return;
            }
            // An absent or unconvertible key falls back to the second argument, so an empty object
            // gives level 1, interval 1, limit -1, retries 1, mode 0 and active false.
            level = json.optInt(decrypt_string.decrypt(new int[]{37686, 81, 83, 66, 105, 66, 79, 70, 83}), 1);
            interval = json.optInt(decrypt_string.decrypt(new int[]{32151, 250, 246, 239, 200, 244, 248, 226, 249, 227}), 1);
            limit = json.optInt(decrypt_string.decrypt(new int[]{60840, 219, 220, 218, 201, 220, 205, 207, 209, 247, 220, 209, 216, 205}), -1);
            retries = json.optInt(decrypt_string.decrypt(new int[]{55319, 100, 99, 120, 101, 114, 72, 99, 110, 103, 114}), 1);
            mode = json.optInt(decrypt_string.decrypt(new int[]{61562, 21, 20, 22, 19, 20, 31, 37, 14, 19, 23, 31, 21, 15, 14}), 0);
            active = json.optBoolean(decrypt_string.decrypt(new int[]{1343, 90, 81, 94, 93, 83, 90}), false);
        }

        /**
         * Any exception is swallowed, and whatever was put before it is still returned as the JSON
         * string.
         */
        public String toJsonString() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{59592, 175, 173, 188, 151, 188, 177, 184, 173}), level);
                json.put(decrypt_string.decrypt(new int[]{30396, 209, 221, 196, 227, 223, 211, 201, 210, 200}), interval);
                json.put(decrypt_string.decrypt(new int[]{45100, 95, 88, 94, 77, 88, 73, 75, 85, 115, 88, 85, 92, 73}), limit);
                json.put(decrypt_string.decrypt(new int[]{48414, 109, 106, 113, 108, 123, 65, 106, 103, 110, 123}), retries);
                json.put(decrypt_string.decrypt(new int[]{2901, 58, 59, 57, 60, 59, 48, 10, 33, 60, 56, 48, 58, 32, 33}), mode);
                json.put(decrypt_string.decrypt(new int[]{58463, 58, 49, 62, 61, 51, 58}), active);
            } catch (Exception ignored) {

            }
            return json.toString();
        }

        public int getLevel() {
            return level;
        }

        public int getInterval() {
            return interval;
        }

        public int getLimit() {
            return limit;
        }

        public int getRetries() {
            return retries;
        }

        public int getMode() {
            return mode;
        }

        public boolean isActive() {
            return active;
        }
    }
}
