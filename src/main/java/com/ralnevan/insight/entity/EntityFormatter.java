package com.ralnevan.insight.entity;

import org.json.JSONObject;

import java.util.Iterator;

/** Makes every tag in the "filters" section a string, as the server reads them. */
public final class EntityFormatter {
    public static void format(JSONObject report) {
        JSONObject filters = report.optJSONObject("filters");
        if (filters == null) {
            return;
        }
        Iterator<String> keys = filters.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                filters.put(key, String.valueOf(filters.opt(key)));
            } catch (Throwable ignored) {
            }
        }
    }
}
