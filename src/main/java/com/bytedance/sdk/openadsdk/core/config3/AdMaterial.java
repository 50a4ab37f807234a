/*
 * Holds one ad material's settings read from a JSON object and writes them back out as JSON.
 * fromJson fills every field with the org.json opt getters, so a missing or unconvertible key
 * leaves 0, false or empty text instead of failing. toJson writes all eighteen fields, while
 * toShortJson writes a ten-field subset. Each key comes from a decrypt_string.decrypt call made at
 * the moment of the read or write. Only a few fields have getters, and isValid combines the
 * enabled flag with validDuration.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告素材配置
 */
public class AdMaterial {
    /**
     * None of these fields is final, but only fromJson assigns them, and there are no setters, so
     * an instance does not change once it has been built.
     */
    private long adId;
    private String adName;
    private String adDesc;
    private long duration;
    private String packageName;
    private String appName;
    private String coverUrl;
    private String code;
    private String url;
    private String imageUrl;
    private int type;
    private long startTime;
    private long expireTime;
    private int level;
    private boolean enabled;
    private long validDuration;

    private int sortOrder;
    private long period;

    /**
     * Returns null for null input. Otherwise it returns a new instance whose fields all come from
     * jsonObject, with no range checks, so negative durations or times are kept as read.
     */
    public static AdMaterial fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        AdMaterial config = new AdMaterial();
        // Each optLong, optInt and optBoolean call falls back to 0 or false, and each optString
        // call falls back to empty text, so an absent key never throws and the object is always
        // fully built.
        config.adId = jsonObject.optLong(decrypt_string.decrypt(new int[]{33810, 103, 97, 119, 96, 77, 123, 118}));
        config.adName = jsonObject.optString(decrypt_string.decrypt(new int[]{51567, 12, 0, 26, 31, 0, 1, 48, 2, 10, 27, 14, 48, 6, 11}));
        config.adDesc = jsonObject.optString(decrypt_string.decrypt(new int[]{51262, 75, 80, 87, 79, 75, 91, 97, 87, 90}));
        config.duration = jsonObject.optLong(decrypt_string.decrypt(new int[]{61052, 24, 25, 10, 21, 31, 25, 35, 21, 24}));
        config.enabled = jsonObject.optBoolean(decrypt_string.decrypt(new int[]{34044, 148, 157, 143, 163, 159, 147, 137, 140, 147, 146}));
        config.level = jsonObject.optInt(decrypt_string.decrypt(new int[]{52113, 242, 254, 228, 225, 254, 255, 206, 226, 242, 244, 255, 244}));
        config.type = jsonObject.optInt(decrypt_string.decrypt(new int[]{40840, 252, 241, 248, 237}));
        config.startTime = jsonObject.optLong(decrypt_string.decrypt(new int[]{47531, 223, 195, 217, 206, 216, 195, 196, 199, 207}));
        config.imageUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{9144, 203, 219, 221, 214, 221, 231, 211, 221, 193}));
        config.expireTime = jsonObject.optLong(decrypt_string.decrypt(new int[]{15043, 162, 160, 183, 170, 181, 170, 183, 186, 156, 170, 167}));
        config.validDuration = jsonObject.optLong(decrypt_string.decrypt(new int[]{51371, 202, 198, 196, 222, 197, 223}));
        config.sortOrder = jsonObject.optInt(decrypt_string.decrypt(new int[]{37150, 127, 125, 106, 119, 113, 112}));
        config.period = jsonObject.optLong(decrypt_string.decrypt(new int[]{600, 43, 44, 33, 52, 61}));
        config.packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{21657, 234, 237, 248, 235, 237, 198, 237, 240, 244, 252}));
        config.appName = jsonObject.optString(decrypt_string.decrypt(new int[]{53133, 232, 245, 253, 228, 255, 232, 210, 249, 228, 224, 232}));
        config.coverUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{5385, 107, 124, 125, 125, 102, 103, 86, 125, 108, 113, 125}));
        config.code = jsonObject.optString(decrypt_string.decrypt(new int[]{4653, 72, 85, 89, 95, 76}));
        config.url = jsonObject.optString(decrypt_string.decrypt(new int[]{12957, 233, 242, 252, 238, 233}));


        return config;
    }


    /**
     * Builds a fresh JSONObject on each call and puts every field into it, including zero, false
     * and empty values.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // A single catch covers the whole block, so if any put throws, the remaining puts are
        // skipped and the partly filled object is still returned.
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{57112, 109, 107, 125, 106, 71, 113, 124}), adId);
            jsonObject.put(decrypt_string.decrypt(new int[]{12194, 193, 205, 215, 210, 205, 204, 253, 207, 199, 214, 195, 253, 203, 198}), adName);
            jsonObject.put(decrypt_string.decrypt(new int[]{17817, 236, 247, 240, 232, 236, 252, 198, 240, 253}), adDesc);
            jsonObject.put(decrypt_string.decrypt(new int[]{59470, 42, 43, 56, 39, 45, 43, 17, 39, 42}), duration);
            jsonObject.put(decrypt_string.decrypt(new int[]{28318, 246, 255, 237, 193, 253, 241, 235, 238, 241, 240}), enabled);
            jsonObject.put(decrypt_string.decrypt(new int[]{15538, 209, 221, 199, 194, 221, 220, 237, 193, 209, 215, 220, 215}), level);
            jsonObject.put(decrypt_string.decrypt(new int[]{53815, 67, 78, 71, 82}), type);
            jsonObject.put(decrypt_string.decrypt(new int[]{8219, 111, 115, 105, 126, 104, 115, 116, 119, 127}), startTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{42302, 77, 93, 91, 80, 91, 97, 85, 91, 71}), imageUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{18055, 230, 228, 243, 238, 241, 238, 243, 254, 216, 238, 227}), expireTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{26348, 141, 129, 131, 153, 130, 152}), validDuration);
            jsonObject.put(decrypt_string.decrypt(new int[]{33082, 91, 89, 78, 83, 85, 84}), sortOrder);
            jsonObject.put(decrypt_string.decrypt(new int[]{53675, 216, 223, 210, 199, 206}), period);
            jsonObject.put(decrypt_string.decrypt(new int[]{26263, 228, 227, 246, 229, 227, 200, 227, 254, 250, 242}), packageName);
            jsonObject.put(decrypt_string.decrypt(new int[]{19508, 81, 76, 68, 93, 70, 81, 107, 64, 93, 89, 81}), appName);
            jsonObject.put(decrypt_string.decrypt(new int[]{29689, 155, 140, 141, 141, 150, 151, 166, 141, 156, 129, 141}), coverUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{35707, 30, 3, 15, 9, 26}), code);
            jsonObject.put(decrypt_string.decrypt(new int[]{6099, 167, 188, 178, 160, 167}), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Writes only ten fields: id, name, description, duration, type, image url, expire time, valid
     * duration, start time and code. packageName, appName, coverUrl, url, level, enabled,
     * sortOrder and period are left out.
     */
    public JSONObject toShortJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{51757, 88, 94, 72, 95, 114, 68, 73}), adId);
            jsonObject.put(decrypt_string.decrypt(new int[]{65518, 141, 129, 155, 158, 129, 128, 177, 131, 139, 154, 143, 177, 135, 138}), adName);
            jsonObject.put(decrypt_string.decrypt(new int[]{59879, 146, 137, 142, 150, 146, 130, 184, 142, 131}), adDesc);
            jsonObject.put(decrypt_string.decrypt(new int[]{17529, 29, 28, 15, 16, 26, 28, 38, 16, 29}), duration);
            jsonObject.put(decrypt_string.decrypt(new int[]{27588, 176, 189, 180, 161}), type);
            jsonObject.put(decrypt_string.decrypt(new int[]{12497, 162, 178, 180, 191, 180, 142, 186, 180, 168}), imageUrl);
            jsonObject.put(decrypt_string.decrypt(new int[]{36870, 103, 101, 114, 111, 112, 111, 114, 127, 89, 111, 98}), expireTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{59112, 158, 137, 132, 157, 141}), validDuration);
            jsonObject.put(decrypt_string.decrypt(new int[]{65299, 103, 123, 97, 118, 96, 123, 124, 127, 119}), startTime);
            jsonObject.put(decrypt_string.decrypt(new int[]{44514, 135, 154, 150, 144, 131}), code);

        } catch (JSONException e) {
            // This catch works as in toJson: the exception is only printed, the writes stop early,
            // and the partial object is returned.
            e.printStackTrace();
        }

        return jsonObject;
    }

    /** The material's ad id as decimal text (0 when the JSON had none). */
    public String getId() {
        return String.valueOf(adId);
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }


    /**
     * A material is valid only when enabled is true and validDuration is positive. For example,
     * enabled true with validDuration 0 (what a missing key gives) yields false, and enabled false
     * with 3600 also yields false.
     */
    public boolean isValid() {
        return enabled && validDuration > 0;
    }


    public String getUrl() {
        return url;
    }
}
