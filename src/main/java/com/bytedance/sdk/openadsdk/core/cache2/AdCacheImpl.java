/*
 * Keeps cached ad entries for each key as a set of JSON strings in one shared key-value store, and
 * answers queries over them. Each public method reads the whole set for the store key from keyFor
 * into a local copy. Methods that change entries then write a full replacement set back.
 * CacheEntry turns each string into fields and back. Its isExpired and isUsable checks decide what
 * get returns, what contains reports and what removeMatching drops, while put trims the set to the
 * query's maximum count by expireTime.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按键存取广告缓存记录，记录以 JSON 字符串保存
 */
public class AdCacheImpl implements AdCache {

    /**
     * Shared by every instance and opened once through CacheFactory under a fixed decoded name;
     * every operation below reaches it through keyFor.
     */
    private final static KeyValueStore store = CacheFactory.getStore(decrypt_string.decrypt(new int[]{21736, 135, 152, 141, 134, 183, 137, 140, 183,  155, 140, 131, 183, 133, 141, 156, 137, 183, 139, 137, 139, 128, 141, 183, 131, 158}));

    /**
     * Package-private, so only code in this package can create instances.
     */
    AdCacheImpl() {
    }

    /**
     * Adds one entry for key, evicting at most one old entry first; load2ApiAndSng becomes the
     * entry's score and the entry is stamped with the current version by the six-argument
     * constructor.
     */
    @Override
    public void put(String key, AdCache.EventRecord item, boolean used, long load2ApiAndSng, AdCache.EventQuery option) {
        Logger2.d(decrypt_string.decrypt(new int[]{27657, 68, 108, 125, 104, 74, 104, 106, 97, 108, 66, 127, 65, 108, 101, 121, 108, 123}), key + decrypt_string.decrypt(new int[]{20669, 110513, 200, 200, 212, 217, 110503}) + item.slotId + decrypt_string.decrypt(new int[]{47670, 22, 69, 87, 64, 83, 22, 69, 66, 87, 68, 66}));
        CopyOnWriteArraySet<String> oldSet = new CopyOnWriteArraySet<>();
        // The empty oldSet doubles as the default, so a key with nothing stored gives an empty
        // working set; removals and additions below act on this local copy.
        oldSet.addAll(store.getStringSet(keyFor(key), oldSet));

        // A limit of zero or less means nothing is cached: the method returns without adding the
        // new entry or writing to the store.
        if (option.getMaxCount() <= 0) {
            return;
        }

        if (option.getMaxCount() > 0) { // 当前需要过滤
            // Full set: the loop finds the smallest expireTime, with the first entry seeding the
            // minimum and ties keeping the earlier one. Example: max 3 with entries expiring at
            // 300, 100 and 200 removes the one at 100, so the set is back to 3 after the add. An
            // unparseable string parses with expireTime 0, so it is evicted ahead of entries with
            // positive times.
            if (oldSet.size() >= option.getMaxCount()) {
                String evicted = null;
                long evictedTime = 0;
                for (String json : oldSet) {
                    CacheEntry entry = CacheEntry.fromJson(json);
                    if (evicted == null || evictedTime > entry.expireTime) {
                        evictedTime = entry.expireTime;
                        evicted = json;
                    }
                }
                oldSet.remove(evicted);
            }
        }

        // The set holds each string once, so adding a string identical to one already stored does
        // not grow it.
        oldSet.add(new CacheEntry(item.adId, item.expireTime, item.cacheTime, used, item.slotId, load2ApiAndSng).toString());
        Logger2.d(decrypt_string.decrypt(new int[]{27657, 68, 108, 125, 104, 74, 104, 106, 97, 108, 66, 127, 65, 108, 101, 121, 108, 123}), key + decrypt_string.decrypt(new int[]{20669, 110513, 200, 200, 212, 217, 110503}) + item.slotId + decrypt_string.decrypt(new int[]{387, 163, 240, 226, 245, 230, 163, 229, 234, 237, 234, 240, 235}));
        // Replaces the whole stored set for this key with the local one.
        store.putStringSet(keyFor(key), oldSet);  // 更新缓存值
    }

    /**
     * Stored entries are not marked used here, so repeated calls can return the same entry; null
     * means no entry was usable.
     */
    @Override
    public AdCache.EventRecord get(String key, AdCache.EventQuery option) {
        CopyOnWriteArraySet<String> oldSet = new CopyOnWriteArraySet<>();
        oldSet.addAll(store.getStringSet(keyFor(key), oldSet));
        return selectBest(oldSet, option);
    }

