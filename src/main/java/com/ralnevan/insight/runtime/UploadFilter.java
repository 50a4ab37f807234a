package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Lets at most LIMIT reports of each name through per day; commit stores the counts. */
public final class UploadFilter {
    static final int LIMIT = 10;
    private final SharedPreferences prefs;
    private final long day = System.currentTimeMillis() / 86400000L;
    private final Map<String, Integer> counts = new HashMap<>();

    public UploadFilter(Context context) {
        prefs = context.getSharedPreferences("insight_upload_filter", Context.MODE_PRIVATE);
    }

    public boolean accept(String name) {
        Integer count = counts.get(name);
        if (count == null) {
            count = prefs.getLong("day_" + name, -1) == day ? prefs.getInt("count_" + name, 0) : 0;
        }
        if (count >= LIMIT) {
            return false;
        }
        counts.put(name, count + 1);
        return true;
    }

    public void commit() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            editor.putLong("day_" + entry.getKey(), day).putInt("count_" + entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
