package com.bykv.vk.openvk.component.video.cache.db;

/** One row of the proxy's store: the response headers (value) and full size of a cached video. */
public class CacheEntry {
    public final String key;
    public final String value;
    public final int size;
    public final int type;
    public final String extra;

    public CacheEntry(String key, String value, int size, int type, String extra) {
        this.key = key;
        this.value = value;
        this.size = size;
        this.type = type;
        this.extra = extra;
    }
}
