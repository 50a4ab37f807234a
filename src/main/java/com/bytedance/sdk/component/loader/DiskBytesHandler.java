/*
 * Looks up the request's bytes key in the manager's byte cache for the request's cache config. A
 * hit goes to ResponseHandler with no response attached, so later steps treat the bytes as cached.
 * A miss moves on to MemoryBytesHandler.
 */
package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.common.decrypt_string;

public class DiskBytesHandler extends ChainHandler {
   @Override
   public void handle(Request2 request) {
      RequestManager manager = request.getManager();
      byte[] bytes = manager.getByteCache(request.getCacheConfig()).get(request.getBytesKey());
      if (bytes == null) {
         request.next(new MemoryBytesHandler());
      } else {
         ResponseHandler responseHandler = new ResponseHandler(bytes, null);
         request.next(responseHandler);
      }

   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{59097, 171, 184, 174, 134, 186, 184, 186, 177, 188});
      return name;
   }
}
