package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessUtils;

import org.json.JSONObject;

/**
 * The ad's control config is its cache strategy: AdCacheChecker holds the same type, sub type,
 * show style and enabled switch that the callers ask for here, and reads it from the ad's object
 * (AdModel keeps one object under both names).
 */
public class AdControlConfig extends AdCacheChecker {

    public AdControlConfig(JSONObject adExtra) {
        super(adExtra);
    }

    public void writeTo(JSONObject out) {
        toJson(out);
    }

    /** Whether the ad is handled in the app's main process (AdModel.getRewardValue's check). */
    public static boolean isMainProcess(AdModel ad) {
        return MultiProcessUtils.isMainProcess();
    }
}