    /**
     * Expired or already-used entries are skipped. LATEST keeps the largest expireTime and
     * HIGHEST_SCORE the largest score, both with strict comparison, so the first entry seen wins a
     * tie. Example: usable scores 5, 9, 9 under HIGHEST_SCORE return the first 9. The returned
     * record carries adId, both times and slotId, but not score or used.
     */
    private AdCache.EventRecord selectBest(CopyOnWriteArraySet<String> oldSet, AdCache.EventQuery option) {
        CacheEntry best = null;
        for (String json : oldSet) {
            CacheEntry entry = CacheEntry.fromJson(json);
            if (!entry.isUsable(option)) {
                continue;
            }

            switch (option.getStrategy()) {
                case LATEST:
                    if (best == null || best.expireTime < entry.expireTime) {
                        best = entry;
                    }
                    break;
                case HIGHEST_SCORE:
                    if (best == null || best.score < entry.score) {
                        best = entry;
                    }
                    break;
                default:
                    // Any other strategy returns the first usable entry in set iteration order,
                    // without looking at the rest.
                    return new AdCache.EventRecord(entry.adId, entry.expireTime, entry.cacheTime, entry.slotId);
            }
        }

        if (best != null) {
            return new AdCache.EventRecord(best.adId, best.expireTime, best.cacheTime, best.slotId);
        }
        return null;
    }

    /**
     * Drops the whole set stored for this key.
     */
    @Override
    public void remove(String key) {
        store.remove(keyFor(key));
    }

    /**
     * The option argument is not consulted; the call goes straight to the shared store's clear.
     */
    @Override
    public void clear(AdCache.EventQuery option) {
        store.clear();
    }

    /**
     * Clears the used flag on every entry under the key, so unexpired entries become usable again.
     * Entries are re-serialized, so an unparseable string comes back with default field values.
     */
    @Override
    public void invalidate(String key) {
        CopyOnWriteArraySet<String> oldSet = new CopyOnWriteArraySet<>();
        oldSet.addAll(store.getStringSet(keyFor(key), oldSet));
        CopyOnWriteArraySet<String> newSet = new CopyOnWriteArraySet<>();
        for (String json : oldSet) {
            CacheEntry entry = CacheEntry.fromJson(json);
            Logger2.d(decrypt_string.decrypt(new int[]{50681, 180, 156, 141, 152, 186, 152, 154, 145, 156, 178, 143, 177, 156, 149, 137, 156, 139}), key + decrypt_string.decrypt(new int[]{19560, 111460, 29, 29, 1, 12, 111474}) + entry.slotId + decrypt_string.decrypt(new int[]{49084, 156, 206, 217, 223, 211, 202, 217, 206, 197}));
            entry.used = false;
            newSet.add(entry.toString());
        }
        // Expired entries are kept here; removeMatching is the method that drops them.
        store.putStringSet(keyFor(key), newSet);
    }

    /**
     * Keeps only entries that isExpired rejects as not expired, writing them back in re-serialized
     * form. Used but unexpired entries stay, and if nothing is left an empty set is stored rather
     * than the key being removed.
     */
    @Override
    public void removeMatching(String key, AdCache.EventQuery option) {
        CopyOnWriteArraySet<String> oldSet = new CopyOnWriteArraySet<>();
        oldSet.addAll(store.getStringSet(keyFor(key), oldSet));
        CopyOnWriteArraySet<String> newSet = new CopyOnWriteArraySet<>();
        for (String json : oldSet) {
            CacheEntry entry = CacheEntry.fromJson(json);
            if (entry.isExpired(option)) {
                Logger2.d(decrypt_string.decrypt(new int[]{18616, 245, 221, 204, 217, 251, 217, 219, 208, 221, 243, 206, 240, 221, 212, 200, 221, 202}), key + decrypt_string.decrypt(new int[]{49876, 81368, 161, 161, 189, 176, 81358}) + entry.slotId + decrypt_string.decrypt(new int[]{5370, 218, 159, 130, 138, 147, 136, 159}));
            } else {
                newSet.add(entry.toString());
            }
        }
        store.putStringSet(keyFor(key), newSet);
    }

