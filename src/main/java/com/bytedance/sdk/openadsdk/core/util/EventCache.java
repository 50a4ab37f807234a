/*
 * Keeps a per-type key-value cache of ad models that is written in batches and read back one model
 * at a time. cacheEvents opens the store named from the type and calls delete to make room. It
 * then writes each model under its id, wrapped in JSON with a write time and an encoded copy of
 * the model. getCachedEvent reads one entry, unwraps and decodes it, and removes it, so each model
 * is returned at most once. CacheEntry orders stored keys by write time so that delete can evict
 * the oldest first.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONObject;

public class EventCache {

    /**
     * Nothing is stored when the batch or its ad list is null, or when limit is zero or negative.
     * limit is the entry count that delete trims the store toward. The trim runs before the new
     * entries go in, so its counts describe only the old contents.
     */
    public static void cacheEvents(final AdResponse batch, final int type, final int limit) {
        if (batch == null || batch.getAds() == null || limit <= 0) {
            return;
        }
        final List<AdModel> list = batch.getAds();
        final int count = list.size();
        int storeType = type;
        String infix = decrypt_string.decrypt(new int[]{61337, 198});
        String suffix = decrypt_string.decrypt(new int[]{21066, 58, 56, 47, 44, 47, 62, 41, 34});
        // The store name is the type number followed by two decrypted pieces, so each type number
        // gets its own store.
        String storeName = String.valueOf(storeType) + infix + suffix;
        try {
            KeyValueStore store = CacheFactory.getStore(storeName);
            delete(storeType, limit, store, count);
            Iterator<AdModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                AdModel model = iterator.next();
                // Entries are keyed by model id, so a model whose id is already stored overwrites
                // the older entry instead of adding another.
                String key = model.getId();
                String encoded = CodecUtils.encode(model.toJsonObject().toString());
                JSONObject json = new JSONObject();
                String timeKey = decrypt_string.decrypt(new int[]{16834, 178, 176, 167, 157, 164, 167, 182, 161, 170, 157, 182, 171, 175, 167});
                // The write time lets delete rank entries by age. Each model in a batch gets its
                // own currentTimeMillis reading.
                json.put(timeKey, System.currentTimeMillis());
                String dataKey = decrypt_string.decrypt(new int[]{21693, 208, 216, 206, 206, 220, 218, 216});
                json.put(dataKey, encoded);
                store.putString(key, json.toString());
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Makes room for size incoming entries. For the types that isPersistentType picks, limit is
     * ignored: more than one stored entry empties the store, and a single entry is left in place.
     * For other types, a batch at least as large as limit empties the store, and a batch that
     * still fits changes nothing. Otherwise only the overflow is removed, oldest first. Any
     * exception ends the trim silently and leaves the store as it was at that point.
     */
    private static void delete(int type, int limit, KeyValueStore store, int size) {
        if (store == null) {
            return;
        }
        try {
            Map all = store.getAll();
            if (all == null || all.size() == 0) {
                return;
            }
            boolean isPersistent = isPersistentType(type);
            int storedCount = all.size();
            if (isPersistent) {
                if (storedCount > 1) {
                    store.clear();
                }
                return;
            }
            if (size >= limit) {
                store.clear();
                return;
            }
            if ((storedCount + size) <= limit) {
                return;
            }
            // A min-heap on CacheEntry.compare, so poll returns the entry with the smallest write
            // time.
            PriorityQueue queue = new PriorityQueue();
            Iterator it = all.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String value = (String) entry.getValue();
                String timeKey = decrypt_string.decrypt(new int[]{52505, 105, 107, 124, 70, 127, 124, 109, 122, 113, 70, 109, 112, 116, 124});
                JSONObject json;
                // Values that contain the time field name are parsed as JSON directly. Any other
                // value is decoded with CodecUtils first. A value that is not valid JSON throws
                // and aborts the whole trim.
                if (value != null && value.contains(timeKey)) {
                    json = new JSONObject(value);
                } else if (value != null) {
                    String decoded = CodecUtils.decode(value);
                    json = new JSONObject(decoded);
                } else {
                    json = null;
                }
                if (json != null) {
                    // optLong yields 0 when the field is absent, so such entries sort as the
                    // oldest and are evicted first.
                    long time = json.optLong(timeKey);
                    String key = (String) entry.getKey();
                    queue.add(new CacheEntry(key, time));
                }
            }
            int queued = queue.size();
            String tag = decrypt_string.decrypt(new int[]{18978, 82, 80, 71, 68, 71, 86, 65, 74});
            final StringBuilder sb = new StringBuilder();
            String queuedLabel = decrypt_string.decrypt(new int[]{29658, 171, 175, 191, 175, 191, 137, 179, 160, 191, 224});
            sb.append(queuedLabel);
            sb.append(queued);
            String sizeLabel = decrypt_string.decrypt(new int[]{5371, 219, 136, 154, 141, 146, 149, 156, 183, 146, 136, 143, 168, 146, 129, 158, 193});
            sb.append(sizeLabel);
            sb.append(size);
            String limitLabel = decrypt_string.decrypt(new int[]{50227, 19, 94, 82, 75, 96, 82, 69, 86, 112, 93, 71, 9});
            sb.append(limitLabel);
            sb.append(limit);
            String storedLabel = decrypt_string.decrypt(new int[]{65022, 222, 141, 159, 136, 155, 154, 178, 145, 157, 159, 146, 173, 151, 132, 155, 196});
            sb.append(storedLabel);
            sb.append(storedCount);
            Logger2.debug(tag, sb.toString());
            // Example: limit 10, 8 stored and 5 incoming gives 8 + 5 - 10 = 3. The three oldest
            // keys are removed, and 5 kept plus 5 new makes 10.
            int toRemove = storedCount + size - limit;
            // Entries with null values never reach the queue, so the queue can hold fewer keys
            // than the overflow. In that case, or when the queue is empty, the store is cleared
            // instead. toRemove is always positive here because the fit check above already
            // returned.
            if (queued != 0 && queued >= toRemove) {
                // drop the oldest entries first
                for (int i = 0; i < toRemove; ++i) {
                    CacheEntry oldest = (CacheEntry) queue.poll();
                    if (oldest != null) {
                        store.remove(oldest.key);
                    }
                }
                return;
            }
            store.clear();
        } catch (Throwable tr) {
        }
    }

    /**
     * Types 3, 7 and 8 take the branch of delete that ignores limit.
     */
    private static boolean isPersistentType(int type) {
        return type == 3 || type == 7 || type == 8;
    }

    /**
     * Returns null without reading the store when the configured cache size is zero or negative.
     * It also returns null when no entry exists for event, or when the entry cannot be decoded or
     * parsed. Only a successful parse removes the entry; an entry that fails stays in the store.
     */
    public static AdModel getCachedEvent(String event, int type) {
        if (SdkContext.getSettings().getCacheSize() <= 0) {
            return null;
        }
        int storeType = type;
        String infix = decrypt_string.decrypt(new int[]{42582, 9});
        String suffix = decrypt_string.decrypt(new int[]{33878, 38, 36, 51, 48, 51, 34, 53, 62});
        String storeName = String.valueOf(storeType) + infix + suffix;
        KeyValueStore store = CacheFactory.getStore(storeName);
        String cached = store.getString(event, (String) null);
        if (TextUtils.isEmpty(cached)) {
            return null;
        }
        String timeKey = decrypt_string.decrypt(new int[]{62200, 136, 138, 157, 167, 158, 157, 140, 155, 144, 167, 140, 145, 149, 157});
        try {
            // Values containing the time field name are unwrapped to their data field. Other
            // values are taken as the encoded model itself. Either way the string is then decoded
            // and parsed.
            if (cached.contains(timeKey)) {
                JSONObject json = new JSONObject(cached);
                String dataKey = decrypt_string.decrypt(new int[]{47912, 69, 77, 91, 91, 73, 79, 77});
                cached = json.optString(dataKey);
            }
            String decoded = CodecUtils.decode(cached);
            AdModel model = AdModelParser.parse(new JSONObject(decoded));
            store.remove(event);
            return model;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Pairs a store key with its write time for the eviction queue. The natural order is ascending
     * time.
     */
    public static class CacheEntry implements Comparable {

        private String key;
        private long timestamp;

        @Override
        public int compareTo(Object other) {
            return compare((CacheEntry) other);
        }

        public CacheEntry(String key, long timestamp) {
            this.key = key;
            this.timestamp = timestamp;
        }

        /**
         * Orders by timestamp alone, so equal times compare as 0 whatever the keys. A null other
         * counts as smaller, which places this entry after it.
         */
        public int compare(CacheEntry other) {
            if (other == null) {
                return 1;
            }
            if (timestamp > other.timestamp) {
                return 1;
            }
            if (timestamp == other.timestamp) {
                return 0;
            }
            return -1;
        }
    }
}
