/*
 * Exposes an AdSession's snapshot JSON as a named handler on a NetworkRequest2 pool. register
 * creates the task and adds it under a fixed name. Each invoke ignores its request and calls
 * buildSnapshot, which reads the session through a weak reference and logs the result at debug
 * level.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.cache2.Handler2;
import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestContext;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SnapshotTask extends Handler2<JSONObject, JSONObject> {
   /**
    * Weak, so registering the handler does not keep the session alive; once the session is
    * collected, snapshots come back as empty objects.
    */
   private WeakReference<AdSession> sessionRef;

   public static void register(NetworkRequest2 iPool, AdSession budget) {
      SnapshotTask ask = new SnapshotTask(budget);
      iPool.addHandler(decrypt_string.decrypt(new int[]{10499, 100, 102, 119, 66, 115, 115, 78, 98, 109, 98, 100, 102}), ask);
   }

   @Override
   public JSONObject invoke(JSONObject jsonObject, RequestContext requestContext) throws Exception {
      // The incoming JSON and request context are not consulted; every call produces a fresh
      // snapshot of the session's current state.
      return this.buildSnapshot();
   }

   public SnapshotTask(AdSession budget) {
      this.sessionRef = new WeakReference<>(budget);
   }

   /**
    * Any Throwable from reaching the session or from getSnapshot yields the empty object created
    * here instead of propagating to the caller.
    */
   public JSONObject buildSnapshot() {
      JSONObject bytes = new JSONObject();

      try {
         if (this.sessionRef == null) {
            return bytes;
         }

         AdSession budget = this.sessionRef.get();
         if (budget == null) {
            return bytes;
         }

         bytes = budget.getSnapshot();
      } catch (Throwable e) {
         return bytes;
      }

      // Logging sits in its own try, so a failure while formatting the log line cannot replace the
      // snapshot already obtained.
      try {
         Logger2.debug(
            decrypt_string.decrypt(new int[]{9028, 3, 33, 48, 5, 52, 52, 9, 37, 42, 37, 35, 33, 9, 43, 32, 33, 40, 9, 33, 48, 44, 43, 32}),
            decrypt_string.decrypt(
                  new int[]{
                     3857,
                     86,
                     116,
                     101,
                     80,
                     97,
                     97,
                     92,
                     112,
                     127,
                     112,
                     118,
                     116,
                     92,
                     126,
                     117,
                     116,
                     125,
                     92,
                     116,
                     101,
                     121,
                     126,
                     117,
                     49,
                     112,
                     127,
                     112,
                     125,
                     104,
                     98,
                     120,
                     98,
                     91,
                     98,
                     126,
                     127,
                     49,
                     99,
                     116,
                     98,
                     100,
                     125,
                     101,
                     91,
                     98,
                     126,
                     127,
                     94,
                     115,
                     123,
                     116,
                     114,
                     101,
                     49
                  }
               )
               + bytes.toString()
         );
      } catch (Throwable e) {
      }

      return bytes;
   }
}
