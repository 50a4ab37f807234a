/*
 * Holds the metadata of one ad and converts it to and from org.json objects. Fields are private
 * with getters only, so within this class they are filled only by fromJson, and toJson writes the
 * same seven fields into a new JSONObject. Every key is produced at runtime by
 * decrypt_string.decrypt from an int array.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMeta {
    private String templateId;
    private String templateVersion;
    private String link;
    private String cachedJson;

    private int adType;
    private JSONObject extras;

    private String landingPage;

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public String getLink() {
        return link;
    }

    public String getCachedJson() {
        return cachedJson;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Returns null for null input. Every key is read with an opt method, so a missing or mistyped
     * key never throws: the string fields become empty strings, adType becomes 0 and extras
     * becomes null.
     */
    public static AdMeta fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        AdMeta adMeta = new AdMeta();
        adMeta.templateId = json.optString(decrypt_string.decrypt(new int[]{34321, 120, 117}));
        adMeta.cachedJson = json.optString(decrypt_string.decrypt(new int[]{60175, 107, 110, 123, 110}));
        adMeta.link = json.optString(decrypt_string.decrypt(new int[]{56779, 190, 185, 167}));
        adMeta.templateVersion = json.optString(decrypt_string.decrypt(new int[]{9724, 145, 152, 201}));
        adMeta.landingPage = json.optString(decrypt_string.decrypt(new int[]{12947, 246, 235, 227, 225, 246, 224, 224, 204, 244, 246, 224, 231, 230, 225, 246, 204, 227, 225, 250, 252, 225, 250, 231, 234}));
        adMeta.adType = json.optInt(decrypt_string.decrypt(new int[]{31933, 208, 220, 201, 216, 207, 212, 220, 209, 226, 201, 196, 205, 216}));
        adMeta.extras = json.optJSONObject(decrypt_string.decrypt(new int[]{23689, 234, 252, 250, 253, 230, 228, 214, 234, 230, 228, 249, 230, 231, 236, 231, 253, 250}));
        return adMeta;
    }

    /**
     * A JSONException stops the remaining puts, and the partly filled object is still returned.
     * org.json drops a key whose value is null, so a null extras (as fromJson leaves it when
     * absent) is left out of the output instead of being written as null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{33073, 88, 85}), templateId);
            json.put(decrypt_string.decrypt(new int[]{48160, 77, 68, 21}), templateVersion);
            json.put(decrypt_string.decrypt(new int[]{23196, 233, 238, 240}), link);
            json.put(decrypt_string.decrypt(new int[]{44827, 127, 122, 111, 122}), cachedJson);
            json.put(decrypt_string.decrypt(new int[]{8992, 77, 65, 84, 69, 82, 73, 65, 76, 127, 84, 89, 80, 69}), adType);
            json.put(decrypt_string.decrypt(new int[]{54068, 87, 65, 71, 64, 91, 89, 107, 87, 91, 89, 68, 91, 90, 81, 90, 64, 71}), extras);
            json.put(decrypt_string.decrypt(new int[]{47048, 173, 176, 184, 186, 173, 187, 187, 151, 175, 173, 187, 188, 189, 186, 173, 151, 184, 186, 161, 167, 186, 161, 188, 177}), landingPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
