/*
 * Holds one ad creative read from JSON. The constructor pulls its fields from a nested object of
 * the input, and each entry of a nested array becomes an Item. isValid checks that the required
 * fields are present, and toJson writes everything back as one flat JSON string, together with
 * ratio and extras, which only the setters fill. The constructor swallows every failure, so an
 * instance can be partly filled, and isValid is false whenever a checked field was not reached.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdContent {

    private String title;

    private String desc;

    private String landingUrl;

    private String downloadUrl;

    private List<Item> items;

    private String packageName;

    /**
     * Set only through setRatio, since the constructor never reads it, so toJson writes 0 until a
     * caller sets it.
     */
    private float ratio;

    /**
     * Set only through setExtras and null otherwise; toJson then leaves its key out.
     */
    private JSONArray extras;

    private String deepLink;

    private String trackUrl;

    private String iconUrl;

    /**
     * If ad is null, or the nested object under the first key is missing, the first optString call
     * throws; the catch swallows it and every field stays null, items included. A failure partway,
     * such as a null array entry reaching the Item constructor, keeps the fields already set and
     * leaves the later ones null. Fields that are reached are never null, because optString
     * returns an empty string for a missing key.
     */
    public AdContent(JSONObject ad) {
        try {
            JSONObject json = ad.optJSONObject(decrypt_string.decrypt(new int[]{9176, 168, 185, 187, 179, 185, 191, 189}));
            this.title = json.optString(decrypt_string.decrypt(new int[]{16205, 44, 61, 61, 18, 35, 44, 32, 40}));
            this.desc = json.optString(decrypt_string.decrypt(new int[]{44473, 207, 220, 203, 202, 208, 214, 215, 230, 215, 216, 212, 220}));
            this.landingUrl = json.optString(decrypt_string.decrypt(new int[]{48500, 16, 17, 2, 17, 24, 27, 4, 17, 6, 43, 26, 21, 25, 17}));
            this.items = new ArrayList<>();
            JSONArray array = json.optJSONArray(decrypt_string.decrypt(new int[]{37524, 228, 241, 230, 249, 253, 231, 231, 253, 251, 250, 231}));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    items.add(new Item(array.optJSONObject(i)));
                }
            }
            this.packageName = json.optString(decrypt_string.decrypt(new int[]{33158, 246, 233, 234, 239, 229, 255, 217, 243, 244, 234}));
            // The second key is read only when the first one gives an empty string. So downloadUrl
            // holds the first non-empty value of the two, or an empty string if both are missing.
            this.downloadUrl = json.optString(decrypt_string.decrypt(new int[]{9176, 168, 185, 187, 179, 185, 191, 189}));
            if (TextUtils.isEmpty(downloadUrl)) {
                this.downloadUrl = json.optString(decrypt_string.decrypt(new int[]{24803, 147, 130, 128, 136, 130, 132, 134, 188, 141, 130, 142, 134}));
            }
            this.iconUrl = json.optString(decrypt_string.decrypt(new int[]{38776, 17, 27, 23, 22, 39, 13, 10, 20}));
            this.deepLink = json.optString(decrypt_string.decrypt(new int[]{7525, 1, 0, 22, 6, 58, 16, 23, 9}));
            this.trackUrl = json.optString(decrypt_string.decrypt(new int[]{47779, 209, 198, 196, 252, 205, 214, 206, 193, 198, 209}));
        } catch (Throwable ignored) {
        }
    }



    public String getTitle() {
        return title;
    }


    public String getLandingUrl() {
        return landingUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setExtras(JSONArray extras) {
        this.extras = extras;
    }


    public String getDeepLink() {
        return deepLink;
    }

    /**
     * Requires a non-empty title, desc, landingUrl, packageName and deepLink, plus at least one
     * item. downloadUrl, iconUrl, trackUrl, ratio and extras are not checked. Empty strings from
     * missing keys fail the same way as the nulls left by a constructor that stopped early.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        if (TextUtils.isEmpty(desc)) {
            return false;
        }
        if (TextUtils.isEmpty(getLandingUrl())) {
            return false;
        }
        if (items == null || items.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        return true;
    }

    /**
     * Each put has its own try, so one failure does not drop the keys after it. With org.json, put
     * removes the key when the value is null, so fields left null by the constructor are absent
     * from the output instead of being written as null.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{35806, 191, 174, 174, 129, 176, 191, 179, 187}), title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{56747, 202, 219, 219, 244, 221, 206, 217, 216, 194, 196, 197}), desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{58446, 42, 43, 56, 43, 34, 33, 62, 43, 60, 17, 32, 47, 35, 43}), landingUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{13453, 253, 236, 238, 230, 236, 234, 232, 210, 227, 236, 224, 232}), downloadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        // items stays null when the constructor stopped before creating it; the array is then empty.
        if (items != null) {
            for (Item item : items) {
                array.put(item.toJson());
            }
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{61846, 230, 243, 228, 251, 255, 229, 229, 255, 249, 248, 229}), array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{26637, 125, 127, 100, 123, 108, 110, 116, 82, 125, 98, 97, 100, 110, 116, 82, 120, 127, 97}), packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // put with a double throws JSONException for NaN or infinity; the ratio key is then
            // missing while the keys after it are still written.
            json.put(decrypt_string.decrypt(new int[]{47229, 14, 30, 18, 15, 24}), ratio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{42854, 5, 20, 3, 7, 18, 15, 16, 3, 57, 18, 7, 1, 21}), extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{27197, 89, 88, 78, 94, 98, 72, 79, 81}), deepLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{29448, 122, 109, 111, 87, 102, 125, 101, 106, 109, 122}), trackUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{47837, 180, 190, 178, 179, 130, 168, 175, 177}), iconUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Built from one array entry; missing keys give empty strings. A null entry throws
     * NullPointerException, which ends the AdContent constructor's parsing at that point.
     */
    public static class Item {
        private final String url;

        private final String name;

        public Item(JSONObject item) {
            this.url = item.optString(decrypt_string.decrypt(new int[]{57954, 18, 7, 16, 15, 11, 17, 17, 11, 13, 12, 61, 12, 3, 15, 7}));
            this.name = item.optString(decrypt_string.decrypt(new int[]{7842, 210, 199, 208, 207, 203, 209, 209, 203, 205, 204, 253, 198, 199, 209, 193}));
        }

        /**
         * Only AdContent.toJson uses this, to build the item array.
         */
        private JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{40707, 115, 102, 113, 110, 106, 112, 112, 106, 108, 109, 92, 103, 102, 112, 96}), name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                json.put(decrypt_string.decrypt(new int[]{13229, 221, 200, 223, 192, 196, 222, 222, 196, 194, 195, 242, 195, 204, 192, 200}), url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

    }

}
