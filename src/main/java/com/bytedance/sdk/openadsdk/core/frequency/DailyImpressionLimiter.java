/*
 * Caps impressions per slot per day. Each slot id maps, in a key-value store, to a JSON object
 * whose key is today's formatted date and whose value is that day's count. isExceeded compares the
 * count with the configured maximum, and recordImpression raises it by one.
 */
package com.bytedance.sdk.openadsdk.core.frequency;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DailyImpressionLimiter {
    public static boolean isExceeded(String slotId) {
        // An empty slot id, no stored JSON, a limit of zero or less, or any exception all count as
        // not exceeded.
        if (TextUtils.isEmpty(slotId)) return false;
        KeyValueStore cache;
        int limit;
        try {
            cache = CacheFactory.getStore(decrypt_string.decrypt(new int[]{14042, 188, 169, 169, 173, 179, 170, 191, 168, 133, 188, 168, 191, 171}));
            String json = cache.getString(slotId, decrypt_string.decrypt(new int[]{54848}));
            if (TextUtils.isEmpty(json)) return false;
            limit = SdkContext.getConfig().getMaxImpressions();
            if (limit <= 0) return false;
            JSONObject obj = new JSONObject(json);
            int count = obj.optInt(getTodayKey(), 0);
            return count >= limit;
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void recordImpression(String slotId) {
        incrementCount(slotId);
    }

    private static void incrementCount(String slotId) {
        if (TextUtils.isEmpty(slotId)) return;
        KeyValueStore cache = CacheFactory.getStore(decrypt_string.decrypt(new int[]{10697, 175, 186, 186, 190, 160, 185, 172, 187, 150, 175, 187, 172, 184}));
        try {
            String json = cache.getString(slotId, decrypt_string.decrypt(new int[]{15942}));
            JSONObject obj = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            String today = getTodayKey();
            int count = obj.optInt(today, 0);
            // A fresh object is written holding only today's entry, so counts from earlier days
            // are discarded. A stored count of 4 for today becomes 5, while a count stored for
            // yesterday restarts today at 1.
            JSONObject newObj = new JSONObject();
            newObj.put(today, count + 1);
            cache.putString(slotId, newObj.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Formats the current time with a fixed pattern in the default locale and time zone, and
     * returns null if formatting fails.
     */
    private static String getTodayKey() {
        String pattern = decrypt_string.decrypt(new int[]{13785, 160, 160, 160, 160, 148, 148, 189, 189});
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            return null;
        }
    }
}
