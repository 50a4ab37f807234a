package com.ralnevan.insight.entity;

import android.os.Build;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.device.DeviceId;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * The attachment list of a crash and how a report is cut into uploads, plus the request and
 * header objects that go with the config of an upload key.
 */
public final class CacheConfig {
    /** At most this many attachments go with one upload. */
    static final int PIECE = 50;

    public interface Callback {
        void onResult(JSONObject report);
    }

    /** The file in a crash directory that holds its attachment list. */
    public static File getAttachFile(File crashDir) {
        return PathUtils.getAltFileInDir(crashDir);
    }

    /**
     * The attachment list of a Java crash (thread, throwable class and directory), written to the
     * crash directory; null when it cannot be written.
     */
    public static JSONArray collect(Throwable throwable, Thread thread, File crashDir) {
        try {
            JSONArray list = new JSONArray().put(new JSONObject().put("thread", thread.getName())
                    .put("exception", throwable.getClass().getName()).put("dir", crashDir.getName()));
            FileUtils.writeString(getAttachFile(crashDir), list.toString(), false);
            return list;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Calls back once per piece of at most PIECE attachments; once with none when empty. */
    public static void split(JSONObject report, JSONArray attachments, Callback callback) {
        int count = attachments == null ? 0 : attachments.length();
        int start = 0;
        do {
            JSONArray piece = new JSONArray();
            for (int i = start; i < count && i < start + PIECE; i++) {
                piece.put(attachments.opt(i));
            }
            try {
                JSONObject copy = new JSONObject(report.toString());
                copy.put("attachments", piece);
                callback.onResult(copy);
            } catch (Throwable ignored) {
            }
            start += PIECE;
        } while (start < count);
    }

    /** Adds the parsed main-thread stack to the report and calls back with it once. */
    public static void process(JSONObject report, JSONArray parsed, Callback callback) {
        try {
            report.put("main_stack", parsed);
        } catch (Throwable ignored) {
        }
        callback.onResult(report);
    }

    /** The non-empty lines of a stack text. */
    public static JSONArray parse(String stack) {
        JSONArray lines = new JSONArray();
        if (stack != null) {
            for (String line : stack.split("\n")) {
                if (line.trim().length() > 0) {
                    lines.put(line.trim());
                }
            }
        }
        return lines;
    }

    /** All items of the given arrays in order; null arrays are skipped. */
    public static JSONArray merge(JSONArray... arrays) {
        JSONArray result = new JSONArray();
        for (JSONArray array : arrays) {
            for (int i = 0; array != null && i < array.length(); i++) {
                result.put(array.opt(i));
            }
        }
        return result;
    }

    /** The object a logged error was reported about, with the throwable's message and depth. */
    public static JSONObject toJson(Object object, Throwable throwable, StackTraceElement[] trace) {
        JSONObject json = new JSONObject();
        try {
            json.put("class", object.getClass().getName()).put("message", String.valueOf(throwable.getMessage()))
                    .put("depth", trace.length);
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** The body of a config request. */
    public static JSONObject create() {
        JSONObject json = new JSONObject();
        try {
            json.put("aid", InsightCore.getConfig().getId()).put("os_api", Build.VERSION.SDK_INT)
                    .put("device_id", DeviceId.getDeviceId(InsightCore.getContext()))
                    .put("process_name", RuntimeInfoCollector.getProcessName());
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** The header of a batch of reports for an upload key. */
    public static JSONObject forKey(Object key) {
        JSONObject header = Header.create(System.currentTimeMillis()).toJson();
        try {
            header.put("aid", String.valueOf(key));
        } catch (Throwable ignored) {
        }
        return header;
    }

    /** The upload keys that must have a cached config. */
    public static List<String> getKeys() {
        return Collections.singletonList(String.valueOf(InsightCore.getConfig().getId()));
    }

    public static int getCount() {
        return getKeys().size();
    }
}
