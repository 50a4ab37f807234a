/*
 * Builds a string by appending the caller's suffix to the base path from the SDK config, or to a
 * built-in constant prefix when no base path is configured.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class TagBuilder {
   public static String withPrefix(String sessionClass) {
      String appId = SdkContext.getConfig().getBasePath();
      // Null and empty base paths both take the constant branch. Nothing is inserted between
      // prefix and suffix, so a base path of "a/" with "b" gives "a/b"; any separator must already
      // be in one of the two parts.
      if (TextUtils.isEmpty(appId)) {
         return decrypt_string.decrypt(
               new int[]{
                     42892,
                     228,
                     248,
                     248,
                     252,
                     255,
                     182,
                     163,
                     163,
                     255,
                     234,
                     191,
                     161,
                     234,
                     233,
                     161,
                     248,
                     227,
                     255,
                     162,
                     252,
                     235,
                     224,
                     255,
                     248,
                     237,
                     248,
                     252,
                     161,
                     248,
                     227,
                     249,
                     248,
                     229,
                     237,
                     227,
                     162,
                     239,
                     227,
                     225,
                     163,
                     227,
                     238,
                     230,
                     163,
                     239,
                     255,
                     230,
                     161,
                     255,
                     232,
                     231,
                     161,
                     255,
                     248,
                     237,
                     248,
                     229,
                     239,
                     163,
                     239,
                     255,
                     230,
                     211,
                     237,
                     255,
                     255,
                     233,
                     248,
                     255,
                     163
                  }
               )
               + sessionClass;
      } else {
         // A configured base path replaces the constant prefix entirely; a null sessionClass is
         // appended as the text "null" by Java string concatenation.
         String AUTH_RESP = appId + sessionClass;
         return AUTH_RESP;
      }
   }
}
