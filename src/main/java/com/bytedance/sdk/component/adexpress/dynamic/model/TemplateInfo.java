/*
 * Builds a TemplateInfo from a JSON object. Three string fields are copied directly. A list of
 * items is parsed from an embedded JSON array string, with each item pairing an integer type with
 * its own embedded JSON object.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateInfo {
    public String styleName ;
    public String layoutName ;


    public List<TemplateItem> items ;
    public String templateType ;

    public static TemplateInfo parseTemplate(JSONObject templateJson) {
        // A null input is the only case that returns null; any other object yields a template,
        // possibly with no items.
        if (templateJson == null) {
            return null ;
        }
        TemplateInfo template = new TemplateInfo() ;
        // optString returns an empty string when the key is absent, and the JSONArray constructor
        // rejects that with a JSONException, leaving the item list empty.
        String jsonText = templateJson.optString(decrypt_string.decrypt(new int[] { 51603, 240, 230, 224, 231, 252, 254, 204, 240, 252, 254, 227, 252, 253, 246, 253, 231, 224 })) ;

        List<TemplateItem> items = new ArrayList<>() ;
        try {
            JSONArray jsonArray = new JSONArray(jsonText);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i) ;
                // Non-object elements are skipped rather than failing the parse.
                if (json == null) {
                    continue ;
                }
                TemplateItem item = new TemplateItem() ;
                item.itemType = json.optInt(decrypt_string.decrypt(new int[] { 47912, 65, 76 }) );
                String itemDataText = json.optString(decrypt_string.decrypt(new int[] { 20289, 34, 46, 44, 49, 46, 47, 36, 47, 53, 13, 32, 56, 46, 52, 53 })) ;
                item.itemData =  new JSONObject(itemDataText);
                items.add(item) ;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        template.items = items ;

        template.templateType = templateJson.optString(decrypt_string.decrypt(new int[] { 9793, 37, 40, 39, 39, 30, 37, 32, 53, 32 })) ;
        template.styleName = templateJson.optString(decrypt_string.decrypt(new int[] { 19999, 108, 107, 102, 115, 122, 64, 123, 118, 121, 121 })) ;
        template.layoutName =  templateJson.optString(decrypt_string.decrypt(new int[] { 25712, 4, 17, 23, 47, 20, 25, 22, 22 }) ) ;
        return template ;
    }

    public static class TemplateItem {
        public int itemType ;
        public JSONObject itemData ;
    }
}
