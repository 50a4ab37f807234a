/*
 * Holds a name and a level parsed from one nested object of an ad's extra JSON, and fillJson
 * writes them back under the same outer key. The static queries reach the instance through
 * AdModel.getTrackingConfig. Both level tests count only when the name is non-empty.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class TrackingConfig {

    private String name;
    private int level;

    /**
     * A null argument or a missing nested object leaves name null and level 0.
     */
    public TrackingConfig(JSONObject dAdExtra) {
        if (dAdExtra == null) {
            return;
        }

        JSONObject extra = dAdExtra.optJSONObject(decrypt_string.decrypt(new int[]{2559, 156, 147, 144, 138, 155, 160, 152, 158, 146, 154, 160, 150, 145, 153, 144}));
        if (extra != null) {
            name = extra.optString(decrypt_string.decrypt(new int[]{30000, 83, 92, 95, 69, 84, 111, 87, 81, 93, 85, 111, 69, 66, 92}));
            level = extra.optInt(decrypt_string.decrypt(new int[]{53443, 160, 175, 172, 182, 167, 156, 164, 162, 174, 166, 156, 183, 186, 179, 166}));
        }
    }

    /**
     * Writes both values even when nothing was parsed. A null jsonObject raises a
     * NullPointerException at the final put, which is caught and printed.
     */
    public void fillJson(JSONObject jsonObject) {
        JSONObject extra = new JSONObject();
        try {
            extra.put(decrypt_string.decrypt(new int[]{24263, 164, 171, 168, 178, 163, 152, 160, 166, 170, 162, 152, 178, 181, 171}), name);
            extra.put(decrypt_string.decrypt(new int[]{36494, 237, 226, 225, 251, 234, 209, 233, 239, 227, 235, 209, 250, 247, 254, 235}), level);

            jsonObject.put(decrypt_string.decrypt(new int[]{35549, 190, 177, 178, 168, 185, 130, 186, 188, 176, 184, 130, 180, 179, 187, 178}), extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasName(AdModel ad) {
        TrackingConfig config = getConfig(ad);
        if (config == null) {
            return false;
        }

        return !TextUtils.isEmpty(config.name);
    }

    public static String getName(AdModel ad) {
        TrackingConfig config = getConfig(ad);
        if (config == null) {
            return decrypt_string.decrypt(new int[]{43723});
        }

        return config.name;
    }

    private static TrackingConfig getConfig(AdModel ad) {
        if (ad == null) {
            return null;
        }

        return ad.getTrackingConfig();
    }

    private static int getLevel(AdModel ad) {
        TrackingConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }

        return config.level;
    }

    /**
     * isLevelOne and isLevelZero both require a non-empty name. For example, name "x" with level 0
     * makes isLevelZero true. With no config, hasName is false, so both return false even though
     * getLevel would give 0.
     */
    public static boolean isLevelOne(AdModel ad) {
        return hasName(ad) && getLevel(ad) == 1;
    }

    public static boolean isLevelZero(AdModel ad) {
        return hasName(ad) && getLevel(ad) == 0;
    }

}
