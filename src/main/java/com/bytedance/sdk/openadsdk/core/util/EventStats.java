package com.bytedance.sdk.openadsdk.core.util;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.core.stats.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * How long each activity of the app was in front: ActivityTracker marks its resume and pause;
 * recordLaunch sends the totals gathered so far as one event and starts over.
 */
public class EventStats {
    private static final EventStats INSTANCE = new EventStats();
    private final Map<String, Long> resumedAt = new HashMap<>();
    private final Map<String, Long> totals = new HashMap<>();

    public static EventStats getInstance() {
        return INSTANCE;
    }

    public synchronized void recordStart(String activity) {
        resumedAt.put(activity, SystemClock.elapsedRealtime());
    }

    /** Adds the time since the activity's resume; a pause without a resume adds nothing. */
    public synchronized void recordEnd(String activity) {
        Long start = resumedAt.remove(activity);
        if (start != null) {
            Long total = totals.get(activity);
            totals.put(activity, (total == null ? 0L : total) + SystemClock.elapsedRealtime() - start);
        }
    }

    public synchronized void recordLaunch() {
        if (totals.isEmpty()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Long> entry : totals.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        totals.clear();
        ErrorReporter.getInstance().report(json);
    }
}
