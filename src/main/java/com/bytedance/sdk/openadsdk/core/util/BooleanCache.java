/*
 * Persists named boolean flags in a key-value store as JSON text that pairs the value with its
 * save time in milliseconds, and reads them back filtered by age. saveFlag writes one entry and
 * sets needsReload. The next getFlags then rebuilds the shared flags map through loadFlags, and
 * later calls return copies of that map until another save. getFlag bypasses the map and reads one
 * entry straight from storage. loadFlags deletes entries past its fixed limit and omits those
 * older than the caller's maxAge.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class BooleanCache {
    /**
     * Starts true so the first getFlags loads from storage.
     */
    private static AtomicBoolean needsReload;
    /**
     * Snapshot of the last successful loadFlags result, refilled in place by clear and putAll.
     */
    public static volatile Map<String, Boolean> flags;
    private static final KeyValueStore storage;

    private BooleanCache() {
    }

    static {
        BooleanCache.needsReload = new AtomicBoolean(true);
        BooleanCache.flags = new ConcurrentHashMap<String, Boolean>();
        final String storeName = decrypt_string.decrypt(new int[]{9517, 89, 89, 114, 94, 78, 69, 72, 64, 72, 114, 78, 69, 72, 78, 70, 114, 65, 68, 94, 89, 114, 78, 76, 78, 69, 72});
        storage = CacheFactory.getStore(storeName);
    }

    public static void saveFlag(final String key, final Boolean value) {
        if (TextUtils.isEmpty((CharSequence)key)) {
            return;
        }
        try {
            // A null value is stored as a decoded constant text in place of value.toString().
            final String string = (value != null) ? value.toString() : decrypt_string.decrypt(new int[]{49408});
            final JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{42348, 26, 13, 0, 25, 9}), string);
            json.put(decrypt_string.decrypt(new int[]{579, 55, 42, 46, 38}), System.currentTimeMillis());
            BooleanCache.storage.putString(key, json.toString());
            // Set after the write so the next getFlags reloads and sees the new entry.
            BooleanCache.needsReload.set(true);
        } catch (Throwable t) {
        }
    }

    public static Map<String, Boolean> getFlags(final long maxAge) {
        try {
            // Double-checked under the class lock so one thread reloads. maxAge applies only at
            // reload time: a load with 1,000 ms followed by a request with 60,000 ms, with no save
            // between, returns the same filtered entries.
            if (BooleanCache.needsReload.get()) {
                synchronized (BooleanCache.class) {
                    if (BooleanCache.needsReload.get()) {
                        final Map<String, Boolean> result = loadFlags(maxAge);
                        BooleanCache.needsReload.set(false);
                        return result;
                    }
                }
            }
            // Returns a copy so callers cannot change the shared map; any throwable gives an empty
            // map.
            return new HashMap<String, Boolean>(BooleanCache.flags);
        } catch (Throwable t) {
            return new HashMap<String, Boolean>();
        }
    }

    /**
     * Callable directly, but it does not clear needsReload. Any bad entry, such as non-JSON text
     * or a missing field, throws into the outer catch. That ends the loop and returns the entries
     * read so far without updating flags.
     */
    public static Map<String, Boolean> loadFlags(final long maxAge) {
        final HashMap<String, Boolean> hashMap = new HashMap<String, Boolean>();
        try {
            final Map all = BooleanCache.storage.getAll();
            if (all == null || all.isEmpty()) {
                return hashMap;
            }
            final Iterator iterator = all.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                final JSONObject jsonObject = new JSONObject(entry.getValue().toString());
                final long age = System.currentTimeMillis() - jsonObject.getLong(decrypt_string.decrypt(new int[]{58148, 80, 77, 73, 65}));
                final String key = (String) entry.getKey();
                // entries older than three days are removed from storage
                if (age > 259200000L) {
                    removeFlag(key);
                    continue;
                }
                // Between maxAge and the purge limit an entry stays stored but is left out, e.g.
                // age 5,000 ms with maxAge 1,000 ms.
                if (age > maxAge) {
                    continue;
                }
                // Anything other than "true", ignoring case, reads as false.
                hashMap.put(key, Boolean.parseBoolean(jsonObject.get(decrypt_string.decrypt(new int[]{45768, 190, 169, 164, 189, 173})).toString()));
            }
            if (BooleanCache.flags == null) {
                BooleanCache.flags = new ConcurrentHashMap<String, Boolean>();
            }
            else {
                BooleanCache.flags.clear();
            }
            BooleanCache.flags.putAll(hashMap);
        } catch (Throwable t) {
        }
        return hashMap;
    }

    public static Boolean getFlag(final String s, final long maxAge) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return null;
        }
        JSONObject flag;
        try {
            flag = readFlagJson(s);
            if (flag == null) {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
        try {
            // Example: saved 10,000 ms ago with maxAge 5,000 gives null. Unlike loadFlags, old
            // entries are not deleted here.
            if (System.currentTimeMillis() - flag.getLong(decrypt_string.decrypt(new int[]{20942, 186, 167, 163, 171})) > maxAge) {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
        try {
            return Boolean.parseBoolean(flag.getString(decrypt_string.decrypt(new int[]{41684, 162, 181, 184, 161, 177})));
        } catch (Throwable t) {
            return null;
        }
    }

    private static void removeFlag(final String s) {
        BooleanCache.storage.remove(s);
    }

    private static JSONObject readFlagJson(final String s) {
        // Returns null when the stored text is empty or is not valid JSON.
        final String string = BooleanCache.storage.getString(s, decrypt_string.decrypt(new int[]{61558}));
        if (TextUtils.isEmpty((CharSequence)string)) {
            return null;
        }
        try {
            return new JSONObject(string);
        } catch (Throwable t) {
            return null;
        }
    }
}