    /**
     * Drops every entry whose slotId equals name, with TextUtils.equals treating two nulls as
     * equal. Kept entries are written back as their original strings, not re-serialized.
     */
    @Override
    public void removeByName(String key, String name) {
        CopyOnWriteArraySet<String> oldSet = new CopyOnWriteArraySet<>();
        oldSet.addAll(store.getStringSet(keyFor(key), oldSet));
        CopyOnWriteArraySet<String> newSet = new CopyOnWriteArraySet<>();
        for (String json : oldSet) {
            CacheEntry entry = CacheEntry.fromJson(json);
            if (!TextUtils.equals(entry.slotId, name)) {
                newSet.add(json);
            } else {
                Logger2.d(decrypt_string.decrypt(new int[]{7640, 149, 189, 172, 185, 155, 185, 187, 176, 189, 147, 174, 144, 189, 180, 168, 189, 170}), key + decrypt_string.decrypt(new int[]{39444, 91416, 97, 97, 125, 112, 91406}) + name + decrypt_string.decrypt(new int[]{36638, 62, 122, 123, 114, 123, 106, 123}));
            }
        }
        store.putStringSet(keyFor(key), newSet);
    }

    /**
     * Only entries whose slotId equals name are rewritten with the new used flag (true makes them
     * unusable); all others keep their original strings.
     */
    @Override
    public void setEnabled(String key, String name, boolean used) {
        CopyOnWriteArraySet<String> oldSet = new CopyOnWriteArraySet<>();
        oldSet.addAll(store.getStringSet(keyFor(key), oldSet));
        CopyOnWriteArraySet<String> newSet = new CopyOnWriteArraySet<>();
        for (String json : oldSet) {
            CacheEntry entry = CacheEntry.fromJson(json);
            if (TextUtils.equals(entry.slotId, name)) {
                Logger2.d(decrypt_string.decrypt(new int[]{184, 245, 221, 204, 217, 251, 217, 219, 208, 221, 243, 206, 240, 221, 212, 200, 221, 202}), key + decrypt_string.decrypt(new int[]{65528, 65780, 141, 141, 145, 156, 65762}) + entry.slotId + decrypt_string.decrypt(new int[]{6469, 101, 48, 54, 44, 43, 34, 124511}) + used);
                entry.used = used;
                newSet.add(entry.toString());
            } else {
                newSet.add(json);
            }

        }
        store.putStringSet(keyFor(key), newSet);
    }

    /**
     * True as soon as one entry is unexpired and unused, which is exactly when get with the same
     * option returns non-null.
     */
    @Override
    public boolean contains(String key, AdCache.EventQuery option) {
        CopyOnWriteArraySet<String> oldSet = new CopyOnWriteArraySet<>();
        oldSet.addAll(store.getStringSet(keyFor(key), oldSet));

        for (String json : oldSet) {
            CacheEntry entry = CacheEntry.fromJson(json);
            if (!entry.isUsable(option)) {
                continue;
            }
            return true;
        }

        return false;
    }

    /**
     * A null or empty key is first replaced by one fixed fallback, so all such calls share a
     * single set; the result is a fixed decoded prefix followed by the key.
     */
    private String keyFor(String key) {
        if (TextUtils.isEmpty(key)) {
            key = decrypt_string.decrypt(new int[]{11008, 48});
        }

        return decrypt_string.decrypt(new int[]{13968, 227, 224, 207, 226, 245, 231, 241, 226, 244, 207, 230, 249, 244, 245, 255, 207, 243, 241, 243, 248, 245, 207}) + key;
    }

    /**
     * One cached record and its JSON form; toString writes it for storage and fromJson reads it
     * back.
     */
    public static class CacheEntry {
        String adId;
        /**
         * put's eviction and the LATEST strategy order entries by expireTime, while isExpired
         * compares the clock against cacheTime.
         */
        long expireTime;
        long cacheTime;
        boolean used;
        String slotId;
        long score;
        /**
         * Entries built with the six-argument constructor get 6430, which isExpired demands when
         * the query requires a version match.
         */
        int version;

