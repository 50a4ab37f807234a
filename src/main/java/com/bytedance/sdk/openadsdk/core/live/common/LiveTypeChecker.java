/*
 * Two independent checks on ad data. isLiveArray scans a JSON array and returns false as soon as
 * any object's field equals one of three fixed strings, and returns true in every other case,
 * including bad input. hasExtraFlag reports whether the ugeno data of an ad holds a fixed key.
 */
package com.bytedance.sdk.openadsdk.core.live.common;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.dynamic.UgenoModel;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTypeChecker {

   /**
    * Null or empty input returns true, and so does malformed JSON. Only a matching item returns
    * false. For example, an array whose single object has a different value gives true.
    */
   public static boolean isLiveArray(String json) {
      if (TextUtils.isEmpty(json)) {
         return true;
      } else {
         try {
            JSONArray array = new JSONArray(json);
            int length = array.length();

            for(int index = 0; index < length; ++index) {
               // getJSONObject throws for a non-object element. The catch then returns true, even
               // when a later element would have matched.
               JSONObject item = array.getJSONObject(index);
               if (item != null) {
                  String key = decrypt_string.decrypt(new int[]{58418, 92, 83, 95, 87});
                  // The null default means an item without the field equals none of the three
                  // strings and is skipped.
                  String value = item.optString(key, (String)null);
                  boolean matches;

                  key = decrypt_string.decrypt(new int[]{19587, 241, 230, 244, 226, 241, 231, 220, 228, 236, 239, 231});
                  matches = TextUtils.equals(value, key);
                  if (matches) {
                     return false;
                  }

                  key = decrypt_string.decrypt(new int[]{10531, 70, 64, 124, 81, 70, 84, 66, 81, 71, 124, 68, 76, 79, 71});
                  matches = TextUtils.equals(value, key);
                  if (matches) {
                     return false;
                  }

                  key = decrypt_string.decrypt(new int[]{37771, 234, 254, 255, 227, 212, 249, 238, 252, 234, 249, 239, 212, 236, 228, 231, 239});
                  matches = TextUtils.equals(value, key);
                  if (matches) {
                     return false;
                  }
               }
            }
         } catch (Throwable e) {
            return true;
         }

         return true;
      }
   }

   /**
    * adModel must not be null, because it is dereferenced at once. A key mapped to JSON null still
    * counts as present, since opt returns the non-null JSONObject.NULL for it.
    */
   public static boolean hasExtraFlag(AdModel adModel) {
      UgenoModel ugenoModel = adModel.getUgenoModel();
      boolean hasFlag = false;
      if (ugenoModel != null) {
         JSONObject data = ugenoModel.getData();
         if (data != null) {
            String key = decrypt_string.decrypt(new int[]{26518, 229, 245, 254, 243, 251, 247, 201, 251, 247, 230});
            if (data.opt(key) != null) {
               hasFlag = true;
            }
         }

         return hasFlag;
      } else {
         return false;
      }
   }
}
