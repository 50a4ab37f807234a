package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import org.json.JSONObject;

/**
 * The splash ads kept for the next launch, one per slot: the ad's JSON as the network gave it (so
 * the kept ad parses back whole, display settings included) and when it was saved. An
 * ad is served while its save time plus its expire time (ms, as the reward cache counts it) lies
 * ahead; an expired one is dropped when read.
 */
public class SplashCacheManager {
    private static final String PREFS = "splash_ad_cache";
    private static final String SAVED_AT = ".saved_at";

    public static void save(Context context, String slotId, AdModel ad) {
        if (context == null || slotId == null || ad == null) {
            return;
        }
        prefs(context).edit()
                .putString(slotId, ad.getSourceJson().toString())
                .putLong(slotId + SAVED_AT, System.currentTimeMillis())
                .apply();
    }

    /** The slot's cached ad, or null when none is kept or it has expired. */
    public static AdModel load(Context context, String slotId) throws Exception {
        SharedPreferences prefs = prefs(context);
        String json = prefs.getString(slotId, null);
        if (json == null) {
            return null;
        }
        AdModel ad = AdModelParser.parse(new JSONObject(json));
        if (prefs.getLong(slotId + SAVED_AT, 0) + ad.getExpireTime() < System.currentTimeMillis()) {
            prefs.edit().remove(slotId).remove(slotId + SAVED_AT).apply();
            return null;
        }
        return ad;
    }

    public static void clearCache(Context context) {
        if (context != null) {
            prefs(context).edit().clear().apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
