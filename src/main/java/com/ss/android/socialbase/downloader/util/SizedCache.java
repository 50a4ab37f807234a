package com.ss.android.socialbase.downloader.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps at most a fixed number of entries, dropping the eldest (least recently used). */
public class SizedCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public SizedCache() {
        this(4, 4);
    }

    public SizedCache(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public SizedCache(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
