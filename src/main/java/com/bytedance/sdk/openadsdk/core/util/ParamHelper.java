/*
 * Picks the value of one of two fixed keys from a map, preferring the first key when its value is
 * non-empty.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

public class ParamHelper {


    /**
     * Returns null for a null or empty map. When the primary value is null or empty, the fallback
     * key's value is returned as is, and that value may itself be null or empty.
     */
    public static String getValueWithFallback(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        String primaryKey = decrypt_string.decrypt(new int[]{40201, 106, 102, 103, 125, 108, 103, 125, 36, 125, 112, 121, 108});
        String fallbackKey = decrypt_string.decrypt(new int[]{58161, 114, 94, 95, 69, 84, 95, 69, 28, 101, 72, 65, 84});
        String key = TextUtils.isEmpty(map.get(primaryKey)) ? fallbackKey : primaryKey;
        return map.get(key);
    }
}
