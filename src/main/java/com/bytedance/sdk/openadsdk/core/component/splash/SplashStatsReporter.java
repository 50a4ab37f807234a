package com.bytedance.sdk.openadsdk.core.component.splash;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;

import org.json.JSONObject;

/** Reports the splash loaders' own statistics through the SDK's stats reporter. */
public class SplashStatsReporter {
    /** The resource check of a cached splash ad: its slot type, the result and the times. */
    public static void reportCacheResult(AdMaterial material, boolean success, long expireTime, long requestTime) {
        try {
            JSONObject stats = new JSONObject();
            stats.put("material_type", material != null ? material.getMaterialType() : 0);
            stats.put("success", success);
            stats.put("expire_time", expireTime);
            stats.put("request_time", requestTime);
            ErrorReporter.getInstance().report(stats);
        } catch (Exception ignored) {
            // put fails only for non-finite numbers; none are put here
        }
    }
}
