package com.ralnevan.insight.anr;

import org.json.JSONArray;

/** The log lines of the last WINDOW_MS before a moment. */
public final class LogCollectorUtils {
    static final long WINDOW_MS = 10000L;

    public static JSONArray collect(long uptime) {
        return LogCollector.getInstance().getLogs(uptime - WINDOW_MS, uptime);
    }
}
