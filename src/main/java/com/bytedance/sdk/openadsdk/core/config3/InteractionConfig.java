/*
 * Reads interaction settings, two flags and two ints, from a nested JSON object, and fillJson
 * writes them back under the same outer key. The static queries resolve the instance for an ad
 * through AdConfig2.getExtraConfig and return false or 0 when none exists. isAllowed combines the
 * config's enabled flag with the ad's type, subtype, display mode and interaction key to decide
 * whether the ad is eligible.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionConfig {

    private boolean enabled;
    private boolean skippable;
    private int threshold;
    private int limit;

    /**
     * jsonObject must be non-null, because optJSONObject is called on it directly. A missing
     * nested object leaves both flags false and both ints 0.
     */
    public InteractionConfig(JSONObject jsonObject) {
        JSONObject extra = jsonObject.optJSONObject(
                decrypt_string.decrypt(new int[]{35516, 203, 213, 210, 216, 211, 203, 227, 208, 221, 210, 216, 213, 210, 219}));
        if (extra == null) {
            return;
        }

        enabled = extra.optBoolean(
                decrypt_string.decrypt(new int[]{34015, 188, 190, 177, 128, 181, 170, 178, 175, 128, 171, 176, 128, 179, 190, 177, 187, 182, 177, 184}),
                false);
        skippable = extra.optBoolean(
                decrypt_string.decrypt(new int[]{50066, 241, 243, 252, 205, 241, 254, 251, 241, 249, 205, 230, 253, 205, 254, 243, 252, 246, 251, 252, 245}),
                false);
        threshold = extra.optInt(
                decrypt_string.decrypt(new int[]{5514, 235, 255, 254, 229, 213, 254, 229, 213, 230, 235, 228, 238, 227, 228, 237, 213, 254, 243, 250, 239}),
                0);
        limit = extra.optInt(
                decrypt_string.decrypt(new int[]{55423, 30, 10, 11, 16, 32, 11, 16, 32, 19, 30, 17, 27, 22, 17, 24, 32, 11, 22, 18, 26}),
                0);
    }

    /**
     * All four values are always written, even when the config was parsed from an absent object,
     * so they carry their false and 0 defaults. A null dest is skipped. A JSONException is logged,
     * and dest gets no entry because its put comes last.
     */
    public void fillJson(JSONObject dest) {
        if (dest == null) {
            return;
        }

        JSONObject extra = new JSONObject();
        try {
            extra.put(
                    decrypt_string.decrypt(new int[]{61519, 44, 46, 33, 16, 37, 58, 34, 63, 16, 59, 32, 16, 35, 46, 33, 43, 38, 33, 40}),
                    enabled);
            extra.put(
                    decrypt_string.decrypt(new int[]{27552, 195, 193, 206, 255, 195, 204, 201, 195, 203, 255, 212, 207, 255, 204, 193, 206, 196, 201, 206, 199}),
                    skippable);
            extra.put(
                    decrypt_string.decrypt(new int[]{14305, 128, 148, 149, 142, 190, 149, 142, 190, 141, 128, 143, 133, 136, 143, 134, 190, 149, 152, 145, 132}),
                    threshold);
            extra.put(
                    decrypt_string.decrypt(new int[]{50040, 25, 13, 12, 23, 39, 12, 23, 39, 20, 25, 22, 28, 17, 22, 31, 39, 12, 17, 21, 29}),
                    limit);

            dest.put(
                    decrypt_string.decrypt(new int[]{9952, 151, 137, 142, 132, 143, 151, 191, 140, 129, 142, 132, 137, 142, 135}),
                    extra);
        } catch (JSONException e) {
            Logger2.e(
                    decrypt_string.decrypt(new int[]{16192, 48, 33, 50, 51, 37, 96, 42, 51, 47, 46, 122})
                            + e.getMessage());
        }
    }

    /**
     * The checks run in order and return false at the first failure. For example, an enabled
     * config on an ad with type 2 and subtype 3 fails whatever its display mode. Type 2, subtype
     * 1, display mode 5 and a non-empty key pass.
     */
    public static boolean isAllowed(AdModel ad) {
        InteractionConfig config = AdConfig2.getExtraConfig(ad);
        if (config == null) {
            return false;
        }

        // 配置判断
        if (!config.enabled) {
            return false;
        }

        if (ad.getAdType() == 1) {
            return false;
        }

        if (ad.getAdType() == 2 && ad.getSubType() == 3) {
            return false;
        }

        if (ad.getAdType() == 2 && ad.getSubType() == 7) {
            return false;
        }

        // Only display modes 5 and 15 pass this check.
        if (ad.getDisplayMode() != 5 && ad.getDisplayMode() != 15) {
            return false;
        }

        // Either a null or an empty interaction key fails the check.
        if (TextUtils.isEmpty(InteractionConfig.getKey(ad))) {
            return false;
        }

        return true;
    }

    public static boolean isSkippable(AdModel ad) {
        InteractionConfig config = AdConfig2.getExtraConfig(ad);
        if (config == null) {
            return false;
        }

        return config.skippable;
    }

    public static int getThreshold(AdModel ad) {
        InteractionConfig config = AdConfig2.getExtraConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.threshold;
    }

    public static int getLimit(AdModel ad) {
        InteractionConfig config = AdConfig2.getExtraConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.limit;
    }

    /**
     * A null ad returns the fixed fallback string; otherwise the ad's own interaction key is
     * returned as it is.
     */
    public static String getKey(AdModel ad) {
        if (ad == null) {
            return decrypt_string.decrypt(new int[]{6348});
        }
        return ad.getInteractionKey();
    }
}
