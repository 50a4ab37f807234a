/*
 * Parses one nested JSON object from an ad payload into a style code, a title, a name, a URL, a
 * description and a list of TemplateInfo entries. toJson writes the same fields back under the
 * same nesting. The static helpers fetch the instance attached to an AdModel through getInfo and
 * return null, false or an empty list when there is none. isValid and isPlayable gate on the style
 * code, the URL and PlaySettings, and buildTitle assembles a display string from the stored title
 * and name or from caller-supplied text.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialMeta {
    private int style;
    private String title;
    private String name;
    private String url;
    private String description;
    private ArrayList<TemplateInfo> items;

    /**
     * The defaults are set before any null checks, so a null argument, or a missing nested object,
     * still yields a usable instance with style 0, fixed title and name strings, and an empty item
     * list.
     */
    public MaterialMeta(JSONObject json) {
        style = 0;
        title = decrypt_string.decrypt(new int[]{4049, 89692, 96474, 82385, 82427, 101478, 89095});
        name = decrypt_string.decrypt(new int[]{6843, 97359, 82849, 82925, 83978});
        items = new ArrayList<>();
        if (json == null) return;
        JSONObject meta = json.optJSONObject(decrypt_string.decrypt(new int[]{18882, 178, 174, 163, 187, 157, 163, 165, 163, 171, 172}));
        if (meta == null) return;
        // Each field falls back to its current default when its key is absent. url and description
        // have no fallback argument, so on Android optString gives an empty string rather than
        // null.
        style = meta.optInt(decrypt_string.decrypt(new int[]{8948, 149, 147, 149, 157, 154, 171, 128, 141, 132, 145}), 0);
        title = meta.optString(decrypt_string.decrypt(new int[]{25811, 182, 189, 167, 161, 178, 189, 176, 182, 140, 163, 161, 182, 181, 186, 171}), title);
        name = meta.optString(decrypt_string.decrypt(new int[]{4097, 100, 111, 117, 115, 96, 111, 98, 100, 94, 114, 116, 103, 103, 104, 121}), name);
        url = meta.optString(decrypt_string.decrypt(new int[]{64845, 61, 63, 40, 18, 62, 40, 62, 62, 36, 34, 35, 62}));
        description = meta.optString(decrypt_string.decrypt(new int[]{10014, 110, 114, 127, 103, 65, 127, 121, 127, 119, 112, 65, 108, 119, 106}));
        JSONArray array = meta.optJSONArray(decrypt_string.decrypt(new int[]{12787, 146, 148, 146, 154, 157, 172, 151, 154, 146, 159, 156, 148, 172, 144, 156, 157, 149, 154, 148}));
        if (array == null) return;
        // Array entries that are not JSON objects are skipped, so the list can be shorter than the
        // array.
        items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new TemplateInfo(item));
            }
        }
    }

    /**
     * Each scalar field gets its own try, so one failed put does not stop the rest. The item array
     * is always written, even when it is empty, and the whole nested object goes into the caller's
     * JSON under a single key.
     */
    public void toJson(JSONObject json) {
        JSONObject meta = new JSONObject();
        try { meta.put(decrypt_string.decrypt(new int[]{15461,4,2,4,12,11,58,17,28,21,0}), this.style); } catch (JSONException e) { e.printStackTrace(); }
        try { meta.put(decrypt_string.decrypt(new int[]{7372,169,162,184,190,173,162,175,169,147,188,190,169,170,165,180}), this.title); } catch (JSONException e) { e.printStackTrace(); }
        try { meta.put(decrypt_string.decrypt(new int[]{44554,111,100,126,120,107,100,105,111,85,121,127,108,108,99,114}), this.name); } catch (JSONException e) { e.printStackTrace(); }
        try { meta.put(decrypt_string.decrypt(new int[]{29995,91,89,78,116,88,78,88,88,66,68,69,88}), this.url); } catch (JSONException e) { e.printStackTrace(); }
        try { meta.put(decrypt_string.decrypt(new int[]{60508,44,48,61,37,3,61,59,61,53,50,3,46,53,40}), this.description); } catch (JSONException e) { e.printStackTrace(); }
        try {
            JSONArray arr = new JSONArray();
            if (items != null && items.size() != 0) {
                Iterator<TemplateInfo> iterator = items.iterator();
                while (iterator.hasNext()) {
                    TemplateInfo info = iterator.next();
                    // Each entry contributes whatever TemplateInfo.getJson returns.
                    arr.put(info.getJson());
                }
            }
            meta.put(decrypt_string.decrypt(new int[]{9643,202,204,202,194,197,244,207,194,202,199,196,204,244,200,196,197,205,194,204}), arr);
            try { json.put(decrypt_string.decrypt(new int[]{34189,253,225,236,244,210,236,234,236,228,227}), meta); } catch (JSONException e) { e.printStackTrace(); }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * All checks must pass: metadata present, PlaySettings not enabled for the model, style 1, 2
     * or 3, and a non-empty URL. For example, style 2 with a URL and PlaySettings off gives true.
     */
    public static boolean isValid(AdModel model) {
        MaterialMeta info = getInfo(model);
        if (info == null) return false;
        if (PlaySettings.isEnabled(model)) return false;
        if (info.style != 1 && info.style != 2 && info.style != 3) return false;
        if (TextUtils.isEmpty(info.url)) return false;
        return true;
    }

    /**
     * Narrows isValid to styles 1 and 3. Style 2 with a URL passes isValid but fails here.
     */
    public static boolean isPlayable(AdModel model) {
        MaterialMeta info = getInfo(model);
        if (info == null) return false;
        if (info.style != 1 && info.style != 3) return false;
        return isValid(model);
    }

    public static String getUrl(AdModel model) {
        MaterialMeta info = getInfo(model);
        if (info == null) return null;
        return info.url;
    }

    public static String getDescription(AdModel model) {
        MaterialMeta info = getInfo(model);
        if (info == null) return null;
        return info.description;
    }

    /**
     * Appends a fixed suffix to the given URL with no separator handling.
     */
    public static String withSuffix(String url) {
        return url + decrypt_string.decrypt(new int[]{47288,217,223,217,209,214});
    }

    public static String withAltSuffix(String url) {
        return url + decrypt_string.decrypt(new int[]{49621,182,160,166,161,186,184,138,180,178,180,188,187});
    }

    /**
     * Without metadata, this returns one fixed string when both texts are empty, otherwise a fixed
     * prefix followed by defaultName and then source. With metadata, it starts from the stored
     * title, or that same prefix if the title is empty. For example, title "T", defaultName "B"
     * and source "A" give "TBA".
     */
    public static String buildTitle(AdModel model, String source, String defaultName) {
        MaterialMeta info = getInfo(model);
        if (info == null) {
            if (TextUtils.isEmpty(source) && TextUtils.isEmpty(defaultName)) {
                return decrypt_string.decrypt(new int[]{43266,129167,122377,124674,124712,76469,129748,118774,127000,127060,129971});
            }
            return decrypt_string.decrypt(new int[]{56899,102350,108872,102467,102505,89588,101781}) + defaultName + source;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(info.title) ? decrypt_string.decrypt(new int[]{56899,102350,108872,102467,102505,89588,101781}) : info.title);
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(defaultName)) {
            // Only when both caller texts are empty does the stored name, or a fixed fallback,
            // follow the title.
            sb.append(TextUtils.isEmpty(info.name) ? decrypt_string.decrypt(new int[]{62567,103059,109949,109873,108246}) : info.name);
        } else {
            sb.append(defaultName);
            sb.append(source);
        }
        return sb.toString();
    }

    /**
     * Returns the instance's own list rather than a copy, so changes made by the caller affect the
     * model.
     */
    public static ArrayList<TemplateInfo> getItems(AdModel model) {
        MaterialMeta info = getInfo(model);
        if (info != null) return info.items;
        return new ArrayList<>();
    }

    /**
     * The single lookup every static helper goes through; a null model yields null.
     */
    private static MaterialMeta getInfo(AdModel model) {
        if (model == null) return null;
        return model.getMetaInfo();
    }
}
