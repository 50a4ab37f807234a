/*
 * Looks up encoded bytes by the request's bytes key in the manager's disk cache for the request's
 * config. When the request or its config asks to search all caches, it checks each cache from
 * getDiskCaches in turn. A hit goes to ResponseHandler with no response, then is copied into the
 * byte cache so DiskBytesHandler finds it next time. A miss falls through to NetworkHandler, the
 * last step before downloading.
 */
package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.Cache;
import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Iterator;

public class MemoryBytesHandler extends ChainHandler {
   @Override
   public void handle(Request2 request) {
      String key = request.getBytesKey();
      byte[] bytes;
      // The cache config is dereferenced here. The shown route to this step starts at
      // DispatchHandler with a non-null config and passes through MemoryBitmapHandler and
      // DiskBytesHandler.
      if (!request.isSearchAllCaches() && !request.getCacheConfig().isSearchAllCaches()) {
         bytes = this.readFromCache(request, key);
      } else {
         bytes = this.readFromPeers(request, key);
      }

      if (bytes == null) {
         request.next(new NetworkHandler());
      } else {
         ResponseHandler handler = new ResponseHandler(bytes, null);
         request.next(handler);
         RequestManager manager = request.getManager();
         manager.getByteCache(request.getCacheConfig()).put(key, bytes);
      }

   }

   private byte[] readFromPeers(Request2 request, String key) {
      RequestManager manager = request.getManager();
      manager.getDiskCache(request.getCacheConfig());
      Collection<Cache> peerCacheCollection = manager.getDiskCaches();
      if (peerCacheCollection == null) {
         return null;
      } else {
         Iterator<Cache> iterator = peerCacheCollection.iterator();

         byte[] bytes;
         // The first cache holding a non-null value for the key wins. An empty collection, or a
         // miss in every cache, gives null.
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            Cache peerCache = iterator.next();
            bytes = (byte[]) peerCache.get(key);
         } while(bytes == null);

         return bytes;
      }
   }

   private byte[] readFromCache(Request2 request, String key) {
      RequestManager manager = request.getManager();
      CacheConfig cacheConfig = request.getCacheConfig();
      Cache cache = manager.getDiskCache(cacheConfig);
      // A missing disk cache for this config counts as a miss, not an error.
      return cache == null ? null : (byte[]) cache.get(key);
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{1129, 13, 0, 26, 2, 54, 10, 8, 10, 1, 12});
      return name;
   }
}
