package com.ralnevan.insight.cache;

/** Owner of the cache files that CrashUploader leaves in place. */
public final class CacheHandler {
    private static final CacheHandler INSTANCE = new CacheHandler();

    public static CacheHandler getInstance() {
        return INSTANCE;
    }
}
