/*
 * Holds numeric and URL cache settings parsed once from a JSON object, and exposes them mostly
 * through static accessors keyed by an AdModel. The constructor reads every field with org.json
 * opt calls, so missing or unreadable keys keep the defaults, and then hands the two URLs to
 * UgenoConfigStore.update. Each static accessor goes through settingsOf and returns its own
 * fallback when the model or its settings are absent. Flags count as on only when the stored int
 * is exactly 1. fillJson writes the fields back into a nested object inside a caller's JSON.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.openadsdk.core.ugeno.UgenoConfigStore;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheSettings {
    /**
     * The field initialisers are the values kept when the constructor gets null JSON, and each
     * optInt call below uses the same value as its fallback.
     */
    private int mode = 0;
    private int minPreload = 1;
    private int maxPreload = 1;
    private int concurrency = 1;
    private int chunkSize = 1;
    private int retryCount = 1;
    private int priority = 0;
    /**
     * autoStart, autoRetry, allowMobile, cacheEnabled and active are int flags: the accessors
     * treat only 1 as true, so 2 or -1 read as off.
     */
    private int autoStart = 0;
    private int autoRetry = 0;
    private int timeoutSeconds = 300;
    /**
     * -1 is what both a missing key and a model without settings produce through getMaxAge.
     */
    private int maxAge = -1;
    private int allowMobile = 1;
    private int prefetchCount = 1;
    private int cacheSizeMb = 30;           // in megabytes
    private int cacheEnabled = 0;
    private int active = 0;
    private int sessionLimit = 0;
    private int requestTtl = 0;

    /**
     * These stay null only when the constructor gets null JSON; otherwise optString gives an empty
     * string for a missing key.
     */
    private String baseUrl;
    private String fallbackUrl;

    /**
     * A null argument returns before any read, which leaves every default in place and skips
     * UgenoConfigStore.update.
     */
    public CacheSettings(JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns the fallback when the key is absent or its value can't be read as a
        // number, so a partial JSON object still yields a complete set of settings.
        this.retryCount = json.optInt(decrypt_string.decrypt(new int[]{12346, 91, 79, 78, 85, 101, 85, 74, 95, 84}), 1);
        this.priority = json.optInt(decrypt_string.decrypt(new int[]{19569, 21, 30, 6, 31, 29, 30, 16, 21, 46, 28, 30, 21, 20}), 0);
        this.autoStart = json.optInt(decrypt_string.decrypt(new int[]{55310, 111, 123, 122, 97, 81, 109, 97, 96, 122, 124, 97, 98}), 0);
        this.autoRetry = json.optInt(decrypt_string.decrypt(new int[]{55789, 140, 152, 153, 130, 178, 142, 130, 131, 153, 159, 130, 129, 178, 142, 133, 130, 130, 158, 136}), 0);
        this.timeoutSeconds = json.optInt(decrypt_string.decrypt(new int[]{38572, 205, 217, 216, 195, 243, 207, 195, 194, 216, 222, 195, 192, 243, 216, 197, 193, 201}), 300);
        this.maxAge = json.optInt(decrypt_string.decrypt(new int[]{1691, 255, 244, 236, 245, 247, 244, 250, 255, 196, 239, 226, 235, 254}), -1);
        this.allowMobile = json.optInt(decrypt_string.decrypt(new int[]{45114, 83, 92, 101, 73, 79, 73, 74, 95, 84, 94, 101, 94, 85, 77, 84, 86, 85, 91, 94}), 1);
        this.mode = json.optInt(decrypt_string.decrypt(new int[]{4443, 50, 61, 4, 40, 62, 53, 63, 4, 56, 55, 50, 56, 48}), 0);
        this.minPreload = json.optInt(decrypt_string.decrypt(new int[]{695, 211, 219, 232, 199, 216, 199, 194, 199}), 1);
        this.maxPreload = json.optInt(decrypt_string.decrypt(new int[]{63293, 80, 92, 79, 86, 88, 73, 98, 77, 82, 77, 72, 77}), 1);
        this.concurrency = json.optInt(decrypt_string.decrypt(new int[]{24807, 142, 129, 184, 151, 136, 151, 184, 139, 151}), 1);
        this.chunkSize = json.optInt(decrypt_string.decrypt(new int[]{8264, 56, 39, 56, 23, 61, 56, 23, 59, 60, 49, 36, 45, 23, 33, 44}), 1);
        this.prefetchCount = json.optInt(decrypt_string.decrypt(new int[]{2930, 22, 30, 45, 28, 23, 6, 5, 29, 0, 25}), 1);
        this.cacheSizeMb = json.optInt(decrypt_string.decrypt(new int[]{59999, 59, 51, 0, 44, 54, 37, 58}), 30);
        this.cacheEnabled = json.optInt(decrypt_string.decrypt(new int[]{45469, 244, 251, 194, 233, 242, 252, 238, 233, 194, 240, 252, 239, 246, 248, 233}), 0);
        this.active = json.optInt(decrypt_string.decrypt(new int[]{26195, 54, 61, 50, 49, 63, 54, 12, 55, 60, 36, 61, 63, 60, 50, 55, 12, 60, 35, 39}), 0);
        this.sessionLimit = json.optInt(decrypt_string.decrypt(new int[]{33101, 41, 33, 18, 62, 56, 62, 61, 40, 35, 41, 18, 61, 34, 61, 56, 61}), 0);
        this.requestTtl = json.optInt(decrypt_string.decrypt(new int[]{18503, 46, 52, 24, 50, 52, 34, 24, 40, 37, 42, 24, 36, 40, 41, 49, 34, 53, 51}), 0);
        // optString without a fallback yields an empty string, not null, for a missing key.
        this.baseUrl = json.optString(decrypt_string.decrypt(new int[]{58772, 225, 243, 241, 250, 203, 225, 230, 248}));
        this.fallbackUrl = json.optString(decrypt_string.decrypt(new int[]{27364, 145, 131, 129, 138, 187, 137, 128, 209}));
        // This runs after both URL fields are assigned, so the store receives the parsed values,
        // including empty strings for missing keys.
        UgenoConfigStore.update(baseUrl, fallbackUrl);
    }

    /**
     * Returns true only when settings exist and active is exactly 1; a null model, a model without
     * settings or any other stored value gives false.
     */
    public static boolean isEnabled(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings != null && settings.active == 1;
    }

    /**
     * Single null guard for all static accessors. A null AdModel and an AdModel without settings are
     * handled the same way.
     */
    private static CacheSettings settingsOf(AdModel adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.getCacheSettings();
    }

    /**
     * A missing model or missing settings gives 0, the same as the field default.
     */
    public static int getRequestTtl(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 0 : settings.getRequestTtl();
    }

    /**
     * Builds a short text for the model's cache state in one of three ways. With no settings it
     * returns one fixed string. A TTL of 1 together with a non-null usage time returns another
     * fixed string. Anything else joins a prefix, the TTL, a separator and usedAt. For example,
     * TTL 3 with a null usedAt yields the prefix, 3, the separator and the word null, because Java
     * string concatenation writes null that way.
     */
    public static String describe(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        if (settings == null) {
            return decrypt_string.decrypt(new int[]{41675, 168, 167, 164, 184, 174, 148, 164, 169, 166});
        }
        int ttl = settings.getRequestTtl();
        // adInfo can't be null here, because settingsOf returned settings only for a non-null
        // model.
        String usedAt = adInfo.getUsedAt();
        if (ttl == 1 && usedAt != null) {
            return decrypt_string.decrypt(new int[]{30423, 184, 167, 178, 185});
        }
        return decrypt_string.decrypt(new int[]{7609, 218, 213, 214, 202, 220, 230}) + ttl + decrypt_string.decrypt(new int[]{19024, 15}) + usedAt;
    }

    /**
     * The fallback of 1 matches the field default and the optInt fallback.
     */
    public static int getRetryCount(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 1 : settings.retryCount;
    }

    public static int getPriority(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 0 : settings.priority;
    }

    public static int getMaxAge(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? -1 : settings.maxAge;
    }

    /**
     * Only a stored 1 counts as on; with no settings the result is false, which matches the
     * default of 0.
     */
    public static boolean isAutoStart(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        if (settings == null) {
            return false;
        }
        return settings.autoStart == 1;
    }

    public static boolean isAutoRetry(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        if (settings == null) {
            return false;
        }
        return settings.autoRetry == 1;
    }

    /**
     * 300 matches both the field default and the constructor's fallback.
     */
    public static int getTimeoutSeconds(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 300 : settings.timeoutSeconds;
    }

    /**
     * With no settings this returns false, while a CacheSettings built from null JSON keeps
     * allowMobile at 1 and reports true through isAllowMobile.
     */
    public static boolean isMobileAllowed(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        if (settings == null) {
            return false;
        }
        return settings.allowMobile == 1;
    }

    public static int getMode(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 0 : settings.mode;
    }

    public static int getMinPreload(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 1 : settings.minPreload;
    }

    public static int getMaxPreload(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 1 : settings.maxPreload;
    }

    public static int getConcurrency(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 1 : settings.concurrency;
    }

    public static int getPrefetchCount(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 1 : settings.prefetchCount;
    }

    /**
     * Converts the stored megabyte count to bytes with int arithmetic: the default 30 gives 30 *
     * 1024 * 1024 = 31,457,280, and the same figure is returned when there are no settings.
     */
    public static int getCacheSizeBytes(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 30 * 1024 * 1024 : settings.cacheSizeMb * 1024 * 1024;
    }

    public static boolean isCacheEnabled(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings != null && settings.cacheEnabled == 1;
    }

    public static int getChunkSize(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 1 : settings.chunkSize;
    }

    public static int getSessionLimit(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        return settings == null ? 0 : settings.sessionLimit;
    }

    /**
     * With no settings this returns whatever decrypt_string.decrypt gives for its constant rather
     * than the field. With settings it returns the parsed value, which is empty when the key was
     * missing and null only for settings built from null JSON.
     */
    public static String getBaseUrl(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        if (settings == null) {
            return decrypt_string.decrypt(new int[]{48474});
        }
        return settings.baseUrl;
    }

    /**
     * Follows the same shape as getBaseUrl, with its own constant for the case with no settings.
     */
    public static String getFallbackUrl(AdModel adInfo) {
        CacheSettings settings = settingsOf(adInfo);
        if (settings == null) {
            return decrypt_string.decrypt(new int[]{27955});
        }
        return settings.fallbackUrl;
    }

    /**
     * The instance getters read fields directly with no fallback; the static forms above add the
     * null handling.
     */
    public int getMinPreload() {
        return minPreload;
    }

    public boolean isAllowMobile() {
        return allowMobile == 1;
    }

    public int getRequestTtl() {
        return requestTtl;
    }

    public int getSessionLimit() {
        return sessionLimit;
    }

    /**
     * Writes all twenty fields into a new object and stores it under a single key of the caller's
     * json, where org.json's put replaces any earlier value under that key. A JSONException prints
     * its trace, and because the nested object is attached last, the caller's json then gets no
     * nested entry.
     */
    public void fillJson(JSONObject json) {
        try {
            JSONObject cacheJson = new JSONObject();
            cacheJson.put(decrypt_string.decrypt(new int[]{19650, 163, 183, 182, 173, 157, 173, 178, 167, 172}), retryCount);
            cacheJson.put(decrypt_string.decrypt(new int[]{50816, 228, 239, 247, 238, 236, 239, 225, 228, 223, 237, 239, 228, 229}), priority);
            cacheJson.put(decrypt_string.decrypt(new int[]{65320, 76, 71, 95, 70, 68, 71, 73, 76, 119, 92, 81, 88, 77}), maxAge);
            cacheJson.put(decrypt_string.decrypt(new int[]{23974, 199, 211, 210, 201, 249, 197, 201, 200, 210, 212, 201, 202}), autoStart);
            cacheJson.put(decrypt_string.decrypt(new int[]{43670, 247, 227, 226, 249, 201, 245, 249, 248, 226, 228, 249, 250, 201, 245, 254, 249, 249, 229, 243}), autoRetry);
            cacheJson.put(decrypt_string.decrypt(new int[]{21772, 109, 121, 120, 99, 83, 111, 99, 98, 120, 126, 99, 96, 83, 120, 101, 97, 105}), timeoutSeconds);
            cacheJson.put(decrypt_string.decrypt(new int[]{15049, 160, 175, 150, 186, 188, 186, 185, 172, 167, 173, 150, 173, 166, 190, 167, 165, 166, 168, 173}), allowMobile);
            cacheJson.put(decrypt_string.decrypt(new int[]{26170, 83, 92, 101, 73, 95, 84, 94, 101, 89, 86, 83, 89, 81}), mode);
            cacheJson.put(decrypt_string.decrypt(new int[]{56693, 17, 25, 42, 5, 26, 5, 0, 5}), minPreload);
            cacheJson.put(decrypt_string.decrypt(new int[]{11424, 205, 193, 210, 203, 197, 212, 255, 208, 207, 208, 213, 208}), maxPreload);
            cacheJson.put(decrypt_string.decrypt(new int[]{45358, 71, 72, 113, 94, 65, 94, 113, 66, 94}), concurrency);
            cacheJson.put(decrypt_string.decrypt(new int[]{60203, 91, 68, 91, 116, 94, 91, 116, 88, 95, 82, 71, 78, 116, 66, 79}), chunkSize);
            cacheJson.put(decrypt_string.decrypt(new int[]{941, 201, 193, 242, 195, 200, 217, 218, 194, 223, 198}), prefetchCount);
            cacheJson.put(decrypt_string.decrypt(new int[]{13327, 107, 99, 80, 124, 102, 117, 106}), cacheSizeMb);
            cacheJson.put(decrypt_string.decrypt(new int[]{58174, 87, 88, 97, 74, 81, 95, 77, 74, 97, 83, 95, 76, 85, 91, 74}), cacheEnabled);
            cacheJson.put(decrypt_string.decrypt(new int[]{10346, 15, 4, 11, 8, 6, 15, 53, 14, 5, 29, 4, 6, 5, 11, 14, 53, 5, 26, 30}), active);
            cacheJson.put(decrypt_string.decrypt(new int[]{16673, 69, 77, 126, 82, 84, 82, 81, 68, 79, 69, 126, 81, 78, 81, 84, 81}), sessionLimit);
            cacheJson.put(decrypt_string.decrypt(new int[]{10230, 159, 133, 169, 131, 133, 147, 169, 153, 148, 155, 169, 149, 153, 152, 128, 147, 132, 130}), requestTtl);
            // For settings built from null JSON the URLs are null, and org.json's put removes the
            // key instead of storing null, so the nested object then has no URL entries.
            cacheJson.put(decrypt_string.decrypt(new int[]{57002, 223, 205, 207, 196, 245, 223, 216, 198}), baseUrl);
            cacheJson.put(decrypt_string.decrypt(new int[]{32944, 197, 215, 213, 222, 239, 221, 212, 133}), fallbackUrl);
            json.put(decrypt_string.decrypt(new int[]{37942, 82, 89, 65, 88, 90, 89, 87, 82, 105, 85, 89, 88, 80}), cacheJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
