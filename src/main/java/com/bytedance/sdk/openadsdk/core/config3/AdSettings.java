package com.bytedance.sdk.openadsdk.core.config3;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-ad display settings read from one nested object of the ad: the show mode, the icon size of
 * the info panel, and switches for skipping, swiping, the end card and reloading its page. Each
 * value keeps its Java default (0 or false) when the object or a key is absent.
 */
public class AdSettings {
    static final String KEY = "ad_settings";

    private int showMode;
    private int iconSize;
    private int largeIconSize;
    private boolean skipAllowed;
    private boolean swipeEnabled;
    private boolean endCardEnabled;
    private boolean reloadWeb;

    public AdSettings(JSONObject adExtra) {
        JSONObject json = adExtra == null ? null : adExtra.optJSONObject(KEY);
        if (json == null) {
            return;
        }
        showMode = json.optInt("show_mode");
        iconSize = json.optInt("icon_size");
        largeIconSize = json.optInt("large_icon_size");
        skipAllowed = json.optBoolean("skip_allowed");
        swipeEnabled = json.optBoolean("swipe_enabled");
        endCardEnabled = json.optBoolean("end_card_enabled");
        reloadWeb = json.optBoolean("reload_web");
    }

    /** Writes the values back under the same nested object. */
    public void writeTo(JSONObject out) {
        try {
            JSONObject json = new JSONObject();
            json.put("show_mode", showMode);
            json.put("icon_size", iconSize);
            json.put("large_icon_size", largeIconSize);
            json.put("skip_allowed", skipAllowed);
            json.put("swipe_enabled", swipeEnabled);
            json.put("end_card_enabled", endCardEnabled);
            json.put("reload_web", reloadWeb);
            out.put(KEY, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static AdSettings of(AdModel ad) {
        return ad == null ? null : ad.getAdSettings();
    }

    /**
     * The icon size in pixels for this screen: the large size when asked for, else the normal one,
     * both given in dp. 0 for an ad without settings.
     */
    public static int getIconSize(Context context, AdModel ad, boolean large) {
        AdSettings settings = of(ad);
        if (settings == null) {
            return 0;
        }
        int dp = large ? settings.largeIconSize : settings.iconSize;
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isShowModeTwo(AdModel ad) {
        AdSettings settings = of(ad);
        return settings != null && settings.showMode == 2;
    }

    public static boolean isSkipAllowed(AdModel ad) {
        AdSettings settings = of(ad);
        return settings != null && settings.skipAllowed;
    }

    public static boolean isSwipeEnabled(AdModel ad) {
        AdSettings settings = of(ad);
        return settings != null && settings.swipeEnabled;
    }

    public static boolean isEndCardEnabled(AdModel ad) {
        AdSettings settings = of(ad);
        return settings != null && settings.endCardEnabled;
    }

    public static boolean shouldReloadWeb(AdModel ad) {
        AdSettings settings = of(ad);
        return settings != null && settings.reloadWeb;
    }
}
