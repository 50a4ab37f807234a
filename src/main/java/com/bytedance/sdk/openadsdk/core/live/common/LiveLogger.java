/*
 * Keeps per-name counters in a key-value store that is opened lazily and shared as a static. Each
 * method builds its key from a fixed prefix plus the name. increaseCount adds one, logMessage
 * stores zero, and isUnderLimit reads a count and allows values below 5. reportMessage first
 * notifies bridge 4, then calls logMessage. Every entry point calls initCache itself, so callers
 * need no setup order.
 */
package com.bytedance.sdk.openadsdk.core.live.common;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.b;

public class LiveLogger {
   private static KeyValueStore cache;

   /**
    * Opens the store only while cache is null. If getStore returns null, the next call tries
    * again, and meanwhile the counter methods do nothing.
    */
   private static void initCache() {
      if (cache == null) {
         String name = decrypt_string.decrypt(new int[]{38687, 124, 108, 117, 64, 115, 118, 105, 122});
         cache = CacheFactory.getStore(name);
      }
   }

   public static void increaseCount(String name) {
      String prefix = decrypt_string.decrypt(new int[]{15624, 100, 97, 126, 109, 87, 97, 102, 97, 124, 87});
      initCache();

      try {
         KeyValueStore store = cache;
         if (store != null) {
            StringBuilder builder = new StringBuilder();
            builder = builder.append(prefix);
            builder = builder.append(name);
            String key = builder.toString();
            // A missing key reads as 0, so the first call for a name stores 1.
            int count = store.getInt(key, 0) + 1;
            cache.putInt(key, count);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static void logMessage(String name) {
      initCache();

      try {
         KeyValueStore store = cache;
         if (store != null) {
            StringBuilder builder = new StringBuilder();
            String prefix = decrypt_string.decrypt(new int[]{55810, 110, 107, 116, 103, 93, 107, 108, 107, 118, 93});
            StringBuilder keyBuilder = builder.append(prefix);
            keyBuilder = keyBuilder.append(name);
            String key = keyBuilder.toString();
            // Resets the stored count for this name
            store.putInt(key, 0);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * Unlike the other methods, this one has no try block, so an exception from the store reaches
    * the caller.
    */
   public static boolean isUnderLimit(String name) {
      String prefix = decrypt_string.decrypt(new int[]{36805, 169, 172, 179, 160, 154, 172, 171, 172, 177, 154});
      initCache();
      KeyValueStore store = cache;
      int count = 0;
      if (store != null) {
         StringBuilder builder = new StringBuilder();
         builder = builder.append(prefix);
         builder = builder.append(name);
         String key = builder.toString();
         count = store.getInt(key, 0);
      }

      // Counts 0 through 4 pass and 5 or more fail. When the store could not be opened, count
      // stays 0 and the result is true.
      if (count < 5) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The bridge is notified before the local write. Its failures are caught inside reportToBridge,
    * so logMessage still runs.
    */
   public static void reportMessage(String name) {
      reportToBridge();
      logMessage(name);
   }

   /**
    * Sends a fixed action string in slot 0 to bridge 4 with call type 100 and a null class, and
    * ignores the result. If no bridge is registered under 4, nothing is sent.
    */
   public static void reportToBridge() {
      try {
         Bridge bridge = BridgeManager.getInstance().getBridge(4);
         if (bridge == null) {
            return;
         }

         b valueSetBuilder = b.a();
         String action = decrypt_string.decrypt(new int[]{43426, 193, 205, 207, 140, 192, 219, 214, 199, 198, 140, 206, 203, 212, 199, 140, 206, 203, 214, 199});
         bridge.call(100, valueSetBuilder.a(0, action).b(), null);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
}
