/*
 * Reads live status from two sources: a single Integer from a map, and a JSON payload whose
 * section must carry an active state and at least one qualifying item. Every parse or type error
 * collapses to 0 or false instead of propagating.
 */
package com.bytedance.sdk.openadsdk.core.live.common;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveStatusParser {

   /**
    * Returns the Integer stored under a fixed key. A non-Integer value throws ClassCastException,
    * and a missing key or a null map ends in NullPointerException, because null is unboxed to int.
    * Both are caught and give 0.
    */
   public static int getIntFromMap(Map<String, Object> map) {
      String key = decrypt_string.decrypt(new int[]{25352, 100, 97, 126, 109, 87, 123, 105, 105, 123, 87, 120, 105, 122, 105, 101, 87, 97, 102, 124, 109, 122, 105, 107, 124, 97, 103, 102, 87, 124, 113, 120, 109});

      try {
         return (Integer)map.get(key);
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * Parses the payload to confirm the section object exists. Null or empty input, malformed JSON
    * or a missing section gives false.
    */
   public static boolean isLiveAdJson(String json) {
      try {
         if (TextUtils.isEmpty(json)) {
            return false;
         } else {
            JSONObject root = new JSONObject(json);
            String key = decrypt_string.decrypt(new int[]{14440, 13, 6, 28, 13, 26, 55, 26, 13, 25, 29, 13, 27, 28});
            if (root.optJSONObject(key) == null) {
               return false;
            } else {
               // The result follows hasValidItem. A payload with the section present and
               // at least one qualifying item therefore yields true.
               return hasValidItem(json);
            }
         }
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Parses the payload again on its own, so it can be called with any string.
    */
   private static boolean hasValidItem(String json) {
      try {
         if (TextUtils.isEmpty(json)) {
            return false;
         } else {
            JSONObject root = new JSONObject(json);
            String key = decrypt_string.decrypt(new int[]{8019, 54, 61, 39, 54, 33, 12, 33, 54, 34, 38, 54, 32, 39});
            JSONObject section = root.optJSONObject(key);
            if (section == null) {
               return false;
            } else {
               String stateKey = decrypt_string.decrypt(new int[]{22575, 78, 76, 91, 70, 89, 70, 91, 86, 112, 91, 86, 95, 74});
               // optInt returns 0 when the field is absent, so a missing state counts as inactive.
               int state = section.optInt(stateKey);
               String listKey = decrypt_string.decrypt(new int[]{7975, 78, 73, 68, 85, 120, 68, 72, 82, 87, 72, 73});
               JSONArray items = section.optJSONArray(listKey);
               if (state != 1) {
                  return false;
               } else if (items == null) {
                  return false;
               } else {
                  int index = 0;

                  while(true) {
                     if (index >= items.length()) {
                        return false;
                     }

                     // optJSONObject returns null for a non-object element. The following optInt
                     // call then throws NullPointerException, which is caught, and the whole
                     // payload yields false.
                     JSONObject item = items.optJSONObject(index);
                     key = decrypt_string.decrypt(new int[]{11797, 124, 123, 97, 112, 103, 116, 118, 97, 124, 122, 123, 74, 97, 108, 101, 112});
                     // An item qualifies only when its first field equals 1, its second int field
                     // is above 0 and its third long field is above 0. With state 1 and the items
                     // [{1,2,0},{1,1,5}], the first item fails on its third field and the second
                     // item qualifies, so the result is true.
                     if (item.optInt(key) == 1) {
                        key = decrypt_string.decrypt(new int[]{13231, 219, 206, 220, 196, 240, 219, 198, 194, 202});
                        if (item.optInt(key) > 0) {
                           key = decrypt_string.decrypt(new int[]{46221, 251, 236, 225, 248, 232});
                           if (item.optLong(key) > 0L) {
                              break;
                           }
                        }
                     }

                     ++index;
                  }

                  return true;
               }
            }
         }
      } catch (Exception e) {
         return false;
      }
   }
}
