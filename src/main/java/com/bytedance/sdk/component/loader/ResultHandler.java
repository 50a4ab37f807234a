/*
 * Delivers a successful load to the callback of every request under the same request key in the
 * manager's pending map. When no list exists, it delivers only to this request. Afterwards it
 * clears the list and drops the key. The payload is either a Bitmap or raw bytes. deliver adapts
 * it to each request's load type, then builds the result with ResultBuilder along with the
 * response headers and the cacheable flag.
 */
package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.Response2;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.bytedance.sdk.component.image.core.ResultBuilder;
import com.bytedance.sdk.component.image.core.decode.Decoder;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResultHandler<T> extends ChainHandler {
   /**
    * Either a decoded Bitmap or encoded bytes, depending on which step built this handler.
    */
   private T payload;
   private Response2 config;
   /**
    * Null for memory bitmap hits. deliver may fill it from the byte cache, and the filled value
    * stays for the rest of the loop.
    */
   private byte[] bytes;
   private boolean cacheable;

   public ResultHandler(T payload, byte[] bytes, Response2 config, boolean cacheable) {
      this.payload = payload;
      this.config = config;
      this.cacheable = cacheable;
      this.bytes = bytes;
   }

   @Override
   public void handle(Request2 request) {
      String key = request.getRequestKey();
      RequestManager manager = request.getManager();
      Map<String, List<Request2>> requestMap = manager.getPendingRequests();
      List<Request2> pendingRequests = requestMap.get(key);
      if (pendingRequests == null) {
         this.deliver(request);
      } else {
         // Holding the list lock stops PendingRequestHandler from adding a waiter between delivery
         // and clear.
         synchronized(pendingRequests) {
            Iterator<Request2> iterator = pendingRequests.iterator();

            while(iterator.hasNext()) {
               Request2 pendingRequest = iterator.next();
               this.deliver(pendingRequest);
            }

            pendingRequests.clear();
            requestMap.remove(key);
         }

      }
   }

   private Map<String, String> getHeaders() {
      // Null when the result came from a cache, because only downloads carry a response.
      return this.config != null ? this.config.getHeaders() : null;
   }

   private void deliver(Request2 request) {
      Callback2 callback = request.getCallback();
      int loadType = request.getLoadType();
      if (callback != null) {
         Object finalPayload = this.payload;
         if (loadType == 3) {
            // For example, a memory bitmap hit has no bytes, so a type 3 waiter reads them from
            // the byte cache by its bytes key. Later waiters reuse the stored field.
            if (this.bytes == null) {
               this.bytes = request.getManager().getByteCache(request.getCacheConfig()).get(request.getBytesKey());
            }

            finalPayload = this.bytes != null ? this.bytes : this.payload;
            // When neither stored bytes nor a byte payload exist, a type 3 request fails with code
            // 2000 instead of receiving a Bitmap.
            if (!(finalPayload instanceof byte[])) {
               String msg = decrypt_string.decrypt(new int[]{36942, 40, 39, 32, 47, 34, 110, 42, 47, 58, 47, 110, 39, 61, 110, 32, 33, 58, 110, 60, 47, 57});
               callback.onFailure(2000, msg, new RuntimeException(msg));
               return;
            }
         } else if (loadType == 2 && finalPayload instanceof byte[]) {
            try {
               Decoder decoder = request.getManager().getDecoder(request);
               finalPayload = decoder.decode((byte[])this.payload);
            } catch (Throwable e) {
               String msg = decrypt_string.decrypt(new int[]{46678, 50, 51, 53, 57, 50, 51, 118, 48, 55, 63, 58, 51, 50});
               // A decode error fails only this waiter. The loop in handle goes on to the others.
               callback.onFailure(2000, msg, e);
               return;
            }
         }

         callback.onSuccess((new ResultBuilder()).build(request, finalPayload, this.getHeaders(), this.cacheable));
      }
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{12527, 156, 154, 140, 140, 138, 156, 156});
      return name;
   }
}
