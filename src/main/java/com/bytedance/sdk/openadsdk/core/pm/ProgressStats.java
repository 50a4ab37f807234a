package com.bytedance.sdk.openadsdk.core.pm;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Holds the latest status per key. Each recordStat overwrites the same JSONObject in place, so
 * only the last state and progress remain.
 */
public class ProgressStats {
    private static ConcurrentHashMap<String, JSONObject> cache = new ConcurrentHashMap<>();

    /**
     * Returns the stored object itself, so later recordStat calls change what callers already
     * hold. An empty or unknown key yields a new empty object.
     */
    public synchronized static JSONObject getStats(String key) {
        if (TextUtils.isEmpty(key)) {
            return new JSONObject();
        }
        if (cache == null) {
            return new JSONObject();
        }
        JSONObject stats = cache.get(key);
        if (stats == null) {
            return new JSONObject();
        }
        return stats;
    }

    public synchronized static void recordStat(String key, int state, int progress) {
        // Empty or null keys are never recorded.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        JSONObject stat = cache.get(key);
        if (stat == null) {
            stat = new JSONObject();
            cache.put(key, stat);
        }
        try {
            stat.put(decrypt_string.decrypt(new int[]{46932, 48, 59, 35, 58, 56, 59, 53, 48, 7, 32, 53, 32, 33, 39}), state);
            stat.put(decrypt_string.decrypt(new int[]{29296, 20, 31, 7, 30, 28, 31, 17, 20, 32, 2, 31, 19, 21, 3, 3, 34, 17, 4, 21}), progress);
            // This field is written as 0 on every record.
            stat.put(decrypt_string.decrypt(new int[]{43603, 48, 60, 55, 54}), 0);
            stat.put(decrypt_string.decrypt(new int[]{31189, 182, 186, 177, 176, 152, 166, 178}), decrypt_string.decrypt(new int[]{9741, 106, 104, 121, 45, 108, 105, 82, 105, 98, 122, 99, 82, 97, 98, 108, 105, 82, 100, 105, 45, 126, 120, 110, 110, 104, 126, 126}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
