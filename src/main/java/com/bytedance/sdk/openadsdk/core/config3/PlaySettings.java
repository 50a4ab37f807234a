/*
 * Holds display timing and count settings parsed from an ad's JSON, and answers queries about them
 * through static helpers that take an AdModel. The constructor reads a nested settings object and
 * a nested extra object, and toJson writes the settings back into an object the caller supplies.
 * Each static getter fetches the instance through model.getPlaySettings and falls back to a fixed
 * default when the model or its settings are null, so callers always receive a usable value.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaySettings {

    private int lifetime;
    private int refreshInterval;

    private int closeDelay;

    private boolean hasExtra;

    private int maxCount;

    private int minCount;

    private boolean autoSlide;

    private int mode;

    /**
     * With null json, every field keeps its Java default of 0 or false, and the static getters
     * still turn the zero refresh interval and close delay into 10. When only the settings object
     * is absent, those two fields get 10 and the rest stay 0 or false.
     */
    public PlaySettings(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject settings = json.optJSONObject(decrypt_string.decrypt(new int[]{58782, 236, 251, 233, 255, 236, 250, 193, 250, 236, 255, 233}));
        if (settings != null) {
            // optInt falls back to 10 only when the key is missing or not numeric. An explicit 0
            // or negative value is stored as is, and the getters later replace it with 10.
            this.refreshInterval = settings.optInt(decrypt_string.decrypt(new int[]{39451, 118, 122, 99, 68, 127, 105, 122, 108, 68, 107, 119, 122, 98, 68, 111, 114, 118, 126}), 10);
            this.closeDelay = settings.optInt(decrypt_string.decrypt(new int[]{27266, 230, 240, 227, 245, 221, 240, 231, 245, 227, 240, 230, 231, 230, 221, 242, 238, 227, 251, 221, 246, 235, 239, 231}), 10);
            this.maxCount = settings.optInt(decrypt_string.decrypt(new int[]{50820, 247, 239, 237, 244, 219, 230, 240, 234, 219, 232, 225, 226, 240, 219, 247, 240, 253, 232, 225}), 0);
            this.minCount = settings.optInt(decrypt_string.decrypt(new int[]{45587, 96, 120, 122, 99, 76, 113, 103, 125, 76, 97, 122, 116, 123, 103, 76, 96, 103, 106, 127, 118}), 0);
            this.autoSlide = settings.optBoolean(decrypt_string.decrypt(new int[]{2560, 97, 117, 116, 111, 95, 115, 108, 105, 100, 101}), false);
            this.mode = settings.optInt(decrypt_string.decrypt(new int[]{65274, 137, 146, 149, 141, 165, 142, 147, 151, 159, 165, 142, 131, 138, 159}), 0);
            this.lifetime = settings.optInt(decrypt_string.decrypt(new int[]{55673, 13, 16, 9, 38, 13, 16, 20, 28}), 0);
        } else {
            refreshInterval = 10;
            closeDelay = 10;
        }
        // hasExtra becomes true only when the extra object exists and its string is non-empty;
        // otherwise it stays false.
        JSONObject extra = json.optJSONObject(decrypt_string.decrypt(new int[]{58212, 3, 22, 11, 17, 20, 59, 13, 10, 2, 11}));
        if (extra != null) {
            String url = extra.optString(decrypt_string.decrypt(new int[]{13033, 142, 155, 134, 156, 153, 182, 128, 141}));
            hasExtra = !TextUtils.isEmpty(url);
        }
    }

    /**
     * Puts the settings object into the given json, replacing any value already under that key.
     * hasExtra is not written back.
     */
    public void toJson(JSONObject json) {
        try {
            JSONObject settings = new JSONObject();
            settings.put(decrypt_string.decrypt(new int[]{57771, 198, 202, 211, 244, 207, 217, 202, 220, 244, 219, 199, 202, 210, 244, 223, 194, 198, 206}), refreshInterval);
            settings.put(decrypt_string.decrypt(new int[]{26737, 21, 3, 16, 6, 46, 3, 20, 6, 16, 3, 21, 20, 21, 46, 1, 29, 16, 8, 46, 5, 24, 28, 20}), closeDelay);
            settings.put(decrypt_string.decrypt(new int[]{33068, 95, 71, 69, 92, 115, 78, 88, 66, 115, 64, 73, 74, 88, 115, 95, 88, 85, 64, 73}), maxCount);
            settings.put(decrypt_string.decrypt(new int[]{33430, 229, 253, 255, 230, 201, 244, 226, 248, 201, 228, 255, 241, 254, 226, 201, 229, 226, 239, 250, 243}), minCount);
            settings.put(decrypt_string.decrypt(new int[]{11622, 7, 19, 18, 9, 57, 21, 10, 15, 2, 3}), autoSlide);
            settings.put(decrypt_string.decrypt(new int[]{32630, 5, 30, 25, 1, 41, 2, 31, 27, 19, 41, 2, 15, 6, 19}), mode);
            settings.put(decrypt_string.decrypt(new int[]{40252, 72, 85, 76, 99, 72, 85, 81, 89}), lifetime);
            json.put(decrypt_string.decrypt(new int[]{33904, 2, 21, 7, 17, 2, 20, 47, 20, 2, 17, 7}), settings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared lookup for every static getter. A null model and a model without settings both yield
     * null, which each getter maps to its own default.
     */
    private static PlaySettings settingsOf(AdModel model) {
        if (model == null) {
            return null;
        }
        return model.getPlaySettings();
    }

    public static boolean isEnabled(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return false;
        }

        return settings.hasExtra;
    }

    /**
     * Non-positive values become 10: a stored 0 gives 10, and a stored 15 gives 15.
     */
    public static int getRefreshInterval(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return 10;
        }
        return settings.refreshInterval > 0 ? settings.refreshInterval : 10;
    }

    public static int getCloseDelay(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return 10;
        }
        return settings.closeDelay > 0 ? settings.closeDelay : 10;
    }

    /**
     * Returned as stored, with no check against minCount. It is 0 both when the settings are
     * missing and when the key was absent.
     */
    public static int getMaxCount(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return 0;
        }
        return settings.maxCount;
    }

    public static int getMinCount(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return 0;
        }
        return settings.minCount;
    }

    public static boolean isAutoSlide(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return false;
        }
        return settings.autoSlide;
    }

    public static int getAdaptiveDelay(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return 10;
        }
        // With a close delay of 10, a duration of 45 gives 45, a duration of 90 gives 60, and a
        // duration of 3 gives 10. getCloseDelay looks the settings up again through the model, so
        // a non-positive stored delay counts as 10 here too.
        if (settings.mode == 1) {
            // Video duration, at least the close delay, capped at 60
            return Math.min((int) Math.max(AdVideoInfo.getDuration(model), PlaySettings.getCloseDelay(model)), 60);
        }
        return PlaySettings.getCloseDelay(model);
    }

    /**
     * 25 is used only when there are no settings at all. A settings object without the key gives
     * 0, and unlike the interval getters a stored 0 or negative value is returned unchanged.
     */
    public static int getLifetime(AdModel model) {
        PlaySettings settings = settingsOf(model);
        if (settings == null) {
            return 25;
        }
        return settings.lifetime;
    }
}
