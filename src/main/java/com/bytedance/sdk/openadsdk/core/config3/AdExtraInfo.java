/*
 * Holds the extra display data attached to an ad: several strings, two flags, an integer type, a
 * raw JSON array, and optional nested Layout and Metadata objects. Each JSON key is built at run
 * time by passing an int array to decrypt_string.decrypt. fromJson fills an instance from a
 * JSONObject, and the nested classes parse their own sub-objects the same way. toJson builds a
 * fresh JSONObject from the current fields. The getters expose the parsed values, and isVideoAd
 * combines two of them.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdExtraInfo {

    private String name;

    private String label;

    private boolean clickable;

    private boolean enabled;

    private String source;

    private String url;

    private int type;

    private JSONArray items;

    private Layout layout;

    private Metadata metadata;

    /**
     * Returns null only when obj is null. Every field is read with an opt method, so missing keys
     * give defaults instead of exceptions: empty strings for the string fields, false for both
     * flags, 0 for type, and null for items. Layout and metadata are null when their sub-object is
     * absent, because their own fromJson returns null on null input.
     */
    public static AdExtraInfo fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        AdExtraInfo info = new AdExtraInfo();
        info.name = obj.optString(decrypt_string.decrypt(new int[]{23168,240,242,239,237,239,244,233,239,238,223,233,228}));
        info.clickable = obj.optBoolean(decrypt_string.decrypt(new int[]{33131,2,24,52,24,2,7,14,5,31,52,10,30,31,3}), false);
        info.enabled = obj.optBoolean(decrypt_string.decrypt(new int[]{15683,38,45,34,33,47,38,28,51,47,34,58,34,33,47,38,28,34,54,55,43}), false);
        info.label = obj.optString(decrypt_string.decrypt(new int[]{27442,83,69,87,95,87,109,83,85,64,87,87,95,87,92,70,65}));
        info.source = obj.optString(decrypt_string.decrypt(new int[]{24895,94,72,90,82,90,96,79,77,86,73,94,92,70}));
        info.url = obj.optString(decrypt_string.decrypt(new int[]{45034,134,131,156,143,181,137,153,128,181,134,131,136,152,139,181,154,139,152,139,135}));
        info.items = obj.optJSONArray(decrypt_string.decrypt(new int[]{46593,117,96,114,106,114}));
        info.type = obj.optInt(decrypt_string.decrypt(new int[]{34355,95,90,69,86,108,67,95,82,74,82,81,95,86}));
        info.metadata = Metadata.fromJson(obj.optJSONObject(decrypt_string.decrypt(new int[]{30144,176,178,175,164,181,163,180})));
        info.layout = Layout.fromJson(obj.optJSONObject(decrypt_string.decrypt(new int[]{20665,218,214,204,201,214,215})));
        return info;
    }

    /**
     * Creates a new object on each call and never changes this instance. A string field that is
     * null is left out, because JSONObject.put with a null value removes the key. Layout and
     * metadata are nested only when present. On a JSONException the stack trace is printed and the
     * object is returned with the keys written so far.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(decrypt_string.decrypt(new int[]{9800,56,58,39,37,39,60,33,39,38,23,33,44}), name);
            obj.put(decrypt_string.decrypt(new int[]{55065,112,106,70,106,112,117,124,119,109,70,120,108,109,113}), clickable);
            obj.put(decrypt_string.decrypt(new int[]{8286,59,48,63,60,50,59,1,46,50,63,39,63,60,50,59,1,63,43,42,54}), enabled);
            obj.put(decrypt_string.decrypt(new int[]{54351,46,56,42,34,42,16,46,40,61,42,42,34,42,33,59,60}), label);
            obj.put(decrypt_string.decrypt(new int[]{29947,154,140,158,150,158,164,139,137,146,141,154,152,130}), source);
            obj.put(decrypt_string.decrypt(new int[]{57603,111,106,117,102,92,96,112,105,92,111,106,97,113,98,92,115,98,113,98,110}), url);
            obj.put(decrypt_string.decrypt(new int[]{45330,102,115,97,121,97}), items);
            obj.put(decrypt_string.decrypt(new int[]{15436,32,37,58,41,19,60,32,45,53,45,46,32,41}), type);
            if (metadata != null) {
                obj.put(decrypt_string.decrypt(new int[]{37464,40,42,55,60,45,59,44}), metadata.toJson());
            }
            if (layout != null) {
                obj.put(decrypt_string.decrypt(new int[]{47658,73,69,95,90,69,68}), layout.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public String getName() {
        return name;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public JSONArray getItems() {
        return items;
    }

    /**
     * Both conditions must hold. For example, type 2 with enabled false gives false, and enabled
     * true with type 0 also gives false.
     */
    public boolean isVideoAd() {
        return type == 2 && enabled;
    }

    public Layout getLayout() {
        return layout;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Width and height are package-private ints. A missing key in the parsed object leaves the
     * value at 0, the optInt default.
     */
    public static class Layout {
        int width;
        int height;

        public static Layout fromJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            Layout layout = new Layout();
            layout.width = obj.optInt(decrypt_string.decrypt(new int[]{1338,91,87,85,79,84,78}));
            layout.height = obj.optInt(decrypt_string.decrypt(new int[]{5737,29,1,27,12,26,1,6,5,13}));
            return layout;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Writes both ints under their keys. Int values never make put throw for a non-null key,
         * so the catch is only a guard.
         */
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(decrypt_string.decrypt(new int[]{34322,115,127,125,103,124,102}), width);
                obj.put(decrypt_string.decrypt(new int[]{42256,100,120,98,117,99,120,127,124,116}), height);
            } catch (JSONException ignored) {
                // On failure the object is returned with the keys written so far.
            }
            return obj;
        }
    }

    /**
     * Holds two strings and two double bounds. fromJson returns null for null input. Missing
     * string keys give empty strings, and missing number keys give NaN, the optDouble default.
     */
    public static class Metadata {
        String title;
        String description;
        double maxValue;
        double minValue;

        public static Metadata fromJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            Metadata metadata = new Metadata();
            metadata.title = obj.optString(decrypt_string.decrypt(new int[]{48078,186,167,186,162,171}));
            metadata.description = obj.optString(decrypt_string.decrypt(new int[]{21267,122,126,114,116,118}));
            metadata.minValue = obj.optDouble(decrypt_string.decrypt(new int[]{20904,216,218,193,203,205}));
            metadata.maxValue = obj.optDouble(decrypt_string.decrypt(new int[]{20746,101,120,99,109,99,100,85,122,120,99,105,111}));
            return metadata;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public double getMaxValue() {
            return maxValue;
        }

        public double getMinValue() {
            return minValue;
        }

        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put(decrypt_string.decrypt(new int[]{59272,252,225,252,228,237}), title);
                obj.put(decrypt_string.decrypt(new int[]{22705,216,220,208,214,212}), description);
                // A NaN or infinite double makes put throw JSONException. If minValue came from a
                // missing key, it is NaN, the throw happens here, and maxValue is never written,
                // so the result holds only title and description.
                obj.put(decrypt_string.decrypt(new int[]{11428,212,214,205,199,193}), minValue);
                obj.put(decrypt_string.decrypt(new int[]{55389,50,47,52,58,52,51,2,45,47,52,62,56}), maxValue);
            } catch (JSONException ignored) {
                // On failure the object is returned with the keys written so far.
            }
            return obj;
        }
    }


}
