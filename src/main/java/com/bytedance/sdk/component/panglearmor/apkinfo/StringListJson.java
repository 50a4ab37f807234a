package com.bytedance.sdk.component.panglearmor.apkinfo;

import org.json.JSONArray;

import java.util.List;

/** Turns a list of strings into a JSON array. */
class StringListJson {
    static JSONArray toJson(List<String> values) {
        JSONArray array = new JSONArray();
        for (String v : values) array.put(v);
        return array;
    }
}
