/*
 * Holds per-ad player settings parsed from an optional nested JSON section, normalizing each value
 * through private setters, and writes them back as a nested object. The static getters look the
 * config up through getHolder. They return built-in defaults (type 1, mode 1, interval 5, maxCount
 * 10, a fixed text) when the ad or its config is absent. loaded records whether the section
 * existed, and writeTo and the type checks act on it.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerConfig {

    /**
     * False when the section was missing. The other fields then keep Java defaults (0 and null),
     * and writeTo writes nothing.
     */
    private boolean loaded = false;

    private int type;
    private int mode;
    private int interval;
    private int maxCount;

    private String text;

    /**
     * Each value is read with its own default and passed through a setter that normalizes it.
     * optInt falls back to that default when the field is missing or not numeric.
     */
    public PlayerConfig(JSONObject cfg) {
        JSONObject playerConfig = cfg.optJSONObject(
                decrypt_string.decrypt(new int[]{17004, 30, 9, 27, 13, 30, 8, 51, 0, 5, 26, 9}));
        if (playerConfig == null)
            return;
        this.loaded = true;
        this.setType(playerConfig.optInt(
                decrypt_string.decrypt(new int[]{33716, 198, 209, 195, 213, 198, 208, 235, 216, 221, 194, 209, 235, 192, 205, 196, 209}), 1));
        this.setMode(playerConfig.optInt(
                decrypt_string.decrypt(new int[]{61135, 189, 170, 184, 174, 189, 171, 144, 163, 166, 185, 170, 144, 188, 187, 182, 163, 170}), 1));
        // The default text depends on the mode, so the mode is set first
        this.setText(playerConfig.optString(decrypt_string.decrypt(new int[]{57351, 117, 98, 112, 102, 117, 99, 88, 107, 110, 113, 98, 88, 115, 98, 127, 115})));
        this.setInterval(playerConfig.optInt(
                decrypt_string.decrypt(new int[]{42062, 60, 43, 57, 47, 60, 42, 17, 61, 58, 47, 60, 58, 17, 58, 39, 35, 43}), 5));
        this.setMaxCount(playerConfig.optInt(
                decrypt_string.decrypt(new int[]{43283, 97, 118, 100, 114, 97, 119, 76, 112, 127, 124, 96, 118, 76, 103, 122, 126, 118}), 10));
    }

    /**
     * Writes nothing when no section was parsed, so an absent section stays absent on a round
     * trip.
     */
    public void writeTo(JSONObject out) {
        if (this.loaded) {
            try {
                JSONObject playerConfig = new JSONObject();
                playerConfig.put(decrypt_string.decrypt(new int[]{40026, 40, 63, 45, 59, 40, 62, 5, 54, 51, 44, 63, 5, 46, 35, 42, 63}), this.type);
                playerConfig.put(decrypt_string.decrypt(new int[]{27494, 20, 3, 17, 7, 20, 2, 57, 10, 15, 16, 3, 57, 21, 18, 31, 10, 3}), this.mode);
                playerConfig.put(decrypt_string.decrypt(new int[]{28209, 67, 84, 70, 80, 67, 85, 110, 93, 88, 71, 84, 110, 69, 84, 73, 69}), this.text);
                playerConfig.put(decrypt_string.decrypt(new int[]{18726, 84, 67, 81, 71, 84, 66, 121, 85, 82, 71, 84, 82, 121, 82, 79, 75, 67}), this.interval);
                playerConfig.put(decrypt_string.decrypt(new int[]{30770, 64, 87, 69, 83, 64, 86, 109, 81, 94, 93, 65, 87, 109, 70, 91, 95, 87}), this.maxCount);
                out.put(decrypt_string.decrypt(new int[]{56013, 191, 168, 186, 172, 191, 169, 146, 161, 164, 187, 168}), playerConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The same as writeTo (AdJsonBuilder adds a loaded player section to the template's material this way). */
    public void fill(JSONObject out) {
        writeTo(out);
    }

    public static boolean isLoaded(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return false;
        return config.loaded;
    }

    /**
     * Returns the stored type even when loaded is false, in which case it is 0 rather than the
     * default 1.
     */
    public static int getType(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return 1;
        return config.type;
    }

    /**
     * A missing config or an unparsed section both count as the default type 1.
     */
    public static boolean isDefaultType(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return true;
        if (!config.loaded)
            return true;
        return config.type == 1;
    }

    /**
     * True only for a loaded config, an ad that LiveConfig reports as live, and type 3 or 4. For
     * example, a non-live ad with type 3 gives false.
     */
    public static boolean isSpecialType(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return false;
        if (!config.loaded)
            return false;
        if (LiveConfig.getInstance().isLiveAd(ad))
            return config.type == 3 || config.type == 4;
        return false;
    }

    /**
     * Accepts 1 to 4; anything else, such as 0 or 7, becomes 1.
     */
    private void setType(int value) {
        switch (value) {
        case 1:
        case 2:
        case 3:
        case 4:
            this.type = value;
            break;
        default:
            this.type = 1;
        }
    }

    /**
     * Like getType, this returns 0 for a config whose section was not loaded.
     */
    public static int getMode(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return 1;
        return config.mode;
    }

    /**
     * Accepts 1 to 3; for example, 5 becomes 1.
     */
    private void setMode(int value) {
        switch (value) {
        case 1:
        case 2:
        case 3:
            this.mode = value;
            break;
        default:
            this.mode = 1;
        }
    }

    /**
     * Falls back to a fixed string only when there is no config. A config without a loaded section
     * returns null.
     */
    public static String getText(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return decrypt_string.decrypt(new int[]{3817, 89426, 93311, 104730, 100139, 96738, 96285, 92740, 227, 89350,
                    93497, 89252, 220, 154, 101726, 86398, 87999, 89176, 88591});
        return config.text;
    }

    /**
     * An empty or null value is replaced by one of two fixed strings, chosen by whether mode is 3
     * or any other mode.
     */
    private void setText(String value) {
        if (TextUtils.isEmpty(value)) {
            value = this.mode == 3
                    ? decrypt_string.decrypt(new int[]{35320, 205, 139, 122358, 120318, 116674, 116376, 67602, 121680,
                            125867, 120568, 125806, 73227, 242, 122576, 125806, 73227, 65594, 130803, 130828, 126293, 242,
                            121367, 125480, 121781, 205, 139, 68175, 120431, 118958, 121673, 122142})
                    : decrypt_string.decrypt(new int[]{20534, 66445, 78496, 116677, 121332, 75581, 75458, 79003, 60,
                            66521, 78822, 66171, 3, 69, 119681, 69537, 67936, 66183, 66768});
        }
        this.text = value;
    }

    /**
     * The interval is stored unclamped by setInterval, so negatives are floored here: -4 gives 0,
     * and 7 stays 7.
     */
    public static int getInterval(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return 5;
        return Math.max(config.interval, 0);
    }

    public void setInterval(int value) {
        this.interval = value;
    }

    /**
     * Always returns at least 3; for example, the 0 held by an unloaded section gives 3.
     */
    public static int getMaxCount(AdModel ad) {
        PlayerConfig config = getHolder(ad);
        if (config == null)
            return 10;
        return Math.max(config.maxCount, 3);
    }

    /**
     * Values of 3 or less become 3; for example, 2 gives 3 and 12 stays 12.
     */
    private void setMaxCount(int value) {
        if (value > 3) {
            this.maxCount = value;
        } else {
            this.maxCount = 3;
        }
    }

    /**
     * Shared lookup for every static getter; returns null when ad is null.
     */
    private static PlayerConfig getHolder(AdModel ad) {
        if (ad == null)
            return null;
        return ad.getPlayerConfig();
    }
}
