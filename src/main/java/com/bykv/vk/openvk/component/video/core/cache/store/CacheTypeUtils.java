package com.bykv.vk.openvk.component.video.core.cache.store;

public class CacheTypeUtils {
    /** The store type of a cache: 1 for the main (direct file) cache, 0 for the LRU file cache. */
    public static int typeOf(boolean main) {
        return main ? 1 : 0;
    }
}
