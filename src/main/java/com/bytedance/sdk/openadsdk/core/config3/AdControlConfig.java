package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-ad control values: a type with its sub type, the show style, whether the control is on, and
 * whether the ad is served by the main process. Only the show style is carried in the ad's object,
 * under the key the template data gives it; the other values live in memory only. Every value
 * keeps its Java default (0 or false) when the object or the key is absent.
 */
public class AdControlConfig {
    private int type;
    private int subType;
    private int showStyle;
    private boolean enabled;
    private boolean mainProcess;

    public AdControlConfig(JSONObject adExtra) {
        if (adExtra == null) {
            return;
        }
        showStyle = adExtra.optInt(decrypt_string.decrypt(new int[]{26958, 56, 33, 39, 45, 43, 17, 44, 58, 32, 17, 62, 33, 61, 39, 58, 39, 33, 32}));
    }

    /** Writes the show style back under the same key. */
    public void writeTo(JSONObject out) {
        try {
            out.put(decrypt_string.decrypt(new int[]{26958, 56, 33, 39, 45, 43, 17, 44, 58, 32, 17, 62, 33, 61, 39, 58, 39, 33, 32}), showStyle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static AdControlConfig of(AdModel ad) {
        return ad == null ? null : ad.getControlConfig();
    }

    /** 0 for an ad without the config. */
    public static int getType(AdModel ad) {
        AdControlConfig config = of(ad);
        return config == null ? 0 : config.type;
    }

    public static int getShowStyle(AdModel ad) {
        AdControlConfig config = of(ad);
        return config == null ? 0 : config.showStyle;
    }

    public static boolean isMainProcess(AdModel ad) {
        AdControlConfig config = of(ad);
        return config != null && config.mainProcess;
    }

    /** The control is on for this ad. */
    public static boolean isUsable(AdModel ad) {
        AdControlConfig config = of(ad);
        return config != null && config.enabled;
    }

    /** The same answer as isUsable. */
    public static boolean isAvailable(AdModel ad) {
        return isUsable(ad);
    }

    public static boolean isTypeOneSubTwo(AdModel ad) {
        AdControlConfig config = of(ad);
        return config != null && config.type == 1 && config.subType == 2;
    }

    public static boolean isTypeThreeUsable(AdModel ad) {
        AdControlConfig config = of(ad);
        return config != null && config.type == 3 && config.enabled;
    }
}
