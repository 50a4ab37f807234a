/*
 * Routes an ad click to a live-room opener when the ad model reports a live status, and otherwise
 * hands the click to the next handler. The status is read from AdModel into count at construction
 * and again after every handle call, so setCount only affects the next call. handle first tries
 * checkAndReport, which needs a status of at least 2 and adds view and extra parameters. If that
 * fails, it retries LiveConfig.tryOpenLive with just the ad and source ids. In both calls,
 * tryOpenLive's packed int result decides whether the click counts as handled.
 */
package com.bytedance.sdk.openadsdk.core.deeplink;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.action.click.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ImpressionHandler implements AdActionHandler{
   /**
    * Live status from the model, or -1 with no model; any value below 2 makes checkAndReport
    * return false at once.
    */
   private int count;
   private Context context;
   private AdModel adModel;
   private String adId;
   private String sourceId;
   private View view;
   private Map<String, Object> extraParams;
   private AdActionHandler nextHandler;
   public ImpressionHandler(AdModel adInfo, Context context, String s, String str) {
      this.adModel = adInfo;
      this.context = context;
      this.adId = s;
      this.sourceId = str;
      this.refreshCount();
   }
   @Override
   public boolean handle(Map<String, Object> map) {
      boolean handled = this.checkAndReport();
      // Re-reading the status here overwrites any value set through setCount, so each call starts
      // from the model's current status.
      this.refreshCount();
      if(handled) {
         return true;
      } else {
         Map<String, Object> params = new HashMap<>(2);
         String e = this.adId;
         String idKey = decrypt_string.decrypt(new int[]{29784, 61, 46, 61, 54, 44, 7, 44, 57, 63});
         params.put(idKey, e);
         // Here the source id is added only when non-empty, while checkAndReport adds it whenever
         // it is non-null.
         if(!TextUtils.isEmpty(this.sourceId)) {
            String sourceId = this.sourceId;
            String sourceKey = decrypt_string.decrypt(new int[]{2488, 220, 200, 217, 231, 204, 217, 223});
            params.put(sourceKey, sourceId);
         }

         int res = LiveConfig.getInstance().tryOpenLive(this.context, this.adModel, params);
         // Only the low byte of the result is checked; zero means the live opener took the click.
         if((res & 255) == 0) {
            return true;
         } else {
            return this.nextHandler != null && this.nextHandler.handle(map);
         }
      }
   }

   private boolean checkAndReport() {
      if(this.count < 2) {
         return false;
      } else {
         Map<String, Object> params = new HashMap<>(2);
         // Statuses 101, 102 and 103 are also sent along under their own key.
         boolean special = this.isSpecialCode(this.count);
         if(special) {
            Integer count = this.count;
            String countKey = decrypt_string.decrypt(new int[]{27536, 252, 249, 230, 245, 207, 227, 241, 241, 227, 207, 224, 241, 226, 241, 253, 207, 249, 254, 228, 245, 226, 241, 243, 228, 249, 255, 254, 207, 228, 233, 224, 245});
            params.put(countKey, count);
         }

         String adId = this.adId;
         String idKey = decrypt_string.decrypt(new int[]{49148, 153, 138, 153, 146, 136, 163, 136, 157, 155});
         params.put(idKey, adId);
         String sourceId = this.sourceId;
         if(sourceId != null) {
            String sourceKey = decrypt_string.decrypt(new int[]{9388, 200, 220, 205, 243, 216, 205, 203});
            params.put(sourceKey, sourceId);
         }

         // The map is created on demand so that fillViewParams and the count below always have
         // somewhere to write.
         if(this.extraParams == null) {
            this.extraParams = new HashMap<>();
         }

         LiveConfig.getInstance().fillViewParams(this.view, this.adModel.getLiveData(), params, this.extraParams);
         int res = LiveConfig.getInstance().tryOpenLive(this.context, this.adModel, params);
         // low byte: result code (0 means handled), second byte: a count passed on in the extra params
         int st = res & 255;
         // Example: res 0x0305 gives st 5 and count 3, so 3 is stored and false returned; res
         // 0x0200 gives st 0 and count 2, so 2 is stored and true returned.
         int count = (res & '\uff00') >> 8;
         if(count > 0) {
            Map<String, Object> extraParams = this.extraParams;
            Integer is = count;
            String resultKey = decrypt_string.decrypt(new int[]{61285, 6, 9, 12, 6, 14, 58, 22, 4, 4, 22, 58, 4, 6, 17, 12, 10, 11});
            extraParams.put(resultKey, is);
         }

         return st == 0;
      }
   }
   public void setExtraParams(Map<String, Object> map) {
      this.extraParams = map;
   }
   private void refreshCount() {
      if(this.adModel != null) {
         this.count = this.adModel.getLiveStatus();
      } else {
         this.count = -1;
      }
   }

   public void setCount(int count) {
      this.count = count;
   }
   public void setView(View view) {
      this.view = view;
   }

   private boolean isSpecialCode(int i) {
      switch(i) {
      case 101:
      case 102:
      case 103:
         return true;
      default:
         return false;
      }
   }
}
