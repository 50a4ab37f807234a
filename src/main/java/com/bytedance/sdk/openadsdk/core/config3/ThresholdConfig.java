/*
 * Combines process-wide threshold settings, parsed by the static parse method into static fields,
 * with a per-ad integer read by the constructor. Until parse runs, mode, level and limit are 0 and
 * both range lists are empty, so isEnabled and inRange return false. getValue reaches the per-ad
 * instance through the AdModel.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThresholdConfig {

    private int value;

    /**
     * Static, so every caller in the process sees the latest parsed values.
     */
    private static int mode = 0;
    private static int level = 0;
    private static int limit = 0;
    /**
     * Each element is an inclusive pair of low and high bounds.
     */
    private static final ArrayList<int[]> ranges = new ArrayList<>();
    private static final ArrayList<int[]> altRanges = new ArrayList<>();

    public static void parse(JSONObject root) {
        JSONObject cfg = root.optJSONObject(
                decrypt_string.decrypt(new int[]{43925, 244, 229, 229, 202, 246, 250, 248, 248, 250, 251, 202, 246, 250, 251, 243, 252, 242}));
        // Without the section, the static fields keep whatever earlier calls set.
        if (cfg == null)
            return;

        // Each step sits in its own try block. An exception returns early and leaves the later
        // fields at their previous values.
        try {
            mode = cfg.optInt(
                    decrypt_string.decrypt(new int[]{61161, 128, 135, 154, 140, 155, 157, 182, 136, 141, 182, 138, 134, 135, 157, 155, 134, 133}));
        } catch (Exception e) { return; }

        try {
            level = cfg.optInt(
                    decrypt_string.decrypt(new int[]{1672, 225, 230, 251, 237, 250, 252, 215, 233, 236, 215, 250, 237, 249, 215, 230, 253, 229}),
                    2);
        } catch (Exception e) { return; }

        try {
            limit = cfg.optInt(
                    decrypt_string.decrypt(new int[]{37202, 59, 60, 33, 55, 32, 38, 13, 51, 54, 13, 38, 61, 51, 33, 38, 13, 63, 51, 42, 13, 38, 59, 63, 55}),
                    5);
        } catch (Exception e) { return; }

        try {
            JSONArray arr = cfg.optJSONArray(
                    decrypt_string.decrypt(new int[]{15086, 135, 128, 157, 139, 156, 154, 177, 143, 138, 177, 158, 154, 177, 157, 134, 129, 153, 177, 154, 135, 131, 139}));
            // A non-empty array replaces the list. Elements that are not two-element arrays are
            // skipped, so [[1,5],[2],[8,9]] yields two ranges.
            if (arr != null && arr.length() > 0) {
                ranges.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONArray pair = arr.optJSONArray(i);
                    if (pair != null && pair.length() == 2)
                        ranges.add(new int[]{pair.optInt(0), pair.optInt(1)});
                }
            } else {
                // The default pair is appended without clearing, so it joins any ranges already in
                // the list.
                ranges.add(new int[]{0, 15});
            }
        } catch (Exception e) { return; }

        try {
            JSONArray arr = cfg.optJSONArray(
                    decrypt_string.decrypt(new int[]{45237, 220, 219, 198, 208, 199, 193, 234, 212, 209, 234, 195, 209, 234, 198, 221, 218, 194, 234, 193, 220, 216, 208}));
            if (arr != null && arr.length() > 0) {
                altRanges.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONArray pair = arr.optJSONArray(i);
                    if (pair != null && pair.length() == 2)
                        altRanges.add(new int[]{pair.optInt(0), pair.optInt(1)});
                }
            } else {
                // As with ranges, the defaults [0,3] and [30,40] are appended to the existing
                // contents.
                altRanges.add(new int[]{0, 3});
                altRanges.add(new int[]{30, 40});
            }
        } catch (Exception ignored) {}
    }

    /**
     * Only mode 1 counts as enabled.
     */
    public static boolean isEnabled() { return mode == 1; }

    public static int getLevel() { return level; }

    public static int getLimit() { return limit; }

    /**
     * Checks value against the chosen list with inclusive bounds. With the defaults,
     * inRange(false, 15) is true, inRange(true, 31) is true and inRange(true, 4) is false.
     */
    public static boolean inRange(boolean alt, int value) {
        if (alt) {
            for (int[] r : altRanges) {
                if (value >= r[0] && value <= r[1]) return true;
            }
        } else {
            for (int[] r : ranges) {
                if (value >= r[0] && value <= r[1]) return true;
            }
        }
        return false;
    }

    /**
     * Per-ad value, which is 0 when the field is missing.
     */
    public ThresholdConfig(JSONObject json) {
        this.value = json.optInt(
                decrypt_string.decrypt(new int[]{65362, 59, 33, 13, 59, 60, 33, 55, 32, 38, 13, 51, 54}), 0);
    }

    public void writeTo(JSONObject out) {
        String key = decrypt_string.decrypt(new int[]{33419, 226, 248, 212, 226, 229, 248, 238, 249, 255, 212, 234, 239});
        try {
            out.put(key, value);
        } catch (JSONException ignored) {}
    }

    private static ThresholdConfig getHolderConfig(AdModel ad) {
        if (ad == null) return null;
        return ad.getThresholdConfig();
    }

    /**
     * Returns 0 when the ad or its config is missing.
     */
    public static int getValue(AdModel ad) {
        ThresholdConfig config = getHolderConfig(ad);
        if (config == null) return 0;
        return config.value;
    }
}
