package com.ralnevan.insight.runtime;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One JSON file per process under the log directory: named values ("values") and timed event
 * records ("records"). Other processes' files are read back by getEntries.
 */
public final class ReportStore {
    /** A value another process stored: the directory it names. */
    public static final class ReportEntry {
        public final String dirName;

        ReportEntry(String dirName) {
            this.dirName = dirName;
        }
    }

    private static File dir() {
        return PathUtils.getLogSubDir(InsightCore.getContext());
    }

    /** This process's store file. */
    public static File getFile(long time) {
        return new File(dir(), InsightCore.getDirNameTag() + ".json");
    }

    private static synchronized JSONObject load(File file) {
        try {
            String text = FileUtils.readFile(file, "\n");
            return new JSONObject(text);
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    private static synchronized void save(JSONObject store) {
        try {
            store.put("process", RuntimeInfoCollector.getProcessName());
            FileUtils.writeJsonObject(getFile(0), store);
        } catch (Throwable e) {
            ExceptionLogger.log(e, "ReportStore");
        }
    }

    public static synchronized void put(String key, String value) {
        JSONObject store = load(getFile(0));
        JSONObject values = store.optJSONObject("values");
        try {
            if (values == null) {
                values = new JSONObject();
                store.put("values", values);
            }
            values.put(key, value);
        } catch (Throwable ignored) {
        }
        save(store);
    }

    public static synchronized void record(String event, String value) {
        JSONObject store = load(getFile(0));
        try {
            JSONArray records = store.optJSONArray("records");
            if (records == null) {
                records = new JSONArray();
                store.put("records", records);
            }
            records.put(new JSONObject().put("event", event).put("value", value).put("time", System.currentTimeMillis()));
        } catch (Throwable ignored) {
        }
        save(store);
    }

    static synchronized JSONArray getRecords(long time) {
        JSONArray all = load(getFile(0)).optJSONArray("records");
        JSONArray result = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject record = all.optJSONObject(i);
            if (record != null && record.optLong("time") <= time) {
                result.put(record);
            }
        }
        return result;
    }

    /** For each process with a store file, the value it stored under key. */
    public static synchronized Map<String, ReportEntry> getEntries(long time, String key) {
        Map<String, ReportEntry> entries = new HashMap<>();
        File[] files = dir().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            JSONObject store = load(files[i]);
            JSONObject values = store.optJSONObject("values");
            if (values != null && values.has(key)) {
                entries.put(store.optString("process"), new ReportEntry(values.optString(key)));
            }
        }
        return entries;
    }
}
