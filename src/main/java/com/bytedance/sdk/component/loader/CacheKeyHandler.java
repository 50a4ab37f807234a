/*
 * Fills in the request's bitmap key and bytes key from the manager's key generator, then passes
 * the request to PendingRequestHandler. Keys are generated only while the bitmap key is empty, so
 * a request that already has a bitmap key keeps its bytes key unchanged too.
 */
package com.bytedance.sdk.component.loader;

import android.text.TextUtils;

import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.common.decrypt_string;

public class CacheKeyHandler extends ChainHandler {
   @Override
   public void handle(Request2 request) {
      if (TextUtils.isEmpty(request.getBitmapKey())) {
         RequestManager manager = request.getManager();
         KeyGenerator2 keyGenerator = manager.getKeyGenerator();
         request.setBitmapKey(keyGenerator.generateKey(request));
         request.setBytesKey(keyGenerator.generateUrlKey(request));
      }

      request.next(new PendingRequestHandler());
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{20035, 36, 38, 45, 38, 49, 34, 55, 38, 28, 40, 38, 58});
      return name;
   }
}
