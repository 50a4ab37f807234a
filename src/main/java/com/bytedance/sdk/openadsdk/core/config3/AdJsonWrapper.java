/*
 * Wraps a JSONObject in a public field. fromString returns null for empty or malformed text, and
 * fromJson wraps any object, even null. toString and getLabel return fixed strings when the
 * wrapped object, or the nested object that getLabel reads, is absent.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonWrapper {
   public JSONObject json;

   @Override
   public String toString() {
      return json == null
            ? decrypt_string.decrypt(new int[]{3985})
            : json.toString();
   }

   public String getLabel() {
      JSONObject config = null;
      if (json != null) {
         config = json.optJSONObject(decrypt_string.decrypt(new int[]{5136, 96, 117, 98, 118, 127, 98, 125, 113, 126,
               115, 117, 79, 122, 99}));
      }
      if (config != null) {
         // When the nested object exists but lacks this key, optString returns an empty string
         // rather than the fallback below.
         return config.optString(decrypt_string.decrypt(new int[]{28838, 211, 212, 202}));
      }
      return decrypt_string.decrypt(new int[]{42798});
   }

   public static AdJsonWrapper fromString(String str) {
      if (TextUtils.isEmpty(str)) {
         return null;
      }
      try {
         return fromJson(new JSONObject(str));
      } catch (JSONException e) {
         return null;
      }
   }

   public static AdJsonWrapper fromJson(JSONObject json) {
      AdJsonWrapper wrapper = new AdJsonWrapper();
      wrapper.json = json;
      return wrapper;
   }
}
