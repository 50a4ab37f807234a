/*
 * Turns an event tag, an optional label, an ad flag and an extra JSON string into one JSON text,
 * with keys decoded at runtime.
 */
package com.ss.android.downloadlib.jump;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonBuilder {
   public static String buildEventJson(final String tag, final String label, final boolean isAd, final String extJson) {
      JSONObject json_data = new JSONObject();

      try {
         json_data.put(decrypt_string.decrypt(new int[]{11858, 55, 42, 38, 32, 51}), tag);
         // A null or empty label leaves its key out entirely.
         if(!TextUtils.isEmpty(label)) {
            json_data.put(decrypt_string.decrypt(new int[]{30131, 221, 220, 199, 218, 213, 218, 208, 210, 199, 218, 220, 221, 236, 217, 198, 222, 195, 236, 198, 193, 223}), label);
         }

         json_data.put(decrypt_string.decrypt(new int[]{40346, 233, 242, 245, 237, 197, 238, 245, 251, 233, 238}),isAd);
         // extJson is stored as a plain string, not parsed, so it appears escaped inside the
         // output.
         json_data.put(decrypt_string.decrypt(new int[]{23454, 252, 235, 237, 247, 240, 251, 237, 237, 193, 234, 231, 238, 251}), extJson);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // After a JSONException, whatever was put before the failure is still returned.
      return json_data.toString();
   }
}
