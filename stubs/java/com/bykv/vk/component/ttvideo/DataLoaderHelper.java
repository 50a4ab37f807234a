/* Stand-in for the outside video engine's data loader (not part of this source): its cache info. */
package com.bykv.vk.component.ttvideo;

public class DataLoaderHelper {
    public static class DataLoaderCacheInfo {
        public long mCacheSizeFromZero;
        public long mMediaSize;
    }
}
