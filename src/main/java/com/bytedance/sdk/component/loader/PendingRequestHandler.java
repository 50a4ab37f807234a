package com.bytedance.sdk.component.loader;

import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Coalesces requests that share a request key so one load serves them all. Each request joins the
 * pending list, and only the first is sent on to dispatch.
 */
public class PendingRequestHandler extends ChainHandler {
   @Override
   public void handle(Request2 request) {
      String key = request.getRequestKey();
      RequestManager manager = request.getManager();
      Map<String, List<Request2>> requestMap = manager.getPendingRequests();
      List<Request2> pendingRequests;
      synchronized(requestMap) {
         pendingRequests = requestMap.get(key);
         if (pendingRequests == null) {
            pendingRequests = new LinkedList<Request2>();
            // Put under the map lock, so two first requests of one key share one list.
            requestMap.put(key, pendingRequests);
         }
      }

      // Locking the list, not the map, keeps additions ordered against delivery in ResultHandler
      // and ErrorHandler, which lock the same list.
      boolean stale;
      synchronized(pendingRequests) {
         // A finished load clears its list and removes the key. The list is put back only while no
         // newer list holds the key; otherwise this request joins the newer list.
         synchronized(requestMap) {
            List<Request2> current = requestMap.get(key);
            stale = current != null && current != pendingRequests;
            if (current == null) {
               requestMap.put(key, pendingRequests);
            }
         }
         if (!stale) {
            pendingRequests.add(request);
            // only the first request for a key starts loading, the others wait for its result
            if (pendingRequests.size() <= 1) {
               request.next(new DispatchHandler());
            }
         }

      }
      if (stale) {
         handle(request);
      }
   }

   @Override
   public String getName() {
      String name = decrypt_string.decrypt(new int[]{4253, 254, 245, 248, 254, 246, 194, 249, 232, 237, 241, 244, 254, 252, 233, 248});
      return name;
   }
}
