package com.bytedance.sdk.openadsdk.core.config3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-ad control values read from one nested object of the ad: a type with its sub type, the show
 * style, whether the control is on, and whether the ad is served by the main process. Every value
 * keeps its Java default (0 or false) when the object or a key is absent.
 */
public class AdControlConfig {
    static final String KEY = "control_config";

    private int type;
    private int subType;
    private int showStyle;
    private boolean enabled;
    private boolean mainProcess;

    public AdControlConfig(JSONObject adExtra) {
        JSONObject json = adExtra == null ? null : adExtra.optJSONObject(KEY);
        if (json == null) {
            return;
        }
        type = json.optInt("type");
        subType = json.optInt("sub_type");
        showStyle = json.optInt("show_style");
        enabled = json.optBoolean("enabled");
        mainProcess = json.optBoolean("main_process");
    }

    /** Writes the values back under the same nested object. */
    public void writeTo(JSONObject out) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("sub_type", subType);
            json.put("show_style", showStyle);
            json.put("enabled", enabled);
            json.put("main_process", mainProcess);
            out.put(KEY, json);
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