        /**
         * Never throws. Invalid JSON yields defaults: times 0, version 0, used true. In valid
         * JSON, a missing used field reads as false instead. Version 0 fails any required version
         * match.
         */
        public static CacheEntry fromJson(String json) {
            String adId = decrypt_string.decrypt(new int[]{19912});
            long expireTime = 0;
            long cacheTime = 0;
            boolean used = true;
            String slotId = adId;
            int version = 0;
            long load2ApiAndSng = 0;

            try {
                JSONObject obj = new JSONObject(json);
                expireTime = obj.optLong(decrypt_string.decrypt(new int[]{32162, 193, 208, 199, 195, 214, 199, 253, 214, 203, 207, 199}), 0);
                cacheTime = obj.optLong(decrypt_string.decrypt(new int[]{4306, 183, 170, 162, 187, 160, 183, 141, 166, 187, 191, 183}), 0);
                used = obj.optBoolean(decrypt_string.decrypt(new int[]{16575, 214, 204, 224, 202, 204, 214, 209, 216}), false);
                adId = obj.optString(decrypt_string.decrypt(new int[]{49483, 38, 42, 63, 46, 57, 34, 42, 39, 20, 47, 42, 63, 42}), adId);
                version = obj.optInt(decrypt_string.decrypt(new int[]{17163, 120, 106, 125, 110, 84, 125, 110, 121, 120, 98, 100, 101}), 0);
                slotId = obj.optString(decrypt_string.decrypt(new int[]{47748, 241, 241, 237, 224}), slotId);
                load2ApiAndSng = obj.optLong(decrypt_string.decrypt(new int[]{15797, 197, 199, 220, 218, 199, 220, 193, 204}), 0);
            } catch (JSONException e) {
                // 解析失败时使用默认值
            }
            return new CacheEntry(adId, expireTime, cacheTime, used, slotId, load2ApiAndSng, version);
        }

        /**
         * load2ApiAndSng is stored as score, the value the HIGHEST_SCORE strategy compares.
         */
        public CacheEntry(String adId, long expireTime, long cacheTime, boolean used, String slotId, long load2ApiAndSng, int version) {
            this.expireTime = expireTime;
            this.cacheTime = cacheTime;
            this.used = used;
            this.adId = adId;
            this.slotId = slotId;
            this.score = load2ApiAndSng;
            this.version = version;
        }

        /**
         * Stamps the fixed version 6430 that isExpired compares against.
         */
        public CacheEntry(String adId, long expireTime, long cacheTime, boolean used, String slotId, long load2ApiAndSng) {
            this(adId, expireTime, cacheTime, used, slotId, load2ApiAndSng, 6430);
        }

        /**
         * An entry flagged used is never usable, even before it expires; an expired entry is
         * unusable whatever its flag.
         */
        public boolean isUsable(AdCache.EventQuery option) {
            if (isExpired(option)) {
                return false;
            }
            return !used;
        }

        /**
         * Expired when the current time is past cacheTime, when adId is null or empty, or when the
         * query requires a version match and version is not 6430. Example: cacheTime 1000 and
         * current time 1001 make the entry expired whatever its expireTime.
         */
        public boolean isExpired(AdCache.EventQuery option) {
            if (System.currentTimeMillis() > cacheTime) {
                return true;
            }
            if (TextUtils.isEmpty(adId)) {
                return true;
            }
            if (option.requireVersionMatch() && 6430 != version) {
                return true;
            }
            return false;
        }

        /**
         * Writes all seven fields. fromJson fills any field missing from a partial result with its
         * default.
         */
        @Override
        public String toString() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(decrypt_string.decrypt(new int[]{13526, 181, 164, 179, 183, 162, 179, 137, 162, 191, 187, 179}), expireTime);
                obj.put(decrypt_string.decrypt(new int[]{12819, 118, 107, 99, 122, 97, 118, 76, 103, 122, 126, 118}), cacheTime);
                obj.put(decrypt_string.decrypt(new int[]{20115, 250, 224, 204, 230, 224, 250, 253, 244}), used);
                obj.put(decrypt_string.decrypt(new int[]{19644, 209, 221, 200, 217, 206, 213, 221, 208, 227, 216, 221, 200, 221}), adId);
                obj.put(decrypt_string.decrypt(new int[]{36197, 22, 4, 19, 0, 58, 19, 0, 23, 22, 12, 10, 11}), version);
                obj.put(decrypt_string.decrypt(new int[]{43498, 159, 159, 131, 142}), slotId);
                obj.put(decrypt_string.decrypt(new int[]{23692, 252, 254, 229, 227, 254, 229, 248, 245}), score);
            } catch (JSONException e) {
                // 写入失败时返回已写入的部分
            }
            return obj.toString();
        }
    }
}
