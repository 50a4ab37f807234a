package com.ralnevan.insight.anr;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** The SDK's recent log lines (the last MAX, with their uptime) and those not yet flushed. */
public final class LogCollector {
    static final int MAX = 100;
    private static final LogCollector INSTANCE = new LogCollector();
    private final ArrayDeque<long[]> times = new ArrayDeque<>();
    private final ArrayDeque<String> recent = new ArrayDeque<>();
    private final List<String> pending = new ArrayList<>();

    /** Counts and the time span of the recent lines at a moment. */
    public static final class Snapshot {
        private final JSONObject json = new JSONObject();

        Snapshot(long uptime, int count, long oldest) {
            try {
                json.put("time", uptime).put("count", count).put("oldest", oldest);
            } catch (Throwable ignored) {
            }
        }

        public JSONObject toJson() {
            return json;
        }
    }

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String line) {
        if (recent.size() >= MAX) {
            recent.removeFirst();
            times.removeFirst();
        }
        recent.addLast(line);
        times.addLast(new long[]{SystemClock.uptimeMillis()});
        if (pending.size() < MAX * 10) {
            pending.add(line);
        }
    }

    public synchronized JSONArray getLogs() {
        return new JSONArray(recent);
    }

    /** The lines logged in the window ending at uptime. */
    synchronized JSONArray getLogs(long from, long to) {
        JSONArray result = new JSONArray();
        long[][] stamps = times.toArray(new long[0][]);
        String[] lines = recent.toArray(new String[0]);
        for (int i = 0; i < lines.length; i++) {
            if (stamps[i][0] >= from && stamps[i][0] <= to) {
                result.put(lines[i]);
            }
        }
        return result;
    }

    public synchronized Snapshot getSnapshot(long uptime) {
        return new Snapshot(uptime, recent.size(), times.isEmpty() ? -1 : times.peekFirst()[0]);
    }

    /** Takes the lines not yet flushed. */
    public synchronized List<String> drain() {
        List<String> lines = new ArrayList<>(pending);
        pending.clear();
        return lines;
    }
}
