package com.ralnevan.insight.runtime;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/** The live threads of the process with their states. */
public final class ThreadInfoUtils {
    public static JSONArray collect(Context context) {
        JSONArray threads = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            try {
                threads.put(new JSONObject().put("name", entry.getKey().getName())
                        .put("state", String.valueOf(entry.getKey().getState()))
                        .put("frames", entry.getValue().length));
            } catch (Throwable ignored) {
            }
        }
        return threads;
    }
}
