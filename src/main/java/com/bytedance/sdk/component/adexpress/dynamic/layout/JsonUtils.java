/*
 * Reads cached template JSON by path and pulls or merges sub-objects whose key names are decrypted
 * at runtime by decrypt_string. Merging uses either copyMissingKeys, where the target's existing
 * values win, or mergeAll, where later objects win. joinUrl builds a resource URL from a caller
 * prefix or hands off to UrlUtils.normalizeUrl.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.TemplateCache;
import com.common.decrypt_string;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 读取 JSON，将其中某个子对象里 json 尚不存在的键补充到 json 中。
     */
    public static void mergeSection(String path, JSONObject json) {
        JSONObject obj = TemplateCache.getJson(path);
        // If the path has no cached JSON, or it lacks the sub-object, json is left unchanged;
        // otherwise json is modified in place.
        if (obj == null) {
            return;
        }
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject section = obj.optJSONObject(decrypt_string.decrypt(new int[]{48631, 129, 150, 155, 130, 146, 132}));
        if (section == null) {
            return;
        }
        // Only keys that json lacks are copied, so json keeps its own values: json {a:1} with
        // section {a:2,b:3} becomes {a:1,b:3}.
        copyMissingKeys(section, json);
    }

    /**
     * 读取 JSON，依次合并 section、其中的子对象与 json，后者覆盖前者。
     */
    public static JSONObject mergeSectionInto(String path, JSONObject json, JSONObject section) {
        JSONObject obj = TemplateCache.getJson(path);
        if (obj == null) {
            // Returns null rather than an empty object when the path has no cached JSON, so
            // callers must check for it.
            return null;
        }
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject target = obj.optJSONObject(decrypt_string.decrypt(new int[]{59214, 58, 38, 43, 35, 43, 24, 47, 34, 59, 43, 61}));
        // Later arguments override earlier ones: section {a:1}, target {a:2,b:3} and json {b:4}
        // give {a:2,b:4}. A null target is skipped by mergeAll.
        return mergeAll(section, target, json);
    }

    private static void copyMissingKeys(JSONObject src, JSONObject dst) {
        if (dst == null) {
            dst = new JSONObject();
        }
        if (src == null) {
            return;
        }
        Iterator<String> it = src.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (!dst.has(key)) {
                try {
                    dst.put(key, src.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 依次合并多个 JSONObject
     */
    public static JSONObject mergeAll(JSONObject... objects) {
        // The result is always a fresh object, so no input is modified; with no arguments or only
        // nulls it comes back empty.
        JSONObject result = new JSONObject();
        for (JSONObject obj : objects) {
            if (obj == null) continue;
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // put replaces any earlier value for the same key, which is what lets later
                    // arguments win.
                    result.put(key, obj.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getSectionString(String path) {
        JSONObject obj = TemplateCache.getJson(path);
        if (obj == null) {
            return null;
        }
        JSONObject section = obj.optJSONObject(decrypt_string.decrypt(new int[]{44150, 0, 23, 26, 3, 19, 5}));
        if (section == null) {
            return null;
        }
        // optString gives an empty string, not null, when the sub-object lacks the decrypted key.
        // Null comes back only when the cache entry or the sub-object is missing.
        return section.optString(decrypt_string.decrypt(new int[]{12190, 250, 255, 234, 255}));
    }

    public static String getSectionStringByKey(String path, String key) {
        JSONObject obj = TemplateCache.getJson(path);
        if (obj == null) {
            return null;
        }
        JSONObject section = obj.optJSONObject(decrypt_string.decrypt(new int[]{58200, 46, 57, 52, 45, 61, 43}));
        if (section == null) {
            return null;
        }
        return section.optString(key);
    }

    public static JSONObject getFirstSection(JSONArray array) {
        // Only the first element is read; a null or empty array, or a first element that is not an
        // object, yields null.
        if (array != null && array.length() > 0) {
            JSONObject first = array.optJSONObject(0);
            if (first == null) {
                return null;
            }
            return first.optJSONObject(decrypt_string.decrypt(new int[]{36130, 84, 67, 78, 87, 71, 81}));
        }
        return null;
    }

    public static String joinUrl(String url, String fakeUrl) {
        if (AdExpressConfig.isEnabled()) {
            // 没有扩展名时追加默认后缀
            if (url.indexOf('.') < 0) {
                url += decrypt_string.decrypt(new int[]{34015, 241, 175, 177, 184});
            }
            return fakeUrl + decrypt_string.decrypt(new int[]{19228, 111, 104, 125, 104, 117, 127, 51, 117, 113, 125, 123, 121, 111, 51})
                    + url;
        }
        // When the config flag is off, fakeUrl is ignored and UrlUtils supplies its fixed base
        // instead.
        return UrlUtils.normalizeUrl(url);
    }

}
