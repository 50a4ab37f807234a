/*
 * Tries to open an ad's deep link in an installed app and, when it cannot, passes the click on to
 * the next AdActionHandler in a chain. handle reads the URL from the ReportItem, tryOpenApp checks
 * permission and install state, and openIntent builds and starts the launch Intent. A successful
 * open is reported through the shared Bridge when one is registered, and otherwise through
 * AdEventReporter2. setAdModel and setShowTips should be called before handle, since the model
 * feeds every report and showTips gates the extra tip events.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import com.xiaomi.ad.mediation.sdk.CallBuilder;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ReportItem;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportManager;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.common.decrypt_string;

import java.util.Map;

public class DeepLinkRouter implements AdActionHandler {
   private String tag;
   private ReportItem adBean;
   private Context context;
   private Bridge bridge;
   private AdModel adModel;
   /**
    * Next handler in the chain; it stays null with the three-argument constructor, and then a
    * declined click makes handle return false.
    */
   private AdActionHandler nextHandler;
   /**
    * Gates the optional tip events in tryOpenApp and openIntent; it is false until setShowTips is
    * called.
    */
   private boolean showTips;
   public DeepLinkRouter(ReportItem adBean, Context context, String tag) {
      this.adBean = adBean;
      this.context = context;
      this.tag = tag;
      // The bridge is read once here; a null bridge makes reportViaBridge return false, so
      // reporting falls back to the local path.
      this.bridge = BridgeManager.getInstance().getBridge();
   }
   public DeepLinkRouter(AdActionHandler nav, ReportItem adBean, Context context, String tag) {
      this.nextHandler = nav;
      this.adBean = adBean;
      this.context = context;
      this.tag = tag;
      this.bridge = BridgeManager.getInstance().getBridge();
   }
   public void setAdModel(AdModel adInfo) {
      this.adModel = adInfo;
   }
   public void setShowTips(boolean tips) {
      this.showTips = tips;
   }

   @Override
   public boolean handle(Map<String, Object> params) {
      ReportItem adBean = this.adBean;
      if(adBean == null) {
         // With no ad data there is no link to open, so the click goes down the chain.
         return this.nextHandler != null && this.nextHandler.handle(params);
      } else {
         String deepLink = adBean.getUrl();
         if(TextUtils.isEmpty(deepLink)) {
            return this.nextHandler != null && this.nextHandler.handle(params);
         } else if(this.tryOpenApp(deepLink)) {
            String tag = this.tag;
            AdModel model = this.adModel;
            String eventTag = decrypt_string.decrypt(new int[]{40207, 108, 99, 102, 108, 100, 80, 96, 127, 106, 97});
            // report locally when the bridge does not take the event
            if(!this.reportViaBridge(tag, eventTag, model)) {
               String actionLabel = SdkUtils2.getActionLabel(this.adModel);
               AdEventReporter2.sendEventJson(this.adModel, this.tag, actionLabel, null);
            }

            return true;
         } else {
            return this.nextHandler != null && this.nextHandler.handle(params);
         }
      }
   }

   private boolean reportViaBridge(String tag, String eventTag, AdModel adModel) {
      if(this.bridge == null) {
         return false;
      } else {
         // Packs the tag, the event tag and the model's JSON into one BridgeParams and passes it
         // to the bridge; the Boolean the bridge returns says whether it took the event.
         BridgeParams params = (new BridgeParams()).add(decrypt_string.decrypt(new int[]{20771, 87, 66, 68, 106, 77, 87, 70, 81, 64, 70, 83, 87}), tag).add(decrypt_string.decrypt(new int[]{65104, 60, 49, 50, 53, 60}), eventTag);
         String json = adModel.toJsonObject().toString();
         BridgeParams bridgeParams = params.add(decrypt_string.decrypt(new int[]{29528, 53, 61, 44, 57}), json);
         return this.bridge.call(2, CallBuilder.create().add(0, bridgeParams).build(), Boolean.class).booleanValue();
      }
   }

   public boolean tryOpenApp(String deepLinkUrl) {
      if(this.context != null && !TextUtils.isEmpty(deepLinkUrl)) {
         if(this.showTips) {
            AdEventReporter2.sendEventWithPayload(this.adModel, this.tag, decrypt_string.decrypt(new int[]{20852, 24, 4, 43, 27, 4, 17, 26, 43, 16, 4, 24}), deepLinkUrl);
         }
         // Without the required permission the install check is skipped and the launch intent is
         // tried directly.
         if(!SdkUtils2.hasRequiredPermission(this.context)) {
            return this.openIntent(deepLinkUrl);
         }
         try {
            // When the link's app is installed, the result of opening it is returned; otherwise
            // the tip event below is sent only with showTips on, and the method ends with false.
            if(SdkUtils2.isAppInstalled(this.context, deepLinkUrl)) {
               return this.openIntent(deepLinkUrl);
            }
            if(!this.showTips) {
               return false;
            }
            AdEventReporter2.sendSimpleEvent(this.adModel, this.tag, decrypt_string.decrypt(new int[]{60296, 228, 248, 215, 231, 248, 237, 230, 253, 250, 228, 215, 238, 233, 225, 228, 237, 236}));
         } catch (Throwable ignored) {
            // failures here are ignored
         }
      }
      return false;
   }

   private boolean openIntent(String urlPropertyString) {
      Intent intent = null;

      try {
         // A null launch intent means the link cannot be resolved, so false is returned without
         // starting anything.
         intent = SdkUtils2.getLaunchIntent(this.context, urlPropertyString);
         if(intent == null) {
            return false;
         } else {
            String extraKey = decrypt_string.decrypt(new int[]{24647, 20, 19, 6, 21, 19, 24, 8, 9, 11, 30, 24, 1, 8, 21, 24, 6, 9, 3, 21, 8, 14, 3});
            intent.putExtra(extraKey, true);
            // Any exception thrown while building or starting the intent is caught below and
            // turned into false, plus a failure event when showTips is on.
            this.context.startActivity(intent);
            // With showTips on, a success event and a ReportManager report follow the launch.
            if(this.showTips) {
               String label = decrypt_string.decrypt(new int[]{53019, 119, 107, 68, 116, 107, 126, 117, 110, 105, 119});
               AdEventReporter2.sendSimpleEvent(this.adModel, this.tag, label);
               ReportManager.getInstance().report(this.adModel, this.tag, true);
            }

            return true;
         }
      } catch (Exception e) {
         if(this.showTips) {
            String label = decrypt_string.decrypt(new int[]{37886, 146, 142, 161, 145, 142, 155, 144, 139, 140, 146, 161, 152, 159, 151, 146, 155, 154});
            AdEventReporter2.sendSimpleEvent(this.adModel, this.tag, label);
         }

         return false;
      }
   }
}
