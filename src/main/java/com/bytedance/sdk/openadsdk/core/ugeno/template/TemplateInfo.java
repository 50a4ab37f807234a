/*
 * Models a template node as a name, a type (exposed as the version) and a list of resources, and
 * converts it to and from a JSON string. toJsonString writes the name, the type and an array of
 * resource objects holding name, url and type. fromJson reads the same keys back, so the two
 * round-trip. Both directions go through isValid: a node with an empty name or type serializes to
 * null and parses to null.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateInfo extends TemplateNode {

    public TemplateInfo() {
    }

    /**
     * A null source leaves name and type unset, so the new object fails isValid.
     */
    public TemplateInfo(TemplateNode other) {
        if (other != null) {
            this.setName(other.getName());
            this.setType(other.getType());
            this.setResources(other.getResources());
        }
    }

    @Override
    public boolean isValid() {
        // Resources are not checked, so a node with a name and a type but no resources counts as
        // valid.
        return !TextUtils.isEmpty(getType()) && !TextUtils.isEmpty(getName());
    }

    /** The template's version: AdCacheChecker.getTemplateInfo keeps it as the type. */
    public String getVersion() {
        return getType();
    }

    @Override
    public String toJsonString() {
        if (!isValid()) {
            return null;
        }

        try {
            JSONObject jo = new JSONObject();
            // putOpt skips null values. After the isValid check, name and type cannot be null, but
            // resource fields that are null are simply left out of their objects.
            jo.putOpt(decrypt_string.decrypt(new int[]{4722, 28, 19, 31, 23}), getName());
            jo.putOpt(decrypt_string.decrypt(new int[]{2006, 160, 179, 164, 165, 191, 185, 184}), getType());
            JSONArray resArray = new JSONArray();
            // A null resource list still yields an empty array and null entries are skipped, so
            // the output always carries the resources key.
            if (getResources() != null) {
                for (TemplateNode.NodeResource res : getResources()) {
                    if (res == null) {
                        continue;
                    }
                    JSONObject r = new JSONObject();
                    r.putOpt(decrypt_string.decrypt(new int[]{61847, 226, 229, 251}), res.getName());
                    r.putOpt(decrypt_string.decrypt(new int[]{55549, 144, 153, 200}), res.getUrl());
                    r.putOpt(decrypt_string.decrypt(new int[]{57822, 178, 187, 168, 187, 178}), res.getType());
                    resArray.put(r);
                }
            }
            jo.putOpt(decrypt_string.decrypt(new int[]{6346, 184, 175, 185, 165, 191, 184, 169, 175, 185}), resArray);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TemplateInfo fromJsonString2(String jsonStr) {
        // Null or empty input returns null without parsing. Malformed JSON throws JSONException,
        // which is printed and also yields null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            return TemplateInfo.fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static TemplateInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        TemplateInfo info = new TemplateInfo();
        // optString returns an empty string for a missing key. A missing name or type therefore
        // fails isValid at the end, and the method returns null rather than a partial object.
        info.setName(jsonObject.optString(decrypt_string.decrypt(new int[]{11240, 134, 137, 133, 141})));
        info.setType(jsonObject.optString(decrypt_string.decrypt(new int[]{21685, 195, 208, 199, 198, 220, 218, 219})));
        JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{22114, 16, 7, 17, 13, 23, 16, 1, 7, 17}));
        List<TemplateNode.NodeResource> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Array elements that are not JSON objects come back as null here and are skipped.
                // A missing resource type reads as 0 through optInt.
                JSONObject ov = jsonArray.optJSONObject(i);
                if (ov != null) {
                    TemplateNode.NodeResource resource = new TemplateNode.NodeResource();
                    resource.setName(ov.optString(decrypt_string.decrypt(new int[]{26840, 173, 170, 180})));
                    resource.setUrl(ov.optString(decrypt_string.decrypt(new int[]{58584, 181, 188, 237})));
                    resource.setType(ov.optInt(decrypt_string.decrypt(new int[]{47889, 125, 116, 103, 116, 125})));
                    list.add(resource);
                }
            }
        }
        // The list is set even when it is empty, so getResources on a parsed node is never null.
        info.setResources(list);
        return info.isValid() ? info : null;
    }
}
