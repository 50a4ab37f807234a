/*
 * Gathers facts about the host app for other SDK code: app id, user id, process, channel,
 * foreground state, selected manifest meta-data, app label, target SDK and a device identifier.
 * The meta-data, label and device id are kept in static fields, so later calls return the first
 * successful result without asking PackageManager again. A failed lookup leaves its field null,
 * and the next call retries. The device id is also persisted through ConfigCache, so it survives a
 * restart while the stored copy is under 30 days old.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.DungeonFlag;
import com.bytedance.sdk.component.utils.DeviceIdUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.common.decrypt_string;
import com.ralnevan.insight.collect.RuntimeInfoCollector;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class AppInfoUtils {
   /**
    * Holds the JSON text of the matched meta-data; once non-null it is returned for the rest of
    * the process.
    */
   private static volatile String cachedMetaData;
   private static volatile String cachedAppLabel;
   private static String cachedDeviceId;

   public static String getAppId() {
      return AppInfoProvider.getAppId();
   }

   public static String getUid() {
      return BridgeManager.getInstance().getUserId();
   }

   public static String getProcessName() {
      return RuntimeInfoCollector.getProcessName();
   }

   public static String getChannel() {
      return RuntimeInfoCollector.getChannel(SdkContext.getContext());
   }

   /** 1 while the system ranks this app's process as foreground, else 0. */
   public static int getAppState(Context context) {
      // The context argument is unused; the answer comes entirely from RuntimeInfoCollector.
      return RuntimeInfoCollector.isForeground() ? 1 : 0;
   }

   public static String getMetaDataJson(Context ctx) {
      if (cachedMetaData != null) {
         return cachedMetaData;
      } else {
         try {
            // Flag 128 is PackageManager.GET_META_DATA; without it appInfo.metaData would be null
            // and nothing would be collected.
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 128);
            String path = decrypt_string.decrypt(new int[]{52181});
            // A null ApplicationInfo returns the constant held in path without caching it, so the
            // lookup is repeated on the next call.
            if (appInfo == null) {
               return path;
            }

            JSONObject json = new JSONObject();
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.keySet() != null) {
               Iterator<String> keys = metaData.keySet().iterator();

               // Only meta-data keys containing the marker are collected
               while (keys.hasNext()) {
                  String key = keys.next();
                  if (key != null) {
                     // The key is lowercased only for the marker test; the JSON keeps the original
                     // spelling, and a null value is written as the path string.
                     String key2 = key.toLowerCase();
                     if (key2.contains(decrypt_string.decrypt(new int[]{63724, 143, 132, 141, 130, 130, 137, 128}))) {
                        Object obj = metaData.get(key);
                        json.putOpt(key, obj != null ? obj.toString() : path);
                     }
                  }
               }
            }

            // The cache is set only after every key has been scanned; an exception anywhere leaves
            // cachedMetaData null, and this call then returns null.
            cachedMetaData = json.toString();
         } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(
                  new int[]{43706, 221, 223, 206, 251, 202, 202, 214, 211, 217, 219, 206, 211, 213, 212, 244, 219, 215, 223, 128}
               ),
               e);
         }

         return cachedMetaData;
      }
   }

   public static String getAppLabel(Context context) {
      if (cachedAppLabel != null) {
         return cachedAppLabel;
      } else {
         try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // The label is cast to String. Any exception, including one from a label that is not a
            // String, leaves the cache null, so the method returns null until a later call
            // succeeds.
            cachedAppLabel = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 128));
         } catch (Exception e) {
         }

         return cachedAppLabel;
      }
   }

   public static int getTargetSdkVersion(Context ctx) {
      int targetVersion = 0;

      try {
         // Returns 0 when the package lookup throws NameNotFoundException.
         targetVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).applicationInfo.targetSdkVersion;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return targetVersion;
   }

   @DungeonFlag
   public static String getDeviceIdentifier() {
      // k names the ConfigCache entry that stores the id; fallback is what callers get when no
      // valid id is available.
      String k = decrypt_string.decrypt(new int[]{4443, 58, 43, 43, 4, 40, 51, 58, 106});
      String fallback = decrypt_string.decrypt(new int[]{62398});

      try {
         if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
         } else {
            // Cached value is valid for 30 days
            cachedDeviceId = ConfigCache.getInstance().getFreshCachedString(k, 2592000000L);
            if (!TextUtils.isEmpty(cachedDeviceId)) {
               return cachedDeviceId;
            } else {
               // Reached only when the memory copy is empty and the persisted entry is missing or
               // older than 30 days.
               cachedDeviceId = DeviceIdUtils.getDeviceId(SdkContext.getContext());
               if (!isValidDeviceId(cachedDeviceId)) {
                  // An invalid id is neither kept in memory nor saved, so every call asks
                  // DeviceIdUtils again until it yields a valid one.
                  cachedDeviceId = null;
                  return fallback;
               } else {
                  // The id is uppercased with the default locale before it is cached and
                  // persisted, so both copies hold the same text.
                  cachedDeviceId = cachedDeviceId.toUpperCase(Locale.getDefault());
                  ConfigCache.getInstance().saveJsonEntry(k, cachedDeviceId);
                  return cachedDeviceId;
               }
            }
         }
      } catch (Exception e) {
         return fallback;
      }
   }

   // Valid when the id has at least 20 parts and not every part is the placeholder value
   private static boolean isValidDeviceId(String id) {
      if (TextUtils.isEmpty(id)) {
         return false;
      } else {
         // String.split takes a regular expression and drops trailing empty parts, so an id that
         // ends in separators counts fewer parts. An id with 19 parts fails; one with 20 parts
         // passes as soon as one part differs from the placeholder.
         String[] parts = id.split(decrypt_string.decrypt(new int[]{40252, 6}));
         if (parts != null && parts.length >= 20) {
            for (String part : parts) {
               if (!decrypt_string.decrypt(new int[]{29566, 78, 78}).equals(part)) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      }
   }

   public static String getFallbackName() {
      return decrypt_string.decrypt(new int[]{7809, 183, 175, 181, 175, 178, 175, 177});
   }

   public static String getFallbackVersion() {
      return decrypt_string.decrypt(new int[]{62581, 26, 5, 16, 27, 42, 27, 16, 2, 6});
   }

   public static String getFallbackChannel() {
      return decrypt_string.decrypt(new int[]{49354, 251, 249, 253, 251});
   }
}
