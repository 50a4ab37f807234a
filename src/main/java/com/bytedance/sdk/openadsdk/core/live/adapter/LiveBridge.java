/*
 * Routes calls from the Bridge protocol to a LiveAdController or to event reporting, based on an
 * integer type and the slots of a ValueSet. Type 0 goes through dispatchCall, which matches a
 * method name in slot 0 to one of four handlers and is the only path that can return a value.
 * Types 1 to 3 report an event or forward result codes and flags to the controller, then return
 * null. The only state is the controller given to the constructor, which every handler shares. A
 * null ValueSet yields null for every type.
 */
package com.bytedance.sdk.openadsdk.core.live.adapter;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdController;
import com.bytedance.sdk.openadsdk.core.stats.ReportEvent;
import com.bytedance.sdk.openadsdk.core.util.LiveTypeMapper;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveBridge implements Bridge {
   /**
    * Receives every result, close, command and report produced by this bridge; it is dereferenced
    * without a null check.
    */
   final LiveAdController callback;

   public LiveBridge(LiveAdController controller) {
      this.callback = controller;
   }

   @Override
   public <T> T call(int type, ValueSet valueSet, Class<T> clazz) {
      // Checked before the type, so a null ValueSet never reaches any handler.
      if (valueSet == null) {
         return null;
      } else if (type != 0) {
         boolean flagSet;
         String message;
         if (type != 1) {
            if (type != 2) {
               // For type 3, codes other than 1000 and 1001 are ignored, and the call still
               // returns null.
               if (type == 3) {
                  int code = valueSet.intValue(0);
                  flagSet = this.readBooleanFlag(valueSet, 4);
                  // Code 1000 reports result 1 with no message. The close follows only when the
                  // flag in slot 4 is false. For example, an absent flag gives onResult(1, null,
                  // false) and then onClose.
                  if (1000 == code) {
                     LiveAdController controller = this.callback;
                     controller.onResult(1, (String)null, flagSet);
                     if (!flagSet) {
                        this.callback.onClose();
                     }
                  } else if (1001 == code) {
                     // Code 1001 forwards the slot 1 message under the fixed result code -2,
                     // keeping the slot 4 flag.
                     message = valueSet.stringValue(1);
                     this.callback.onResult(-2, message, flagSet);
                  }
               }
            } else {
               // Type 2 passes its code, its message and the flag from slot 2 to the controller
               // unchanged.
               int code = valueSet.intValue(0);
               message = valueSet.stringValue(1);
               flagSet = this.readBooleanFlag(valueSet, 2);
               this.callback.onResult(code, message, flagSet);
            }
         } else {
            // Type 1 feeds slots 0 to 3 into reportEvent. The map in slot 3 may be null, and
            // reportEvent tolerates that.
            boolean enabled = valueSet.booleanValue(0);
            String eventName = valueSet.stringValue(1);
            String label = valueSet.stringValue(2);
            Map extras = valueSet.objectValue(3, Map.class);
            this.reportEvent(enabled, eventName, label, extras);
         }

         // Reached by types 1, 2 and 3 and by any other nonzero type, which does nothing.
         return null;
      } else {
         // The result is cast unchecked to T, so clazz is never consulted and a mismatched type
         // fails only at the caller.
         return (T) this.dispatchCall(valueSet);
      }
   }

   /**
    * Resolves the method name in two steps: a hashCode switch, then equals to confirm. A name
    * whose hash matches but whose text differs keeps index -1 and returns null.
    */
   private Object dispatchCall(ValueSet valueSet) {
      String method = valueSet.stringValue(0);
      // A null or empty name returns null before hashing, which also avoids calling hashCode on
      // null.
      if (TextUtils.isEmpty(method)) {
         return null;
      } else {
         byte index = -1;
         switch(method.hashCode()) {
         case -955478604:
            String queryName = decrypt_string.decrypt(new int[]{54489, 190, 188, 173, 155, 176, 189, 189, 176, 183, 190, 141, 182, 178, 188, 183});
            if (method.equals(queryName)) {
               index = 0;
            }
            break;
         case 1186389324:
            if (method.equals(decrypt_string.decrypt(new int[]{55400, 15, 13, 28, 56, 9, 6, 15, 4, 13, 56, 4, 29, 15, 1, 6, 62, 13, 26, 27, 1, 7, 6}))) {
               index = 1;
            }
            break;
         case 1388496268:
            String notifyName = decrypt_string.decrypt(new int[]{8186, 149, 148, 187, 143, 142, 146, 185, 155, 150, 150, 152, 155, 153, 145});
            if (method.equals(notifyName)) {
               index = 2;
            }
            break;
         case 1979487267:
            String mapName = decrypt_string.decrypt(new int[]{38342, 180, 163, 182, 169, 180, 178, 150, 167, 168, 161, 170, 163, 131, 176, 163, 168, 178});
            if (method.equals(mapName)) {
               index = 3;
            }
         }

         Integer result;
         // Only indexes 0 and 1 produce a value. Indexes 2 and 3 run their handler for its side
         // effect and return null.
         switch(index) {
         case 0:
            return this.handleQuery(valueSet);
         case 1:
            // Index 1 ignores the rest of the ValueSet and always answers with the boxed constant
            // 6430.
            result = 6430;
            return result;
         case 2:
            this.handleNotify(valueSet);
            return null;
         case 3:
            this.handleSetMap(valueSet);
            return null;
         default:
            return null;
         }
      }
   }

   /**
    * Resolves an id through parseLiveId, maps it with LiveTypeMapper.convert and returns the
    * matching SdkContext service. Cast and number-format failures thrown by parseLiveId are caught
    * here, logged, and turned into null.
    */
   private Object handleQuery(ValueSet valueSet) {
      try {
         Integer liveId = this.parseLiveId(valueSet);
         if (liveId == null) {
            return null;
         }
         int type = LiveTypeMapper.convert(liveId);
         return SdkContext.getService(type);
      } catch (Throwable e) {
         String prefix = decrypt_string.decrypt(new int[]{57641, 64, 71, 95, 70, 66, 76, 110, 76, 93, 107, 64, 77, 77, 64, 71, 78, 125, 70, 66, 76, 71, 9, 79, 72, 64, 69, 76, 77, 19});
         StringBuilder builder = new StringBuilder();
         String message = builder.append(prefix).append(e.getMessage()).toString();
         String tag = decrypt_string.decrypt(new int[]{51, 103, 103, 127, 90, 69, 86, 96, 119, 88, 113, 65, 90, 87, 84, 86});
         Logger2.logWithTag(tag, message);
         return null;
      }
   }

   /**
    * Forwards the map in slot 1 to the controller as a command. A missing map is dropped silently.
    */
   private void handleSetMap(ValueSet valueSet) {
      Map map = valueSet.objectValue(1, Map.class);
      if (map == null) {
         return;
      }

      this.callback.handleCommand(map);
   }

   /**
    * Reads two entries from the map in slot 1. The first is parsed as a decimal integer, and any
    * nonzero value means enabled, so "0" gives false and "3" gives true. A null map or a
    * non-numeric value throws, the error is logged, and reportResult is skipped.
    */
   private void handleNotify(ValueSet valueSet) {
      try {
         Map map = valueSet.objectValue(1, Map.class);
         String enabledKey = decrypt_string.decrypt(new int[]{47001, 240, 234, 198, 248, 236, 237, 241});
         String enabledValue = (String) map.get(enabledKey);
         LiveAdController controller = this.callback;
         boolean enabled = Integer.valueOf(enabledValue).intValue() != 0;
         String infoKey = decrypt_string.decrypt(new int[]{63255, 120, 103, 114, 121, 72, 98, 126, 115});
         controller.reportResult(enabled, (String) map.get(infoKey));
      } catch (Exception e) {
         Object[] args = {e};
         Logger2.log(decrypt_string.decrypt(new int[]{43965, 241, 212, 203, 216, 238, 216, 207, 203, 212, 222, 216, 255, 207, 212, 217, 218, 216}), args);
      }
   }

   /**
    * Normalises the configured version name with a regex replacement, then uses a prefix test to
    * choose between the array form and the map form of slot 1. Returns null when the version name
    * is unknown or the chosen container is null or empty.
    */
   private Integer parseLiveId(ValueSet valueSet) {
      String version = LiveConfig.getInstance().getVersionName();
      if (version == null) {
         return null;
      } else {
         String pattern = decrypt_string.decrypt(new int[]{13205, 187});
         String replacement = decrypt_string.decrypt(new int[]{7788});
         version = version.replaceAll(pattern, replacement);
         String prefix = decrypt_string.decrypt(new int[]{43531, 57, 58, 58, 57});
         // Depending on the version, the id arrives either as an array element or as a map entry
         if (version.startsWith(prefix)) {
            Object[] values = valueSet.arrayValue(1, Object[].class);
            if (values != null && values.length != 0) {
               // Only the first element is used, and it must be an Integer. Any other type throws
               // ClassCastException, which handleQuery catches.
               return (Integer)values[0];
            } else {
               return null;
            }
         } else {
            Map map = valueSet.objectValue(1, Map.class);
            if (map != null && map.size() != 0) {
               String idKey = decrypt_string.decrypt(new int[]{35402, 43, 46, 30, 51, 58, 47});
               Object idValue = map.get(idKey);
               // The entry must be a String holding a decimal number. A missing key passes null to
               // Integer.valueOf, which throws NumberFormatException, and handleQuery catches it.
               return Integer.valueOf((String)idValue);
            } else {
               return null;
            }
         }
      }
   }

   /**
    * Builds a report from the extras map and sends it. The enabled argument does not affect what
    * is sent.
    */
   public void reportEvent(boolean enabled, String eventName, String label, Map<String, String> extras) {
      JSONObject params = new JSONObject();

      try {
         if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
               if (!params.has(entry.getKey())) {
                  // putOpt skips null keys and null values, so those extras never reach params.
                  params.putOpt(entry.getKey(), entry.getValue());
               }
            }
         }

         // The label becomes the slot id and the page value is fixed. Source and referrer come
         // from params through optString, which gives an empty string when the key is absent.
         ReportEvent.Builder builder = (new ReportEvent.Builder()).setEventName(eventName).setSlotId(label);
         String pageUrl = decrypt_string.decrypt(new int[]{53991, 146, 138, 130, 137, 128});
         builder = builder.setPageUrl(pageUrl);
         String sourceKey = decrypt_string.decrypt(new int[]{28848, 198, 209, 220, 197, 213});
         builder = builder.setSourceId(params.optString(sourceKey));
         String referrerKey = decrypt_string.decrypt(new int[]{2914, 14, 13, 5, 61, 7, 26, 22, 16, 3});
         builder = builder.setReferrer(params.optString(referrerKey));

         // Runs when the report is sent. It copies two params entries only when they are
         // non-empty, and adds a default third entry only if the object does not already hold that
         // key.
         JsonCallback paramsCallback = new JsonCallback() {
            @Override
            public void fill(JSONObject object) throws JSONException {
               String key = decrypt_string.decrypt(new int[]{1699, 194, 199, 252, 198, 219, 215, 209, 194, 252, 199, 194, 215, 194});
               String value = params.optString(key);
               if (!TextUtils.isEmpty(value)) {
                  value = params.optString(key);
                  object.put(key, value);
               }

               key = decrypt_string.decrypt(new int[]{5946, 83, 73, 101, 85, 78, 82, 95, 72, 101, 89, 82, 91, 84, 84, 95, 86});
               value = params.optString(key);
               if (!TextUtils.isEmpty(value)) {
                  value = params.optString(key);
                  object.put(key, value);
               }

               key = decrypt_string.decrypt(new int[]{47539, 218, 192, 236, 210, 215, 236, 214, 197, 214, 221, 199});
               if (!object.has(key)) {
                  value = decrypt_string.decrypt(new int[]{47948, 125});
                  object.putOpt(key, value);
               }

            }
         };

         // Any exception raised while building or sending the report is printed and not rethrown,
         // so callers never see a reporting failure.
         builder.send(paramsCallback);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns true only when the map at the given index contains the key and String.valueOf of its
    * value parses as "true", ignoring case. A missing map, a missing key or any thrown error gives
    * false.
    */
   private boolean readBooleanFlag(ValueSet valueSet, int index) {
      String key = decrypt_string.decrypt(new int[]{27773, 18, 19, 17, 4, 40, 13, 25, 28, 9, 24, 46, 9, 28, 9, 24});

      boolean flagSet = false;
      try {
         Map map = valueSet.objectValue(index, Map.class);
         if (map != null && map.containsKey(key) && Boolean.parseBoolean(String.valueOf(map.get(key)))) {
            flagSet = true;
         }
      } catch (Throwable e) {
      }

      return flagSet;
   }

   /**
    * This bridge exposes no values of its own.
    */
   @Override
   public ValueSet values() {
      return null;
   }
}
