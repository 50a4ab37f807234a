package com.bytedance.sdk.openadsdk.core.config3;

import android.content.Context;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-ad display settings: the show mode, the icon size of the info panel, and switches for
 * skipping, swiping, the end card and reloading its page. Only the skip switch is carried in the
 * ad's object, under the key the info panel reports it by; the other values live in memory only.
 * Each value keeps its Java default (0 or false) when the object or the key is absent.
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
        if (adExtra == null) {
            return;
        }
        skipAllowed = adExtra.optBoolean(decrypt_string.decrypt(new int[]{27379, 154, 128, 172, 131, 159, 172, 131, 129, 150, 172, 198, 150, 159, 150, 158, 150, 157, 135}));
    }

    /** Writes the skip switch back under the same key. */
    public void writeTo(JSONObject out) {
        try {
            out.put(decrypt_string.decrypt(new int[]{27379, 154, 128, 172, 131, 159, 172, 131, 129, 150, 172, 198, 150, 159, 150, 158, 150, 157, 135}), skipAllowed);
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
