/*
 * Ends a failed load. It records the code, message and cause on the request as an ErrorResult,
 * then calls onFailure for every request waiting under the same request key in the manager's
 * pending map. A single failure therefore answers all waiters. The list is then cleared and the
 * key removed, so the next request for that key starts a new load.
 */
package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.core.ErrorResult;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ErrorHandler extends ChainHandler {
   private int code;
   private String message;
   private Throwable error;

   public ErrorHandler(int code, String message, Throwable error) {
      this.code = code;
      this.message = message;
      this.error = error;
   }

   @Override
   public void handle(Request2 request) {
      request.setError(new ErrorResult(this.code, this.message, this.error));
      String key = request.getRequestKey();
      RequestManager manager = request.getManager();
      Map<String, List<Request2>> requestMap = manager.getPendingRequests();
      List<Request2> pendingRequests = requestMap.get(key);
      // Without a waiting list, only this request is notified.
      if (pendingRequests == null) {
         this.deliver(request);
      } else {
         // PendingRequestHandler adds requests while holding this same list lock. So a joining
         // request is either notified here, or it finds the key removed and starts its own load.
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

   private void deliver(Request2 request) {
      Callback2 listener = request.getCallback();
      if (listener != null) {
         // A request without a callback is skipped, but it is still removed along with the list.
         listener.onFailure(this.code, this.message, this.error);
      }

   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{55031, 145, 150, 158, 155, 146, 147});
      return name;
   }
}
