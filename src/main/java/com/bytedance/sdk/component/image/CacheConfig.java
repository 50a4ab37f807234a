package com.bytedance.sdk.component.image;

/** Which caches an image request uses. */
public class CacheConfig {
    private final boolean memoryCache;
    private final boolean diskCache;
    private final boolean searchAllCaches;

    public CacheConfig(boolean memoryCache, boolean diskCache, boolean searchAllCaches) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        this.searchAllCaches = searchAllCaches;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCache;
    }

    public boolean isDiskCacheEnabled() {
        return diskCache;
    }

    public boolean isSearchAllCaches() {
        return searchAllCaches;
    }
}
