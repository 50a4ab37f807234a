/*
 * Reads and writes named SharedPreferences files through a process-wide memory cache. The cache
 * maps a file name to a map of key to value, and it is held by a SoftReference, so the whole cache
 * can be dropped under memory pressure and is rebuilt lazily by putCached. putValue skips any
 * write whose value equals the cached one. getOrLoad answers from the cache first and otherwise
 * reads a typed value through loadFromPrefs. removeValue and clearAll remove entries from both the
 * file and the cache, and an empty file name maps to one default file.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsHelper {

    /**
     * Null until the first putCached; once the referent has been collected, get() returns null,
     * readers treat that as a cache miss, and putCached creates a new map.
     */
    private static SoftReference<ConcurrentHashMap<String, Map<String, Object>>> cache;

    private static SharedPreferences getPrefs(Context context, String sharedPreferencesName) {
        if (context == null) {
            return null;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(resolveFileName(sharedPreferencesName), 0);
    }

    private static String resolveFileName(String sharedPreferencesName) {
        // Null or empty names map to a fixed default name, so the cache and the file use the same
        // key.
        return TextUtils.isEmpty(sharedPreferencesName) ? decrypt_string.decrypt(new int[]{108, 31, 28, 4, 9, 0, 28, 9, 30, 51, 24, 24, 3, 28, 9, 2, 13, 8, 31, 8, 7}) : sharedPreferencesName;
    }

    /**
     * Returns null both for an absent key and for a cached null, so callers cannot tell these
     * cases apart.
     */
    private static Object getCached(String sharedPreferencesName, String key){
        if (null != cache){
            ConcurrentHashMap<String, Map<String, Object>> outValues = cache.get();
            if (null != outValues) {
                Map<String, Object> innerValues = outValues.get(resolveFileName(sharedPreferencesName));
                return null != innerValues ? innerValues.get(key) : null;
            }
        }
        return null;
    }

    /**
     * Normalizes the file name so that it matches the lookup in getCached; each file's inner map
     * is a plain HashMap created on its first write.
     */
    private static void putCached(String sharedPreferencesName, String key, Object value){
        if (null == cache || null == cache.get()){
            ConcurrentHashMap<String, Map<String, Object>> outValues = new ConcurrentHashMap<>();
            cache = new SoftReference<>(outValues);
        }
        sharedPreferencesName = resolveFileName(sharedPreferencesName);
        ConcurrentHashMap<String, Map<String, Object>> outValues = cache.get();
        if (null == outValues.get(sharedPreferencesName)){
            Map<String, Object> values = new HashMap<>();
            outValues.put(sharedPreferencesName, values);
        }
        outValues.get(sharedPreferencesName).put(key, value);
    }

    private static void clearCached(String sharedPreferencesName) {
        if (null != cache && null != cache.get()) {
            Map<String, Object> innerValues = cache.get().get(resolveFileName(sharedPreferencesName));
            if (null != innerValues) {
                innerValues.clear();
            }
        }
    }

    /**
     * Synchronized on the class, so the compare with the cache and the write happen as one step.
     * value must not be null, because value.equals is called on it. An equal cached value skips
     * the write, which only works while the cache has not been dropped.
     */
    static synchronized <T> void putValue(Context context, String sharedPreferencesName, String key, T value) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);

        if (prefs == null)
            return;

        final Object oldVal = getCached(sharedPreferencesName, key);

        if (value.equals(oldVal))
            return;

        SharedPreferences.Editor editor = prefs.edit();
        // Only Boolean, String, Integer, Long and Float values are written to the editor.
        if (value instanceof Boolean)
            editor.putBoolean(key,(Boolean)value);
        if (value instanceof String)
            editor.putString(key, (String) value);
        if (value instanceof Integer)
            editor.putInt(key,(Integer)value);
        if (value instanceof Long)
            editor.putLong(key,(Long)value);
        if (value instanceof Float)
            editor.putFloat(key,(Float)value);
        editor.apply();
        // The cache is updated after apply has queued the asynchronous disk write.
        putCached(sharedPreferencesName, key, value);
    }

    /**
     * Returns the value as text by concatenating it with a fixed suffix. A cache hit skips the
     * file. On a miss the loaded value is cached even when it is null, but a cached null still
     * counts as a miss next time, and a null value yields the text "null" followed by the suffix.
     */
    static String getOrLoad(Context context, String sharedPreferencesName,String key, String type) {
        Object object = getCached(sharedPreferencesName, key);
        String s = decrypt_string.decrypt(new int[]{44051});
        if (object != null) {
            return object + s;
        }
        final Object value = loadFromPrefs(context, sharedPreferencesName, key, type);
        putCached(sharedPreferencesName, key, value);
        return value + s;
    }

    private static Object loadFromPrefs(Context context, String sharedPreferencesName,String key, String type) {
        sharedPreferencesName = resolveFileName(sharedPreferencesName);
        // An absent key returns null before any typed read, so absent keys never turn into the
        // getters' defaults such as false or 0.
        if (!contains(context, sharedPreferencesName,key))
            return null;
        // type is compared case-insensitively with fixed type names; two of the names both read a
        // string, and a name that matches none gives null.
        if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{49803, 248, 255, 249, 226, 229, 236}))) {
            return getString(context, sharedPreferencesName,key, null);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{25294, 172, 161, 161, 162, 171, 175, 160}))) {
            return getBoolean(context, sharedPreferencesName,key, false);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{36977, 24, 31, 5}))) {
            return getInt(context, sharedPreferencesName,key, 0);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{42490, 150, 149, 148, 157}))) {
            return getLong(context, sharedPreferencesName,key, 0L);
        } else if (type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{16085, 179, 185, 186, 180, 161}))) {
            return getFloat(context, sharedPreferencesName,key, 0f);
        } else if(type.equalsIgnoreCase(decrypt_string.decrypt(new int[]{29292, 31, 24, 30, 5, 2, 11, 51, 31, 9, 24}))){
            return getString(context, sharedPreferencesName,key, null);
        }
        return null;
    }

    /**
     * Like the other typed getters, this returns defaultValue when there is no context;
     * SharedPreferences throws ClassCastException if the stored value has a different type.
     */
    private static String getString(Context context, String sharedPreferencesName,String key, String defaultValue) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);
        if (prefs == null)
            return defaultValue;
        return prefs.getString(key, defaultValue);
    }

    private static int getInt(Context context, String sharedPreferencesName,String key, int defaultValue) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);
        if (prefs == null)
            return defaultValue;
        return prefs.getInt(key, defaultValue);
    }

    private static float getFloat(Context context, String sharedPreferencesName,String key, float defaultValue) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);
        if (prefs == null)
            return defaultValue;
        return prefs.getFloat(key, defaultValue);
    }

    private static boolean getBoolean(Context context, String sharedPreferencesName,String key, boolean defaultValue) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);
        if (prefs == null)
            return defaultValue;
        return prefs.getBoolean(key, defaultValue);
    }

    private static long getLong(Context context, String sharedPreferencesName,String key, long defaultValue) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);
        if (prefs == null)
            return defaultValue;
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Returns false when context is null.
     */
    static boolean contains(Context context, String sharedPreferencesName,String key) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);
        return prefs != null && prefs.contains(key);
    }

    /**
     * Removes the key from the file and from that file's cache bucket; any Throwable is swallowed,
     * so removal never throws to the caller.
     */
    static void removeValue(Context context, String sharedPreferencesName,String key) {
        try {
            final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);

            if (prefs == null)
                return;

            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();
            if (null != cache && null != cache.get()){
                sharedPreferencesName = resolveFileName(sharedPreferencesName);
                if (TextUtils.isEmpty(sharedPreferencesName)){
                    return;
                }
                Map<String, Object> innerValues = cache.get().get(sharedPreferencesName);
                // An absent or empty bucket means nothing is cached for this file, so there is
                // nothing more to remove.
                if (null == innerValues || innerValues.size() == 0){
                    return;
                }
                innerValues.remove(key);
                if (null != cache && null != cache.get()){
                    // This puts the same map object back under the same name.
                    cache.get().put(sharedPreferencesName, innerValues);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Clears every key in the file and empties its cache bucket; context must be non-null, because
     * the result of getPrefs is used without a null check.
     */
    static void clearAll(Context context, String sharedPreferencesName) {
        final SharedPreferences prefs = getPrefs(context, sharedPreferencesName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        clearCached(sharedPreferencesName);
    }

    /**
     * Reads the whole file directly from SharedPreferences, bypassing the cache; this also needs a
     * non-null context.
     */
    static Map<String, ?> getAll2(Context context,String sharedPreferencesName) {
        SharedPreferences prefs = getPrefs(context,sharedPreferencesName);
        return prefs.getAll();
    }
}
