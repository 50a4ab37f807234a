/*
 * Carries the tag, label, extra JSON and ad that travel with a download, and converts them to and
 * from JSON. fillDownloadModel builds one with create() and chained setters, then stores toJson()
 * in the download model's extra. The fields are public and each may be null.
 */
package com.bytedance.sdk.openadsdk.core.mr.download;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadParams {
    public AdModel ad;
    public String tag;
    public String label;
    public JSONObject extraJson;

    public static DownloadParams create() {
        return new DownloadParams();
    }

    /**
     * A null json gives null; otherwise an instance is always returned. Fields are read in order,
     * so if AdModelParser.parse throws, the tag, label and extra are kept and ad stays null.
     */
    public static DownloadParams fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String tag = null;
        String label = null;
        JSONObject extraJson = null;
        AdModel ad = null;
        // 某个字段解析失败时，其后的字段不再解析
        try {
            tag = json.optString(decrypt_string.decrypt(new int[]{2788, 144, 133, 131}),null);
            label = json.optString(decrypt_string.decrypt(new int[]{36770, 206, 195, 192, 199, 206}),null);
            extraJson = json.optJSONObject(decrypt_string.decrypt(new int[]{49764, 1, 28, 16, 22, 5}));
            ad = AdModelParser.parse(json.optJSONObject(decrypt_string.decrypt(new int[]{17817, 244, 248, 237, 252, 235, 240, 248, 245, 198, 244, 252, 237, 248})));
        } catch (Exception e) {
        }
        return DownloadParams.create()
                .setTag(tag)
                .setLabel(label)
                .setExtraJson(extraJson)
                .setAd(ad);
    }

    public DownloadParams setAd(AdModel ad) {
        this.ad = ad;
        return this;
    }

    public DownloadParams setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public DownloadParams setLabel(String label) {
        this.label = label;
        return this;
    }

    public DownloadParams setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    /**
     * Written in three guarded stages, and a failure returns what was written so far.
     * JSONObject.put with a null value removes the key, so a null tag or label simply leaves that
     * key absent.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{38678, 98, 119, 113}), tag);
        } catch (Exception e) {
            return json;
        }
        try {
            json.put(decrypt_string.decrypt(new int[]{58744, 20, 25, 26, 29, 20}), label);
            if (extraJson != null) {
                json.put(decrypt_string.decrypt(new int[]{37883, 158, 131, 143, 137, 154}), extraJson);
            }
        } catch (Exception e) {
            return json;
        }
        try {
            // A null ad ends serialization here, so the output has no ad key.
            if (ad == null) {
                return json;
            }
            json.put(decrypt_string.decrypt(new int[]{41087, 18, 30, 11, 26, 13, 22, 30, 19, 32, 18, 26, 11, 30}), ad.toJsonObject());
        } catch (Exception e) {
        }
        return json;
    }
}
