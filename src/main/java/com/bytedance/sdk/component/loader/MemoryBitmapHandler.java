/*
 * Tries to answer a request with an already decoded Bitmap before any byte lookup. Only load types
 * 1 and 2 look; every other type goes straight on. The lookup reads the manager's bitmap cache for
 * the request's config. When the request or its config asks to search all caches, it asks each
 * registered BitmapProvider in turn instead. A hit goes to ResultHandler; a miss continues at
 * DiskBytesHandler.
 */
package com.bytedance.sdk.component.loader;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.BitmapProvider;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Iterator;

public class MemoryBitmapHandler extends ChainHandler {
   @Override
   public void handle(Request2 request) {
      int type = request.getLoadType();
      Bitmap bitmap;
      if (type != 2 && type != 1) {
         bitmap = null;
      } else if (!request.isSearchAllCaches() && !request.getCacheConfig().isSearchAllCaches()) {
         bitmap = this.loadFromCache(request);
      } else {
         bitmap = this.loadFromProviders(request);
      }

      if (bitmap == null) {
         request.next(new DiskBytesHandler());
      } else {
         // A memory hit carries no bytes and no response, so the delivered result has no headers
         // and is not flagged cacheable.
         request.next(new ResultHandler(bitmap, null, null, false));
      }

   }

   private Bitmap loadFromProviders(Request2 request) {
      RequestManager manager = request.getManager();
      Collection<BitmapProvider> providers = manager.getBitmapProviders();
      if (providers == null) {
         return null;
      } else {
         Iterator<BitmapProvider> iterator = providers.iterator();

         Bitmap bitmap;
         // Returns the first non-null bitmap in the providers' iteration order. An empty
         // collection, or a miss from every provider, gives null.
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            BitmapProvider provider = iterator.next();
            bitmap = provider.get(request.getBitmapKey());
         } while(bitmap == null);

         return bitmap;
      }
   }

   private Bitmap loadFromCache(Request2 request) {
      RequestManager manager = request.getManager();
      Bitmap bitmap = manager.getBitmapCache(request.getCacheConfig()).get(request.getBitmapKey());
      return bitmap;
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{24494, 195, 203, 195, 193, 220, 215, 241, 205, 207, 205, 198, 203});
      return name;
   }
}
