/*
 * Parses an ad's extra JSON into two optional settings groups and a version number, and exposes
 * them through static lookups that start from an AdModel. The constructor reads two nested
 * objects, each holding a settings object under one shared key, and builds an ExtraSettings and a
 * SourceSettings from them. Either group stays null when its outer object is absent. The static
 * helpers fetch the instance with AdModel.getDisplayConfig and return false, 0 or null when the
 * model or its config is null, so callers need no null checks. ExtraSettings also checks pixel
 * dimensions against dp minimums and a height-to-width ratio.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdDisplayConfig {

    private ExtraSettings extraSettings;
    private SourceSettings sourceSettings;
    private int version;

    /**
     * A null argument leaves every field at its default: both settings groups null and version 0.
     */
    public AdDisplayConfig(JSONObject extra) {
        if (extra == null) {
            return;
        }

        JSONObject dAdExtra = extra.optJSONObject(
                decrypt_string.decrypt(new int[]{8519, 34, 38, 52, 62, 24, 55, 43, 38, 62, 38, 37, 43, 34, 24, 36, 43, 46, 34, 41, 51}));
        // The same key finds the settings object inside both outer objects, so it is read once
        // here and reused.
        String settingKey =
                decrypt_string.decrypt(new int[]{26691, 32, 44, 46, 51, 44, 45, 38, 45, 55, 48});
        if (dAdExtra != null) {
            // If the outer object exists but the inner settings object does not, ExtraSettings is
            // still built from null and keeps its defaults, so extraSettings is non-null while
            // hasUrl returns false.
            extraSettings = new ExtraSettings(dAdExtra.optJSONObject(settingKey));
        }

        JSONObject sourceExtra = extra.optJSONObject(
                decrypt_string.decrypt(new int[]{64217, 188, 184, 170, 160, 134, 169, 181, 184, 160, 184, 187, 181, 188}));
        if (sourceExtra != null) {
            sourceSettings = new SourceSettings(sourceExtra.optJSONObject(settingKey));
        }

        // optInt gives 0 when the key is missing or its value is not numeric, which getVersion
        // then reports the same as a missing config.
        version = extra.optInt(
                decrypt_string.decrypt(new int[]{36964, 23, 16, 29, 8, 1, 59, 7, 5, 16, 1, 3, 11, 22, 29}));
    }

    /**
     * Returns true when either group has something usable: an ExtraSettings with a non-empty url,
     * or a SourceSettings with at least one item holding a non-empty url.
     */
    public static boolean hasSettings(AdModel info) {
        if (info == null) {
            return false;
        }

        AdDisplayConfig config = info.getDisplayConfig();
        if (config == null) {
            return false;
        }

        if (config.extraSettings != null && config.extraSettings.hasUrl()) {
            return true;
        }

        if (config.sourceSettings != null && config.sourceSettings.isAvailable()) {
            return true;
        }

        return false;
    }

    public static int getVersion(AdModel info) {
        if (info == null) {
            return 0;
        }

        AdDisplayConfig config = info.getDisplayConfig();
        if (config == null) {
            return 0;
        }

        return config.version;
    }

    /**
     * Depends only on the SDK's build constant, not on any ad. Codes 6322 to 6399 and 6406 upward
     * pass, so 6350 and 6406 give true, while 6321 and 6400 to 6405 give false.
     */
    public static boolean isSupportedVersion() {
        return (SdkConstants.VERSION_CODE >= 6322
                && SdkConstants.VERSION_CODE < 6400)
                || SdkConstants.VERSION_CODE >= 6406;
    }

    public static SourceSettings getSourceSettings(AdModel info) {
        if (info == null) {
            return null;
        }

        AdDisplayConfig config = info.getDisplayConfig();
        if (config == null) {
            return null;
        }

        return config.sourceSettings;
    }

    public static ExtraSettings getExtraSettings(AdModel info) {
        if (info == null) {
            return null;
        }

        AdDisplayConfig config = info.getDisplayConfig();
        if (config == null) {
            return null;
        }

        return config.extraSettings;
    }

    public static class SourceSettings {

        /**
         * Once the settings JSON is non-null, both items are always constructed even if their
         * sub-objects are missing. They stay null only when the whole settings JSON was null.
         */
        SourceItem primary, secondary;

        public SourceSettings(JSONObject json) {
            if (json == null) {
                return;
            }

            primary = new SourceItem(json.optJSONObject(
                    decrypt_string.decrypt(new int[]{34913, 23, 4, 19, 21, 8, 2, 0, 13})));
            secondary = new SourceItem(json.optJSONObject(
                    decrypt_string.decrypt(new int[]{63719, 143, 136, 149, 142, 157, 136, 137, 147, 134, 139})));
        }

        public boolean isAvailable() {
            // Returns true if either item holds a non-empty url. The secondary item is tested
            // first, but the order does not change the result.
            return (secondary != null && secondary.hasUrl()) || (primary != null && primary.hasUrl());
        }

        /**
         * A video request returns the primary item's url as soon as that item exists, whether or
         * not the url is empty or null. Other requests, or a video request without a primary item,
         * take the secondary's url. With neither item, the fixed fallback string is returned.
         */
        public String getUrl(boolean isVideo) {
            if (isVideo && primary != null) {
                return primary.url;
            }

            if (secondary != null) {
                return secondary.url;
            }

            return decrypt_string.decrypt(new int[]{34651});
        }

        /**
         * Uses the primary item's type whenever that item exists, even if its url is empty.
         * Otherwise it uses the secondary's type, and 0 when neither item exists.
         */
        public int getPriority() {
            if (primary != null) {
                return primary.type;
            }

            if (secondary != null) {
                return secondary.type;
            }

            return 0;
        }

        public static class SourceItem {

            String url;
            int type;

            /**
             * With null JSON, url stays null and type stays 0. With JSON, optString gives an empty
             * string for a missing key.
             */
            public SourceItem(JSONObject json) {
                if (json == null) {
                    return;
                }

                url = json.optString(
                        decrypt_string.decrypt(new int[]{5548, 201, 194, 216, 222, 213}));
                type = json.optInt(
                        decrypt_string.decrypt(new int[]{3095, 115, 126, 100, 103, 123, 118, 110, 86, 101, 114, 118, 86, 121, 115, 101, 120, 126, 115}));
            }

            public boolean hasUrl() {
                return !TextUtils.isEmpty(url);
            }
        }
    }

    public static class ExtraSettings {

        private int id;
        private String name;
        private int flag;
        private String url;
        private int minSizeA;
        private int minSizeB;
        private int ratio;

        /**
         * Only flag, the two minimums and ratio pass an explicit default of 0. id also falls back
         * to 0, and name and url fall back to empty strings when their keys are missing.
         */
        public ExtraSettings(JSONObject json) {
            if (json == null) {
                return;
            }

            id = json.optInt(
                    decrypt_string.decrypt(new int[]{39143, 131, 142, 148, 151, 139, 134, 158, 166, 149, 130, 134, 166, 137, 131, 149, 136, 142, 131}));
            name = json.optString(
                    decrypt_string.decrypt(new int[]{42794, 95, 77, 79, 68, 117, 71, 78, 31}));
            url = json.optString(
                    decrypt_string.decrypt(new int[]{6318, 219, 201, 203, 192, 241, 219, 220, 194}));
            flag = json.optInt(
                    decrypt_string.decrypt(new int[]{7502, 32, 43, 43, 42, 17, 44, 47, 45, 37, 59, 62, 17, 45, 33, 32, 56, 43, 60, 58, 17, 47, 60, 43, 47}), 0);
            minSizeB = json.optInt(
                    decrypt_string.decrypt(new int[]{42461, 176, 180, 179, 130, 181, 184, 180, 186, 181, 169}), 0);
            minSizeA = json.optInt(
                    decrypt_string.decrypt(new int[]{42434, 175, 171, 172, 157, 181, 171, 166, 182, 170}), 0);
            ratio = json.optInt(
                    decrypt_string.decrypt(new int[]{35193, 20, 16, 23, 38, 11, 24, 13, 16, 22}), 0);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isEnabled() {
            // Only the exact value 1 enables; 0, 2 or a missing key all disable.
            return this.flag == 1;
        }

        /** The express splash's extra bottom button: the same switch (1 = on). */
        public boolean isBottomButtonEnabled() {
            return isEnabled();
        }

        public boolean hasUrl() {
            return !TextUtils.isEmpty(url);
        }

        /**
         * Both inputs are converted from px to dp with the SDK context first, so the minimums and
         * ratio apply in dp. A minimum of 0 switches that bound off. For example, 300x600 dp gives
         * a ratio of 2.0, which passes a ratio setting of 2 but fails 3.
         */
        public boolean checkSizeRatio(int width, int height) {
            width = VideoUtils.pxToDp(SdkContext.getContext(), width);
            height = VideoUtils.pxToDp(SdkContext.getContext(), height);

            // minSizeA bounds the width.
            if (minSizeA != 0) {
                if (width < minSizeA) {
                    return false;
                }
            }

            // minSizeB bounds the height.
            if (minSizeB != 0) {
                if (height < minSizeB) {
                    return false;
                }
            }

            // A zero dimension after conversion skips the ratio test and returns true, which also
            // avoids dividing by zero. Casting height to float keeps the fraction, so 450/300 is
            // 1.5 rather than 1.
            if (width != 0 && height != 0) {
                float result = (float) height / width;
                return !(result < ratio);
            }

            return true;
        }
    }
}
