/*
 * Chooses the first lookup step from the request's cache config, in this order: memory cache, then
 * disk, then the network. A null config, or one with both caches disabled, goes straight to
 * NetworkHandler.
 */
package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.CacheConfig;
import com.bytedance.sdk.component.image.core.Request2;
import com.common.decrypt_string;

public class DispatchHandler extends ChainHandler {
   @Override
   public void handle(Request2 request) {
      CacheConfig config = request.getCacheConfig();
      if (config != null) {
         // Memory wins when both caches are enabled. On a miss the disk lookup is still reached
         // later, through MemoryBitmapHandler and DiskBytesHandler.
         if (config.isMemoryCacheEnabled()) {
            request.next(new MemoryBitmapHandler());
            return;
         }

         if (config.isDiskCacheEnabled()) {
            request.next(new MemoryBytesHandler());
            return;
         }
      }

      request.next(new NetworkHandler());
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{53603, 0, 2, 0, 11, 6, 60, 19, 12, 15, 10, 0, 26});
      return name;
   }
}
