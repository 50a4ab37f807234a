/*
 * Turns a JSON config into a per-ad strategy and answers questions about it for an AdModel. The
 * constructor reads a top-level type, then an optional nested strategy block holding title, delay,
 * threshold, sub-type, category, enabled flag, show style and an optional template object; toJson
 * writes the same nested shape back. The static helpers fetch the model's attached instance
 * through getConfig and return false, 0, null or a fixed string when the model or the instance is
 * null. isUsable (instance present, type non-zero, title non-empty) is the shared gate that
 * isAvailable, isTypeOneSubTwo and isTypeThreeUsable build on.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.ugeno.template.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdCacheChecker {

   /**
    * After the constructor runs, this holds only 0, 1 or 3.
    */
   private int type = 0;
   private int delay;
   private int threshold;
   private String title;
   private boolean enabled;
   private int subType;

   private int category;
   private int showStyle;
   private String templateName;
   private String templateVersion;

   public AdCacheChecker(JSONObject config) {
      if (config == null) {
         return;
      }

      // optInt defaults to 0, so a missing key gives type 0, which makes isUsable false for this
      // ad.
      type = config.optInt(decrypt_string.decrypt(new int[]{27794, 224, 247, 229, 243, 224, 246, 205, 240, 224,
            253, 229, 225, 247, 205, 230, 235, 226, 247}), 0);
      // Out-of-range types fall back to 0; type 2 is handled as type 3
      if ((type < 0) || (type > 3)) {
         type = 0;
      }

      // Example: a config type of 2 is stored as 3, so toJson writes 3 and isTypeThreeUsable
      // treats it as type 3; a type of 5 becomes 0 in the check above.
      if (type == 2) {
         type = 3;
      }

      JSONObject strategy = config
            .optJSONObject(decrypt_string.decrypt(new int[]{63592, 12, 1, 26, 13, 11, 28, 55, 4,
                  9, 6, 12, 1, 6, 15, 55, 24, 9, 15, 13, 55, 1, 6, 14, 7}));
      // Without the strategy block, every field except type keeps its default; title stays null,
      // so isUsable is false.
      if (strategy == null) {
         return;
      }
      title = strategy.optString(decrypt_string.decrypt(new int[]{14809, 189, 176, 171, 188, 186, 173, 134, 181, 184,
            183, 189, 176, 183, 190, 134, 172, 171, 181}));
      delay = strategy.optInt(decrypt_string.decrypt(new int[]{32513, 101, 104, 114, 113, 109, 96, 120, 94, 101, 116,
            115, 96, 117, 104, 110, 111}), 0);
      threshold = strategy.optInt(decrypt_string.decrypt(new int[]{43469, 174, 161, 162, 190, 168, 146, 185, 164, 160,
            168}), 0);
      // The single-argument optInt returns 0 when the key is missing, so sub-type and category
      // then match no case checked below.
      subType = strategy.optInt(decrypt_string.decrypt(new int[]{10216, 152, 137, 143, 141, 183, 156, 145, 152, 141}));
      category = strategy.optInt(decrypt_string.decrypt(new int[]{36601, 138, 145, 150, 142, 166, 141, 128, 137, 156}));
      enabled = strategy.optBoolean(decrypt_string.decrypt(new int[]{40675, 138, 144, 188, 143, 130, 141, 135, 138, 141,
            132, 188, 148, 138, 151, 139, 188, 144, 140, 150, 141, 135}), false);

      // The template object is optional; when it is absent, templateName stays null and
      // getTemplateInfo returns null.
      JSONObject strategyType = strategy.optJSONObject(decrypt_string.decrypt(new int[]{12681, 251, 236, 254, 232, 251,
            237, 214, 235, 251, 230, 254, 250, 236, 214, 235, 232, 231, 231, 236, 251}));
      if (strategyType != null) {
         templateName = strategyType.optString(decrypt_string.decrypt(new int[]{44373, 32, 50, 48, 59, 10, 32, 39, 57}));
         templateVersion = strategyType.optString(decrypt_string.decrypt(new int[]{35570, 135, 149, 151, 156, 173, 159, 150, 199}));
      }

      showStyle = strategy.optInt(decrypt_string.decrypt(new int[]{39380, 183, 184, 187, 167, 177, 139, 182, 160, 186,
            139, 164, 187, 167, 189, 160, 189, 187, 186}));
   }

   /**
    * The type is written in its own try block, so a failure there does not stop the strategy block
    * from being built.
    */
   public void toJson(JSONObject json) {
      try {
         json.put(decrypt_string.decrypt(new int[]{62206, 140, 155, 137, 159, 140, 154, 161, 156, 140, 145, 137, 141,
               155, 161, 138, 135, 142, 155}), type);
      } catch (Exception ignore) {
         ignore.printStackTrace();
      }

      JSONObject strategy = new JSONObject();
      try {
         // A null title or template field leaves out its key, because JSONObject.put with a null
         // value removes the mapping.
         strategy.put(decrypt_string.decrypt(new int[]{54456, 220, 209, 202, 221, 219, 204, 231, 212, 217, 214, 220, 209,
               214, 223, 231, 205, 202, 212}), title);
         strategy.put(decrypt_string.decrypt(new int[]{57455, 11, 6, 28, 31, 3, 14, 22, 48, 11, 26, 29, 14, 27, 6, 0,
               1}), this.delay);
         strategy.put(decrypt_string.decrypt(new int[]{4165, 38, 41, 42, 54, 32, 26, 49, 44, 40, 32}), this.threshold);
         strategy.put(decrypt_string.decrypt(new int[]{58411, 91, 74, 76, 78, 116, 95, 82, 91, 78}), this.subType);
         strategy.put(decrypt_string.decrypt(new int[]{60186, 105, 114, 117, 109, 69, 110, 99, 106, 127}), this.category);
         strategy.put(decrypt_string.decrypt(new int[]{36187, 56, 55, 52, 40, 62, 4, 57, 47, 53, 4, 43, 52, 40, 50,
               47, 50, 52, 53}), this.showStyle);
         strategy.put(decrypt_string.decrypt(new int[]{30065, 24, 2, 46, 29, 16, 31, 21, 24, 31, 22, 46, 6, 24, 5, 25,
               46, 2, 30, 4, 31, 21}), this.enabled);

         JSONObject configType = new JSONObject();
         configType.put(decrypt_string.decrypt(new int[]{49104, 165, 183, 181, 190, 143, 165, 162, 188}), templateName);
         configType.put(decrypt_string.decrypt(new int[]{42044, 73, 91, 89, 82, 99, 81, 88, 9}), templateVersion);
         strategy.put(decrypt_string.decrypt(new int[]{36363, 121, 110, 124, 106, 121, 111, 84, 105, 121, 100, 124,
               120, 110, 84, 105, 106, 101, 101, 110, 121}), configType);

         // The block is attached only after every put above succeeds; if any of them throws, the
         // whole strategy block is missing from the output.
         json.put(decrypt_string.decrypt(new int[]{35300, 128, 141, 150, 129, 135, 144, 187, 136, 133, 138, 128,
               141, 138, 131, 187, 148, 133, 131, 129, 187, 141, 138, 130, 139}), strategy);
      } catch (Exception ignore) {
         ignore.printStackTrace();
      }
   }

   /**
    * Example: type 1 with title "x" gives true, but type 0 or an empty or null title gives false.
    */
   public static boolean isUsable(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      return !(strategy == null) && !(getType(data) == 0) && !TextUtils.isEmpty(strategy.title);
   }

   /**
    * Requires both the isUsable gate and the enabled flag, so a disabled strategy is never
    * available.
    */
   public static boolean isAvailable(AdModel data) {
      if (isUsable(data)) {
         return isEnabled(data);
      }
      return false;
   }

   /**
    * Unlike isTypeOneSubTwo, this does not require isUsable, so it can be true even when the title
    * is empty.
    */
   public static boolean isTypeOneSubOne(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return false;
      }
      return strategy.type == 1 && strategy.subType == 1;
   }

   public static boolean isTypeOneSubTwo(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return false;
      }
      if (!isUsable(data)) {
         return false;
      }
      return strategy.type == 1 && strategy.subType == 2;
   }

   /** The reward screen that mixes the landing page with the video: the type 1 / sub-type 2 ad (no download ad, video not rescaled). */
   public static boolean isRewardBrowserMix(AdModel data) {
      return isTypeOneSubTwo(data);
   }

   public static boolean isCategoryThree(AdModel adData) {
      AdCacheChecker strategy = getConfig(adData);
      if (strategy == null) {
         return false;
      }
      return strategy.category == 3;
   }

   /**
    * With no instance, this returns a fixed fallback string; when the instance exists but the
    * strategy block was missing, it returns null.
    */
   public static String getTitle(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return decrypt_string.decrypt(new int[]{61428});
      }
      return strategy.title;
   }

   public static boolean isEnabled(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return false;
      }
      return strategy.enabled;
   }

   public static int getType(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return 0;
      }
      return strategy.type;
   }

   private static AdCacheChecker getConfig(AdModel data) {
      if (data == null) {
         return null;
      }
      return data.getAdCacheChecker();
   }

   public static int getDelay(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return 0;
      }
      // Negative delays are clamped, so -5 gives 0 and 3 stays 3.
      return strategy.delay >= 0
            ? strategy.delay
            : 0;
   }

   public static int getThreshold(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return 0;
      }
      // Negative thresholds are clamped to 0 in the same way as the delay.
      return strategy.threshold < 0
            ? 0
            : strategy.threshold;
   }

   public static boolean isTypeThreeUsable(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return false;
      }
      return getType(data) == 3 && isUsable(data);
   }

   /**
    * Returns null unless a non-empty template name was parsed; the name is used both as the
    * template's name and as its id, and the version string is passed as its type.
    */
   public static TemplateInfo getTemplateInfo(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return null;
      }

      if (TextUtils.isEmpty(strategy.templateName)) {
         return null;
      }

      TemplateInfo template = new TemplateInfo();
      template.setName(strategy.templateName);
      template.setType(strategy.templateVersion);
      template.setId(strategy.templateName);
      return template;
   }

   public static boolean isShowStyleOne(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return false;
      }
      return strategy.showStyle == 1;
   }

   public static boolean isShowStyleTwo(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return false;
      }
      return strategy.showStyle == 2;
   }

   public static int getShowStyle(AdModel data) {
      AdCacheChecker strategy = getConfig(data);
      if (strategy == null) {
         return 0;
      }
      return strategy.showStyle;
   }
}
