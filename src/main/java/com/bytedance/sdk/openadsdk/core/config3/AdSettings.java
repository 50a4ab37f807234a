package com.bytedance.sdk.openadsdk.core.config3;

import android.content.Context;

import org.json.JSONObject;

/**
 * Per-ad display settings: the show mode, the icon size of the info panel, and switches for
 * skipping, swiping, the end card and reloading its page. No first-commit code shows the keys the
 * ad's object carries them under, so each value keeps its Java default (0 or false): a known gap.
 */
public class AdSettings {
    private int showMode;
    private int iconSize;
    private int largeIconSize;
    private boolean skipAllowed;
    private boolean swipeEnabled;
    private boolean endCardEnabled;
    private boolean reloadWeb;

    public AdSettings(JSONObject adExtra) {
    }

    /** Nothing to write back: no value is read from the ad's object. */
    public void writeTo(JSONObject out) {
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
