package com.ralnevan.insight.runtime;

import android.content.Context;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.RuntimeInfoCollector;

/** The start time of each process's run, kept in preferences by process name. */
public final class ProcessTimeStore {
    private static android.content.SharedPreferences prefs() {
        return InsightCore.getContext().getSharedPreferences("insight_process_time", Context.MODE_PRIVATE);
    }

    /** The stored start time of the process, or null when none is stored. */
    public static String getTime(long crashTime, String processName) {
        return prefs().getString(processName, null);
    }

    /** Stores this process's start time. */
    public static void save() {
        prefs().edit().putString(RuntimeInfoCollector.getProcessName(), String.valueOf(InsightCore.getStartTime())).apply();
    }
}
