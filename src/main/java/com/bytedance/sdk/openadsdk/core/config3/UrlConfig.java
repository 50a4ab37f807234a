/*
 * Reads a name and a list of url strings from a loosely typed map. The list arrives as JSON array
 * text and is parsed element by element. Parsing stops quietly on any exception, and the fields
 * keep whatever they held at that point.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UrlConfig {
    private List<String> urls = new ArrayList();
    private String name = decrypt_string.decrypt(new int[]{47105});

    public String getName() {
        return this.name;
    }

    public List<String> getUrls() {
        return this.urls;
    }

    public UrlConfig(Map<String, Object> map) {
        try {
            // A non-String value throws ClassCastException, which returns early and leaves urls as
            // the empty list from the field initializer.
            this.name = (String) map.get(decrypt_string.decrypt(new int[]{26507, 234, 254, 255, 228, 212, 255, 238, 248, 255, 212, 251, 234, 249, 234, 230}));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            String str = (String) map.get(decrypt_string.decrypt(new int[]{6554, 251, 239, 238, 245, 197, 238, 255, 233, 238, 197, 242, 245, 233, 238, 233}));
            // A missing or empty value keeps the empty initial list.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // If the text is not a JSON array, the constructor throws before urls is reassigned,
            // so the list stays empty.
            JSONArray jSONArray = new JSONArray(str);
            this.urls = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                // optString coerces each element to a string rather than failing on non-string
                // entries.
                this.urls.add(jSONArray.optString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
