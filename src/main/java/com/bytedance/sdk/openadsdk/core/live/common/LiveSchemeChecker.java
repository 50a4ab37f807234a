/*
 * Decides whether an ad's app link is a live link by testing its URL against two fixed prefixes. A
 * null model, a null link or an empty URL counts as not live.
 */
package com.bytedance.sdk.openadsdk.core.live.common;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config3.AppLinkInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

public class LiveSchemeChecker {

   /**
    * A null model gives false. Otherwise the model's link info is checked by isLiveUrl.
    */
   public static boolean isLiveAd(AdModel adModel) {
      if (adModel == null) {
         return false;
      } else {
         AppLinkInfo linkInfo = adModel.getAppLinkInfo();
         return isLiveUrl(linkInfo);
      }
   }

   public static boolean isLiveUrl(AppLinkInfo linkInfo) {
      if (linkInfo == null) {
         return false;
      } else {
         String url = linkInfo.getUrl();
         if (TextUtils.isEmpty(url)) {
            return false;
         } else {
            String scheme = decrypt_string.decrypt(new int[]{42296, 75, 86, 75, 75, 92, 83, 10, 11, 10, 1});
            // The second prefix is tried only when the first does not match. A match on either
            // gives true.
            if (!url.startsWith(scheme)) {
               scheme = decrypt_string.decrypt(new int[]{8603, 232, 245, 232, 232, 255, 240, 170, 170, 169, 163});
               return url.startsWith(scheme);
            } else {
               return true;
            }
         }
      }
   }
}
