/*
 * Static helpers for org.json objects. They read a long leniently, merge objects shallowly key by
 * key into a target, and build a copy and a multi-object merge on that merge. A first-non-empty
 * string picker is also included. merge writes into its second argument; copy and mergeAll write
 * only into a new object they create.
 */
package com.ss.android.download.api.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Parses the value's string form: 42 or "42" give 42, while a missing key, "4.2", non-numeric
     * text or a null json all give 0.
     */
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        String optString = json.optString(key);
        long value = 0;
        try {
            value = Long.valueOf(optString).longValue();
        } catch (NumberFormatException ignored) {
        }
        return value;
    }

    /**
     * True only when settings exist, the decoded int setting (default 1 when absent) equals 1, and
     * str equals a decoded constant; a null str gives false.
     */
    public static boolean isSameValue(DownloadSettings downloadSettings, String str) {
        return downloadSettings != null && downloadSettings.getInt(decrypt_string.decrypt(new int[]{51040, 1, 16, 11, 63, 21, 16, 4, 1, 20, 5, 63, 8, 1, 14, 4, 12, 5, 18, 63, 5, 14, 1, 2, 12, 5}), 1) == 1 && decrypt_string.decrypt(new int[]{44272, 145, 128, 128, 156, 153, 147, 145, 132, 153, 159, 158, 223, 132, 132, 128, 145, 132, 147, 152}).equals(str);
    }

    /**
     * Shallow: each top-level source key overwrites target's, and nested objects are shared rather
     * than copied. Returns target unchanged if source is null, and returns null when target is
     * null. A JSONException stops copying partway and leaves the earlier keys in place.
     */
    public static JSONObject merge(JSONObject source, JSONObject target) {
        if (!(source == null || target == null)) {
            try {
                Iterator<String> keys = source.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    target.put(next, source.get(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    /**
     * A null input yields an empty object.
     */
    public static JSONObject copy(JSONObject json) {
        return merge(json, new JSONObject());
    }

    /**
     * Later arguments win on key clashes, so mergeAll({a:1},{a:2}) gives {a:2}; null arguments are
     * skipped.
     */
    public static JSONObject mergeAll(JSONObject... objects) {
        JSONObject result = new JSONObject();
        if (!(objects == null || objects.length == 0)) {
            for (JSONObject object : objects) {
                if (object != null) {
                    merge(object, result);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first argument that is neither null nor empty, else a decoded fallback, so
     * callers never receive null from it.
     */
    public static String firstNotEmpty(String... values) {
        for (String str : values) {
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return decrypt_string.decrypt(new int[]{7828});
    }
}
