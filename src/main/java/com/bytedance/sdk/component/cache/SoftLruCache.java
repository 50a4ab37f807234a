/*
 * Keeps a bounded map from keys to softly referenced values with least-recently-used eviction. The
 * map is in access order, so each get or put moves its key to the end and the iterator's first
 * entry is the eviction candidate. size sums the sizeOf weight of each entry, and trimToSize
 * removes eldest entries until the total fits. Subclasses can override create to fill misses,
 * sizeOf to weigh entries and onEntryRemoved to observe removals; create and onEntryRemoved run
 * outside the lock, sizeOf inside it.
 */
package com.bytedance.sdk.component.cache;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class SoftLruCache<K, V> {
    private int createCount;
    private int evictionCount;
    private int hitCount;
    /**
     * Values sit behind soft references, so the garbage collector may clear a value while its key
     * stays mapped; get, put and trimToSize drop such entries as they meet them.
     */
    private final LinkedHashMap<K, SoftReference<V>> map;
    private int maxSize;
    private int missCount;
    private int putCount;
    private int size;

    public SoftLruCache(int maxSize) {
        // Zero or negative limits are rejected.
        if (maxSize > 0) {
            this.maxSize = maxSize;
            this.map = new LinkedHashMap<>(0, 0.75f, true);
            return;
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{3364, 73, 69, 92, 119, 77, 94, 65, 4, 24, 25, 4, 20}));
    }

    /**
     * Wraps sizeOf and rejects negative weights, which would throw off the running size.
     */
    private int safeSizeOf(K key, V value) {
        int sizeOf = sizeOf(key, value);
        if (sizeOf >= 0) {
            return sizeOf;
        }
        throw new IllegalStateException(decrypt_string.decrypt(new int[]{64123, 53, 30, 28, 26, 15, 18, 13, 30, 91, 8, 18, 1, 30, 65, 91}) + key + decrypt_string.decrypt(new int[]{7330, 159}) + value);
    }

    protected V create(K key) {
        return null;
    }

    public final void evictAll() {
        // A target of -1 is below any size the checks allow, so every entry is evicted.
        trimToSize(-1);
    }

    public final V get(K key) {
        Objects.requireNonNull(key, decrypt_string.decrypt(new int[]{14344, 99, 109, 113, 40, 53, 53, 40, 102, 125, 100, 100}));
        V previous = null;
        V cached;
        synchronized (this) {
            // A hit needs both a mapping and a referent the collector has not cleared; a cleared
            // entry is removed and counted as a miss.
            SoftReference<V> reference = this.map.get(key);
            if (reference != null) {
                cached = reference.get();
                if (cached != null) {
                    this.hitCount++;
                    return cached;
                }
                this.map.remove(key);
                // The cleared value is gone, so its weight is taken with a null value; sizeOf
                // overrides must accept null.
                this.size -= safeSizeOf(key, null);
            }
            this.missCount++;
        }
        // create runs unlocked, so another thread may put the same key meanwhile; the next block
        // resolves that race.
        V created = create(key);
        if (created == null) {
            return null;
        }
        synchronized (this) {
            this.createCount++;
            SoftReference<V> replaced = this.map.put(key, new SoftReference<>(created));
            if (replaced != null) {
                previous = replaced.get();
            }
            // A value stored while create() ran wins over the created one.
            if (previous != null) {
                this.map.put(key, replaced);
            } else {
                this.size += safeSizeOf(key, created);
            }
        }
        if (previous != null) {
            // The created value was discarded and is reported as replaced by the stored one; no
            // trim follows because size did not grow.
            onEntryRemoved(false, key, created, previous);
            return previous;
        }
        trimToSize(this.maxSize);
        return created;
    }

    public final V put(K key, V value) {
        V removed;
        V previous = null;
        if (key == null || value == null) {
            throw new NullPointerException(decrypt_string.decrypt(new int[]{13869, 70, 72, 84, 13, 16, 16, 13, 67, 88, 65, 65, 13, 81, 81, 13, 91, 76, 65, 88, 72, 13, 16, 16, 13, 67, 88, 65, 65}));
        }
        synchronized (this) {
            this.putCount++;
            // The new value's size is added before the put. The replaced entry's size is
            // subtracted too, taken with a null value once its reference has been cleared.
            this.size += safeSizeOf(key, value);
            SoftReference<V> replaced = this.map.put(key, new SoftReference<>(value));
            if (replaced != null && (removed = replaced.get()) != null) {
                this.size -= safeSizeOf(key, removed);
                previous = removed;
            } else if (replaced != null) {
                this.size -= safeSizeOf(key, null);
            }
        }
        if (previous != null) {
            onEntryRemoved(false, key, previous, value);
        }
        trimToSize(this.maxSize);
        return previous;
    }

    public void trimToSize(int targetSize) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                // Inconsistent bookkeeping: log it and reset the cache.
                if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
                    Log.e(decrypt_string.decrypt(new int[]{63813, 9, 55, 48, 6, 36, 38, 45, 32}), decrypt_string.decrypt(new int[]{27695, 64, 64, 66, 15, 66, 78, 86, 77, 74, 15, 64, 76, 76, 90, 93, 74, 75, 3, 15, 76, 67, 74, 78, 93, 15, 76, 78, 76, 71, 74, 1, 15, 92, 70, 85, 74, 18, 15}) + this.size + decrypt_string.decrypt(new int[]{18042, 86, 90, 23, 27, 2, 41, 19, 0, 31, 64, 90}) + targetSize);
                    this.size = 0;
                    this.map.clear();
                    return;
                }
                if (this.size <= targetSize || this.map.isEmpty()) {
                    return;
                }
                // In access order the iterator's first entry is the least recently used one.
                Map.Entry<K, SoftReference<V>> eldest = this.map.entrySet().iterator().next();
                if (eldest == null) {
                    return;
                }
                key = eldest.getKey();
                SoftReference<V> reference = eldest.getValue();
                this.map.remove(key);
                if (reference != null) {
                    value = reference.get();
                    // value is null when the reference was cleared, so sizeOf again sees null
                    // here.
                    this.size -= safeSizeOf(key, value);
                } else {
                    value = null;
                }
                this.evictionCount++;
            }
            // evicted set to true with no new value marks a capacity eviction rather than a
            // replacement.
            onEntryRemoved(true, key, value, null);
        }
    }

    @Override
    public final String toString() {
        synchronized (this) {
            int hits = this.hitCount;
            int misses = this.missCount;
            int accesses = hits + misses;
            int hitPercent = 0;
            if (accesses != 0) {
                // Integer percentage: 3 hits and 1 miss give 300 / 4 = 75.
                hitPercent = (hits * 100) / accesses;
            }
            return String.format(decrypt_string.decrypt(new int[]{63535, 99, 93, 90, 108, 78, 76, 71, 74, 116, 66, 78, 87, 124, 70, 85, 74, 18, 10, 75, 3, 71, 70, 91, 92, 18, 10, 75, 3, 66, 70, 92, 92, 74, 92, 18, 10, 75, 3, 71, 70, 91, 125, 78, 91, 74, 18, 10, 75, 10, 10, 114}), Integer.valueOf(this.maxSize), Integer.valueOf(this.hitCount), Integer.valueOf(this.missCount), Integer.valueOf(hitPercent));
        }
    }

    protected int sizeOf(K key, V value) {
        // A weight of 1 per entry makes maxSize a count of entries.
        return 1;
    }

    /**
     * Called outside the lock after a value is replaced, discarded or evicted; evicted tells
     * eviction apart from the other two.
     */
    protected void onEntryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }
}
