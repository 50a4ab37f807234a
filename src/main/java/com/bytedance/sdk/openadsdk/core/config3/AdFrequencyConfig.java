/*
 * Reads an ad's frequency and display settings from JSON, and answers questions about them with
 * fallback values. The constructor fills an optional main section (skip permission, max count,
 * display type, label, target type, hint text) and an optional extra section held in an
 * AdExtraConfig (sizes, text, name, data type, style type, landing-page flag); toJson writes both
 * sections back. The static helpers reach the config through the ad model's getFrequencyConfig and
 * return fixed defaults when the model, config or extra section is absent. A per-day show counter
 * kept in a key-value store is raised by updateDailyCount and read by getDailyCount; shouldShow
 * and reportStatus compare it with the settings' daily maximum before they check the ad's content.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFrequencyConfig {
    /**
     * Set to true only when the main section exists; otherwise it stays false, which stops
     * shouldShow and reportStatus and makes toJson skip the main section.
     */
    private boolean enabled;
    private boolean allowSkip;
    private int maxCount;
    private int displayType;
    private String label;
    private int targetType;
    private String hintText;

    /**
     * Stays null when the input has no extra section; every helper that reads extra values then
     * returns its own fallback.
     */
    private AdExtraConfig extraConfig;

    /**
     * A null argument leaves every field at its Java default: enabled false, numbers 0, strings
     * null, extraConfig null.
     */
    public AdFrequencyConfig(JSONObject config) {
        if (config == null) return;

        JSONObject data = config.optJSONObject(decrypt_string.decrypt(new int[]{38990, 61, 62, 34, 47, 61, 38, 17, 45, 47, 60, 42}));
        if (data != null) {
            this.enabled = true;
            this.allowSkip = data.optBoolean(decrypt_string.decrypt(new int[]{17158, 101, 106, 111, 101, 109, 89, 105, 104, 89, 101, 106, 105, 117, 99}), false);
            // Defaults to 5 when the key is missing; getMaxCount later limits any stored value to
            // the range 1 to 5.
            this.maxCount = data.optInt(decrypt_string.decrypt(new int[]{40088, 251, 249, 234, 252, 199, 235, 236, 249, 225, 199, 251, 247, 237, 246, 236, 199, 252, 247, 239, 246}), 5);
            this.displayType = data.optInt(decrypt_string.decrypt(new int[]{9913, 218, 216, 203, 221, 230, 218, 213, 208, 218, 210, 230, 216, 203, 220, 216}), 2);
            this.label = data.optString(decrypt_string.decrypt(new int[]{15555, 160, 162, 177, 167, 156, 183, 166, 187, 183}), decrypt_string.decrypt(new int[]{61638, 97056, 102403, 92339, 103120, 101354, 114383, 103807, 110162, 99822}));
            this.targetType = data.optInt(decrypt_string.decrypt(new int[]{36430, 61, 62, 34, 47, 61, 38, 17, 45, 47, 60, 42, 17, 61, 58, 55, 34, 43, 17, 39, 42}), 0);
            // targetType must be read before this branch, because target type 1 picks a different
            // fallback hint; getText makes the same split.
            if (targetType == 1) {
                this.hintText = data.optString(decrypt_string.decrypt(new int[]{56871, 68, 70, 85, 67, 120, 83, 72, 87, 120, 83, 66, 95, 83}), decrypt_string.decrypt(new int[]{9681, 82326, 93137, 82326, 83911, 87400, 95274, 93015, 109618, 82725, 97483}));
            } else {
                this.hintText = data.optString(decrypt_string.decrypt(new int[]{56871, 68, 70, 85, 67, 120, 83, 72, 87, 120, 83, 66, 95, 83}), decrypt_string.decrypt(new int[]{51814, 113375, 105373, 83861, 83210}));
            }
        }

        JSONObject extra = config.optJSONObject(decrypt_string.decrypt(new int[]{14584, 139, 136, 148, 153, 139, 144, 167, 145, 155, 151, 150}));
        if (extra != null) {
            AdExtraConfig extraConfig = new AdExtraConfig();
            extraConfig.setHeight(extra.optInt(decrypt_string.decrypt(new int[]{27483, 40, 43, 55, 58, 40, 51, 4, 50, 56, 52, 53, 4, 51, 62, 50, 60, 51, 47}), 72));
            extraConfig.setWidth(extra.optInt(decrypt_string.decrypt(new int[]{41064, 27, 24, 4, 9, 27, 0, 55, 1, 11, 7, 6, 55, 31, 1, 12, 28, 0}), 54));
            extraConfig.setText(extra.optString(decrypt_string.decrypt(new int[]{44357, 54, 53, 41, 36, 54, 45, 26, 44, 38, 42, 43, 26, 48, 55, 41}), decrypt_string.decrypt(new int[]{55641})));
            extraConfig.setPlayableHeight(extra.optInt(decrypt_string.decrypt(new int[]{23441, 226, 225, 253, 240, 226, 249, 206, 248, 242, 254, 255, 206, 231, 248, 245, 244, 254, 206, 249, 244, 248, 246, 249, 229}), 126));
            extraConfig.setPlayableWidth(extra.optInt(decrypt_string.decrypt(new int[]{7586, 209, 210, 206, 195, 209, 202, 253, 203, 193, 205, 204, 253, 212, 203, 198, 199, 205, 253, 213, 203, 198, 214, 202}), 71));
            // Unlike the other extra fields, data type and name have no explicit fallback, so a
            // missing key gives optInt's 0 and optString's empty string.
            extraConfig.setDataType(extra.optInt(decrypt_string.decrypt(new int[]{29406, 168, 183, 186, 187, 177, 129, 187, 176, 186, 189, 191, 172, 186, 129, 173, 182, 177, 169, 129, 170, 183, 179, 187})));
            extraConfig.setName(extra.optString(decrypt_string.decrypt(new int[]{23055, 121, 102, 107, 106, 96, 80, 106, 97, 107, 108, 110, 125, 107, 80, 123, 106, 119, 123})));
            extraConfig.setStyleType(extra.optInt(decrypt_string.decrypt(new int[]{11823, 70, 76, 64, 65, 112, 92, 71, 64, 88, 112, 91, 70, 66, 74}), 5));
            extraConfig.setLandingPageEnabled(extra.optBoolean(decrypt_string.decrypt(new int[]{46262, 223, 197, 233, 197, 221, 223, 198, 233, 213, 218, 217, 197, 211}), false));

            this.extraConfig = extraConfig;
        }
    }

    /**
     * Writes into the caller's object. The extra section and the main section use separate try
     * blocks, so a JSONException in the first does not prevent the second from being written.
     */
    public void toJson(JSONObject o) {
        try {
            if (extraConfig != null) {
                JSONObject jb = new JSONObject();
                jb.put(decrypt_string.decrypt(new int[]{64055, 68, 71, 91, 86, 68, 95, 104, 94, 84, 88, 89, 104, 95, 82, 94, 80, 95, 67}), extraConfig.getHeight());
                jb.put(decrypt_string.decrypt(new int[]{48686, 93, 94, 66, 79, 93, 70, 113, 71, 77, 65, 64, 113, 91, 92, 66}), extraConfig.getText());
                jb.put(decrypt_string.decrypt(new int[]{24280, 171, 168, 180, 185, 171, 176, 135, 177, 187, 183, 182, 135, 174, 177, 188, 189, 183, 135, 176, 189, 177, 191, 176, 172}), extraConfig.getPlayableHeight());
                jb.put(decrypt_string.decrypt(new int[]{27683, 80, 83, 79, 66, 80, 75, 124, 74, 64, 76, 77, 124, 85, 74, 71, 70, 76, 124, 84, 74, 71, 87, 75}), extraConfig.getPlayableWidth());
                jb.put(decrypt_string.decrypt(new int[]{56446, 13, 14, 18, 31, 13, 22, 33, 23, 29, 17, 16, 33, 9, 23, 26, 10, 22}), extraConfig.getWidth());
                jb.put(decrypt_string.decrypt(new int[]{58843, 173, 178, 191, 190, 180, 132, 190, 181, 191, 184, 186, 169, 191, 132, 168, 179, 180, 172, 132, 175, 178, 182, 190}), extraConfig.getDataType());
                jb.put(decrypt_string.decrypt(new int[]{62091, 253, 226, 239, 238, 228, 212, 238, 229, 239, 232, 234, 249, 239, 212, 255, 238, 243, 255}), extraConfig.getName());

                jb.put(decrypt_string.decrypt(new int[]{32198, 175, 165, 169, 168, 153, 181, 174, 169, 177, 153, 178, 175, 171, 163}), extraConfig.getStyleType());
                jb.put(decrypt_string.decrypt(new int[]{6972, 85, 79, 99, 79, 87, 85, 76, 99, 95, 80, 83, 79, 89}), extraConfig.isLandingPageEnabled());

                o.put(decrypt_string.decrypt(new int[]{7649, 146, 145, 141, 128, 146, 137, 190, 136, 130, 142, 143}), jb);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Without a main section nothing is added, so an input that lacked one still lacks one
            // after a round trip.
            if (!enabled) {
                return;
            }
            JSONObject j = new JSONObject();
            j.put(decrypt_string.decrypt(new int[]{9679, 172, 163, 166, 172, 164, 144, 160, 161, 144, 172, 163, 160, 188, 170}), allowSkip);
            j.put(decrypt_string.decrypt(new int[]{31676, 223, 221, 206, 216, 227, 207, 200, 221, 197, 227, 223, 211, 201, 210, 200, 227, 216, 211, 203, 210}), maxCount);
            j.put(decrypt_string.decrypt(new int[]{42471, 132, 134, 149, 131, 184, 132, 139, 142, 132, 140, 184, 134, 149, 130, 134}), displayType);
            j.put(decrypt_string.decrypt(new int[]{20995, 96, 98, 113, 103, 92, 119, 102, 123, 119}), label);
            j.put(decrypt_string.decrypt(new int[]{43472, 179, 177, 162, 180, 143, 164, 191, 160, 143, 164, 181, 168, 164}), hintText);
            j.put(decrypt_string.decrypt(new int[]{23744, 179, 176, 172, 161, 179, 168, 159, 163, 161, 178, 164, 159, 179, 180, 185, 172, 165, 159, 169, 164}), targetType);
            o.put(decrypt_string.decrypt(new int[]{38599, 180, 183, 171, 166, 180, 175, 152, 164, 166, 181, 163}), j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in this order: config present, ad not playable, render type not 2, feature
     * enabled, today's count below the settings' maximum, and ad content eligible.
     */
    public static boolean shouldShow(AdModel adInfo) {
        AdFrequencyConfig config = getConfig(adInfo);
        if (config == null) return false;

        if (adInfo.isAdPlayable()) return false;

        if (adInfo.getRenderType() == 2) return false;

        // 功能开关控制
        if (!config.enabled) return false;

        // 每日总量控制
        if (getDailyCount() >= SdkContext.getSettings().getMaxDailyShowCount()) return false;

        if (!isEligible(adInfo)) return false;

        // enabled was already checked above, so this is true whenever the method gets this far.
        return config.enabled;
    }

    /**
     * Applies the same gates as shouldShow except eligibility. When they pass, it always sends the
     * first event, and it sends the second event only when the ad content is ineligible.
     */
    public static void reportStatus(AdModel adInfo) {
        AdFrequencyConfig config = getConfig(adInfo);
        if (config == null) return;

        if (adInfo.isAdPlayable()) return;

        if (adInfo.getRenderType() == 2) return;

        // 功能开关控制
        if (!config.enabled) return;

        // 每日总量控制
        if (getDailyCount() >= SdkContext.getSettings().getMaxDailyShowCount()) return;

        AdEventReporter2.sendSimpleEvent(adInfo, decrypt_string.decrypt(new int[]{40518, 53, 54, 42, 39, 53, 46, 25, 39, 34}), decrypt_string.decrypt(new int[]{61694, 151, 152, 161, 141, 142, 146, 159, 141, 150, 161, 157, 159, 140, 154}));

        if (!isEligible(adInfo)) {
            AdEventReporter2.sendSimpleEvent(adInfo, decrypt_string.decrypt(new int[]{40518, 53, 54, 42, 39, 53, 46, 25, 39, 34}), decrypt_string.decrypt(new int[]{42859, 8, 10, 25, 15, 52, 24, 3, 4, 28, 52, 13, 10, 2, 7}));
        }
    }

    // 存在附加配置且来源类型不为 2
    private static boolean hasExtraConfig(AdModel adInfo) {
        AdFrequencyConfig config = getConfig(adInfo);
        if (config == null) return false;
        // Both the extra section and a source type other than 2 are required, and both video
        // checks below rely on this.
        return config.extraConfig != null && adInfo.getSourceType() != 2;
    }

    /**
     * With an extra section and a source type other than 2, exactly one of isVideoAd and
     * isNonVideoAd is true, depending on whether the ad is playable; otherwise both are false.
     */
    public static boolean isVideoAd(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return false;

        return hasExtraConfig(adInfo) && adInfo.isAdPlayable();
    }

    public static boolean isNonVideoAd(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return false;

        return hasExtraConfig(adInfo) && !adInfo.isAdPlayable();
    }

    public static String getLabel(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        // Used when there is no config, or when the label is null or empty. It is null when the
        // config has no main section.
        String defVal = decrypt_string.decrypt(new int[]{42102, 77712, 115891, 80899, 116320, 122714, 125567, 115151, 129762, 119134});

        if (freq == null) return defVal;
        if (!TextUtils.isEmpty(freq.label)) return freq.label;
        return defVal;
    }

    public static String getText(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        String defVal = decrypt_string.decrypt(new int[]{24754, 69643, 78153, 126273, 126942});

        if (freq == null) return defVal;

        // hintText is null when the config has no main section, so the fallback also applies then,
        // not only when the JSON holds an empty string.
        if (getTargetType(adInfo) == 1) {
            return TextUtils.isEmpty(freq.hintText) ? decrypt_string.decrypt(new int[]{45876, 120691, 130356, 120691, 119074, 115597, 123599, 130482, 80599, 120256, 125486}) : freq.hintText;
        }
        if (!TextUtils.isEmpty(freq.hintText)) return freq.hintText;
        return defVal;
    }

    public static int getTargetType(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return 0;

        return freq.targetType;
    }

    /**
     * Values outside 1 to 5 become 5. For example, 0 (no main section) gives 5, 8 gives 5, and 3
     * stays 3.
     */
    public static int getMaxCount(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return 5;

        int count = freq.maxCount;
        if (count > 0 && count <= 5) {
            return count;
        }
        return 5;
    }

    /**
     * Returns true with no config. A config without a main section has displayType 0, and the
     * parsed default is 2, so both of those give false.
     */
    public static boolean isSingleMode(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return true;
        return freq.displayType == 1;
    }

    /**
     * Returns true with no config, but false for a config whose main section is missing, because
     * the field keeps its default.
     */
    public static boolean isSkipAllowed(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return true;

        return freq.allowSkip;
    }

    public static boolean hasExtraText(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return false;

        AdExtraConfig extraConfig = freq.extraConfig;
        if (extraConfig == null) return false;

        return !TextUtils.isEmpty(extraConfig.getText());
    }

    /**
     * Returns the stored text even when it is empty; only a missing config or extra section gives
     * the fallback. Use hasExtraText to test for emptiness.
     */
    public static String getExtraText(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        String defaultVal = decrypt_string.decrypt(new int[]{49677});
        if (freq == null) return defaultVal;

        AdExtraConfig extraConfig = freq.extraConfig;
        if (extraConfig == null) return defaultVal;
        return extraConfig.getText();
    }

    public static String getExtraName(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        String defaultVal = decrypt_string.decrypt(new int[]{25884});
        if (freq == null) return defaultVal;

        AdExtraConfig extraConfig = freq.extraConfig;
        if (extraConfig == null) return defaultVal;
        return extraConfig.getName();
    }

    public static int getDataType(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return 0;

        AdExtraConfig extraConfig = freq.extraConfig;
        if (extraConfig == null) return 0;

        return extraConfig.getDataType();
    }

    /**
     * Returns null, not the allocated array, when the config or extra section is missing, so
     * callers must check for null. Index 0 holds the width and index 1 the height. With no size
     * keys, a playable ad gets {71, 126} and any other ad gets {54, 72}.
     */
    public static int[] getDimensions(AdModel adInfo) {
        int[] dimensions = new int[2];

        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null || freq.extraConfig == null) return null;

        if (adInfo.isAdPlayable()) {
            dimensions[0] = freq.extraConfig.getPlayableWidth();
            dimensions[1] = freq.extraConfig.getPlayableHeight();
        } else {
            dimensions[0] = freq.extraConfig.getWidth();
            dimensions[1] = freq.extraConfig.getHeight();
        }
        return dimensions;
    }

    /**
     * Every static helper except isEligible and the counter methods goes through here, so a null
     * ad model always leads to each helper's fallback.
     */
    private static AdFrequencyConfig getConfig(AdModel adInfo) {
        if (adInfo == null) return null;
        return adInfo.getFrequencyConfig();
    }

    /**
     * Calendar.DAY_OF_WEEK is 1 to 7. The stored day is -1 before the first write, so the first
     * call resets the count to 0 and stores 1. Each call writes both the day and the count.
     */
    public static void updateDailyCount() {
        int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        KeyValueStore cache = CacheFactory.getStore(null);

        String keyDayOfWeek = decrypt_string.decrypt(new int[]{32788, 103, 100, 120, 117, 103, 124, 75, 119, 117, 102, 112, 75, 103, 124, 123, 99, 75, 112, 117, 109});
        int lastDay = cache.getInt(keyDayOfWeek, -1);

        String keyCount = decrypt_string.decrypt(new int[]{1739, 184, 187, 167, 170, 184, 163, 148, 168, 170, 185, 175, 148, 184, 163, 164, 188, 148, 168, 164, 190, 165, 191});
        int currentCount = cache.getInt(keyCount, 0);

        if (lastDay != currentDayOfWeek) {
            // 新的一天，重置计数
            currentCount = 0;
        }

        currentCount++;
        cache.putInt(keyDayOfWeek, currentDayOfWeek);
        cache.putInt(keyCount, currentCount);
    }

    /**
     * Only reads the store. When the stored day differs from today it returns 0 without writing,
     * so the reset is saved only on the next updateDailyCount.
     */
    public static int getDailyCount() {
        int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        KeyValueStore cache = CacheFactory.getStore(null);

        String keyDayOfWeek = decrypt_string.decrypt(new int[]{29842, 225, 226, 254, 243, 225, 250, 205, 241, 243, 224, 246, 205, 225, 250, 253, 229, 205, 246, 243, 235});
        int lastDay = cache.getInt(keyDayOfWeek, -1);

        String keyCount = decrypt_string.decrypt(new int[]{21091, 16, 19, 15, 2, 16, 11, 60, 0, 2, 17, 7, 60, 16, 11, 12, 20, 60, 0, 12, 22, 13, 23});
        int currentCount = cache.getInt(keyCount, 0);

        if (lastDay != currentDayOfWeek) {
            // 新的一天，重置计数
            return 0;
        }
        return currentCount;
    }

    /**
     * The ad needs a valid icon, a non-empty image list whose first image is valid, a non-empty
     * title, and either a target URL or download info with a URL. For example, an ad with a title
     * and icon but an empty image list returns false.
     */
    public static boolean isEligible(AdModel adInfo) {
        if (adInfo == null) return false;

        if (adInfo.getIcon() == null || !adInfo.getIcon().isValid()) return false;
        if (adInfo.getImageList() == null || adInfo.getImageList().isEmpty() || !adInfo.getImageList().get(0).isValid()) return false;

        if (TextUtils.isEmpty(adInfo.getTitle())) return false;

        return !TextUtils.isEmpty(adInfo.getTargetUrl()) || (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getUrl()));
    }

    public static boolean isLandingPageEnabled(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return false;

        AdExtraConfig extraConfig = freq.extraConfig;
        if (extraConfig == null) return false;

        return extraConfig.isLandingPageEnabled();
    }

    /**
     * The fallback of 5 matches the default the constructor uses when the key is missing.
     */
    public static int getStyleType(AdModel adInfo) {
        AdFrequencyConfig freq = getConfig(adInfo);
        if (freq == null) return 5;

        AdExtraConfig extraConfig = freq.extraConfig;
        if (extraConfig == null) return 5;

        return extraConfig.getStyleType();
    }
}
