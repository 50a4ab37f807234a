/*
 * Parses one nested object from an ad's extra JSON into a flat set of download parameters, and
 * marks itself enabled only when that object is present. fillJson writes the parsed values back
 * out under the same outer key. Every static getter resolves the instance through getConfig and
 * AdModel.getDownloadConfig, and returns a default when the ad or its config is missing: 0, null,
 * or a fixed fallback string. The video size helpers read width and height from the AdModel itself
 * instead of from this config.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadConfig {

    private boolean enabled;
    private int duration;
    private String title;
    private int priority;
    private int type;
    private String url;
    private String fileName;
    private String mimeType;
    private String md5;
    private int retryCount;
    private int maxSize;
    private int minSize;
    private int timeoutSeconds;
    /** The material's description and icon for a feed ad (BaseNativeAdPresenter reads them): no first-commit line fills them, so they stay empty. */
    private String description;
    private String iconUrl;
    private int iconWidth;
    private int iconHeight;

    /**
     * enabled turns true whenever the nested object exists, even if every key inside it is
     * missing. Without that object all fields keep their defaults and fillJson writes nothing.
     */
    public DownloadConfig(JSONObject dAdExtra) {
        if (dAdExtra == null) {
            return;
        }

        JSONObject extra = dAdExtra.optJSONObject(decrypt_string.decrypt(new int[]{57647, 67, 70, 89, 74, 112, 78, 75}));
        if (extra != null) {
            enabled = true;
            // A missing key gives 60 directly, while a present value goes through setDuration and
            // is clamped to the allowed range.
            setDuration(extra.optInt(decrypt_string.decrypt(new int[]{33527, 155, 158, 129, 146, 168, 132, 159, 152, 128, 168, 131, 158, 154, 146}), 60));
            title = extra.optString(decrypt_string.decrypt(new int[]{6694, 74, 79, 80, 67, 121, 71, 83, 82, 78, 73, 84, 121, 72, 79, 69, 77, 72, 71, 75, 67}));
            // priority and type default to -1 when their keys are missing, unlike the other ints,
            // which default to 0. An ad whose config lacks these keys therefore reports -1, while
            // an ad with no config at all reports 0 from getPriority and getType.
            priority = extra.optInt(decrypt_string.decrypt(new int[]{65463, 219, 222, 193, 210, 232, 214, 194, 195, 223, 216, 197, 232, 209, 216, 219, 219, 216, 192, 210, 197, 232, 212, 216, 194, 217, 195}), -1);
            type = extra.optInt(decrypt_string.decrypt(new int[]{21236, 152, 157, 130, 145, 171, 131, 149, 128, 151, 156, 171, 151, 155, 129, 154, 128}), -1);
            url = extra.optString(decrypt_string.decrypt(new int[]{8988, 112, 117, 106, 121, 67, 120, 121, 111, 127, 110, 117, 108, 104, 117, 115, 114}));
            fileName = extra.optString(decrypt_string.decrypt(new int[]{52819, 63, 58, 37, 54, 12, 53, 54, 54, 55, 12, 38, 33, 63}));
            mimeType = extra.optString(decrypt_string.decrypt(new int[]{2890, 38, 35, 60, 47, 21, 41, 37, 60, 47, 56, 21, 35, 39, 43, 45, 47, 21, 63, 56, 38}));
            md5 = extra.optString(decrypt_string.decrypt(new int[]{63158, 218, 223, 192, 211, 233, 215, 192, 215, 194, 215, 196, 233, 195, 196, 218}));
            maxSize = extra.optInt(decrypt_string.decrypt(new int[]{59676, 112, 117, 106, 121, 67, 125, 106, 125, 104, 125, 110, 67, 107, 117, 120, 104, 116}));
            minSize = extra.optInt(decrypt_string.decrypt(new int[]{24846, 98, 103, 120, 107, 81, 111, 120, 111, 122, 111, 124, 81, 102, 107, 103, 105, 102, 122}));
            retryCount = extra.optInt(decrypt_string.decrypt(new int[]{32261, 105, 108, 115, 96, 90, 102, 106, 115, 96, 119, 90, 114, 108, 97, 113, 109}));
            timeoutSeconds = extra.optInt(decrypt_string.decrypt(new int[]{16647, 107, 110, 113, 98, 88, 100, 104, 113, 98, 117, 88, 111, 98, 110, 96, 111, 115}));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes nothing for a disabled config. It builds a fresh object holding twelve values, then
     * stores it into jsonObject as the final step, so a failure part-way leaves jsonObject
     * untouched. Any exception is swallowed, including the NullPointerException a null jsonObject
     * raises at that last put. The description, icon and preload fields are not written.
     */
    public void fillJson(JSONObject jsonObject) {
        if (!enabled) {
            return;
        }

        try {
            JSONObject extra = new JSONObject();
            extra.put(decrypt_string.decrypt(new int[]{29647, 163, 166, 185, 170, 144, 188, 167, 160, 184, 144, 187, 166, 162, 170}), duration);
            extra.put(decrypt_string.decrypt(new int[]{51900, 208, 213, 202, 217, 227, 221, 201, 200, 212, 211, 206, 227, 210, 213, 223, 215, 210, 221, 209, 217}), title);
            extra.put(decrypt_string.decrypt(new int[]{38606, 162, 167, 184, 171, 145, 175, 187, 186, 166, 161, 188, 145, 168, 161, 162, 162, 161, 185, 171, 188, 145, 173, 161, 187, 160, 186}), priority);
            extra.put(decrypt_string.decrypt(new int[]{38625, 141, 136, 151, 132, 190, 150, 128, 149, 130, 137, 190, 130, 142, 148, 143, 149}), type);
            extra.put(decrypt_string.decrypt(new int[]{59088, 188, 185, 166, 181, 143, 180, 181, 163, 179, 162, 185, 160, 164, 185, 191, 190}), url);
            extra.put(decrypt_string.decrypt(new int[]{49432, 116, 113, 110, 125, 71, 126, 125, 125, 124, 71, 109, 106, 116}), fileName);
            extra.put(decrypt_string.decrypt(new int[]{20254, 114, 119, 104, 123, 65, 125, 113, 104, 123, 108, 65, 119, 115, 127, 121, 123, 65, 107, 108, 114}), mimeType);
            extra.put(decrypt_string.decrypt(new int[]{24386, 46, 43, 52, 39, 29, 35, 52, 35, 54, 35, 48, 29, 55, 48, 46}), md5);
            extra.put(decrypt_string.decrypt(new int[]{37489, 29, 24, 7, 20, 46, 18, 30, 7, 20, 3, 46, 6, 24, 21, 5, 25}), retryCount);
            extra.put(decrypt_string.decrypt(new int[]{60876, 160, 165, 186, 169, 147, 175, 163, 186, 169, 190, 147, 164, 169, 165, 171, 164, 184}), timeoutSeconds);
            extra.put(decrypt_string.decrypt(new int[]{35263, 211, 214, 201, 218, 224, 222, 201, 222, 203, 222, 205, 224, 200, 214, 219, 203, 215}), maxSize);
            extra.put(decrypt_string.decrypt(new int[]{56916, 56, 61, 34, 49, 11, 53, 34, 53, 32, 53, 38, 11, 60, 49, 61, 51, 60, 32}), minSize);

            jsonObject.put(decrypt_string.decrypt(new int[]{10755, 111, 106, 117, 102, 92, 98, 103}), extra);
        } catch (Exception e) {

        }
    }

    /**
     * This is the single lookup that every static getter shares; a null ad yields null here.
     */
    private static DownloadConfig getConfig(AdModel ad) {
        if (ad == null) {
            return null;
        }

        DownloadConfig config = ad.getDownloadConfig();

        return config;
    }

    public static boolean isEnabledFor(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }

        return config.enabled;
    }

    public static int getDuration(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.duration;
    }

    /**
     * Accepts 1 to 300 inclusive and replaces anything else with 60. For example, 0 and 301 become
     * 60, while 300 stays 300. Because the method is public, a later override goes through the
     * same clamp.
     */
    public void setDuration(int duration) {
        if (duration < 1 || duration > 300) {
            this.duration = 60;
        } else {
            this.duration = duration;
        }
    }

    /**
     * With no config this returns the fixed fallback string. With a config it returns the parsed
     * title, which is an empty string when the key was missing.
     */
    public static String getTitle(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{53313});
        }

        return config.title;
    }

    /** The material's description for a feed ad; null without a config. */
    public static String getDescription(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? null : config.description;
    }

    /** The material's icon for a feed ad: its address and size; null and 0 without a config. */
    public static String getIconUrl(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? null : config.iconUrl;
    }

    public static int getIconWidth(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.iconWidth;
    }

    public static int getIconHeight(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.iconHeight;
    }

    /** The ad's video size (AdModel's, as AdVideoInfo.getResolution reads it; no ad key fills it yet); both above 0 = known. */
    public static boolean hasVideoSize(AdModel ad) {
        // Both dimensions must be positive. A null ad makes both getters return 0, so the result
        // is false.
        return getVideoWidth(ad) > 0 && getVideoHeight(ad) > 0;
    }

    public static int getVideoWidth(AdModel ad) {
        return ad == null ? 0 : ad.getVideoWidth();
    }

    public static int getVideoHeight(AdModel ad) {
        return ad == null ? 0 : ad.getVideoHeight();
    }

    public static int getPriority(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.priority;
    }

    public static int getType(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.type;
    }

    /**
     * url, fileName, mimeType and md5 follow the same pattern: a fixed fallback string without a
     * config, and otherwise the parsed value, which is empty when its key was missing.
     */
    public static String getUrl(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{43520});
        }

        return config.url;
    }

    public static String getFileName(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{13191});
        }

        return config.fileName;
    }

    public static String getMimeType(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{48669});
        }

        return config.mimeType;
    }

    public static String getMd5(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{36830});
        }

        return config.md5;
    }

    /**
     * maxSize, minSize, retryCount and timeoutSeconds return 0 both when there is no config and
     * when their key was absent, so callers cannot tell the two cases apart.
     */
    public static int getMaxSize(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.maxSize;
    }

    public static int getMinSize(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.minSize;
    }

    public static int getRetryCount(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.retryCount;
    }

    public static int getTimeoutSeconds(AdModel ad){
        DownloadConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.timeoutSeconds;
    }

    /**
     * The preload mode, strategy, interval, threshold, delay, limit and ratio the template page
     * gets with the download settings (AdJsonBuilder): no first-commit key parses them, so they
     * stay 0 (README gap).
     */
    private int mode;
    private int strategy;
    private int interval;
    private int threshold;
    private int delay;
    private int limit;
    private double ratio;

    public static int getMode(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.mode;
    }

    public static int getStrategy(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.strategy;
    }

    public static int getInterval(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.interval;
    }

    public static int getThreshold(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.threshold;
    }

    public static int getDelay(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.delay;
    }

    public static int getLimit(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.limit;
    }

    /**
     * Returns 0.0 as a double when there is no config.
     */
    public static double getRatio(AdModel ad) {
        DownloadConfig config = getConfig(ad);
        return config == null ? 0 : config.ratio;
    }

}
