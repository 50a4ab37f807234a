package com.ralnevan.insight;

import android.text.TextUtils;
import android.util.Log;

import com.ralnevan.insight.anr.LogCollector;
import com.ralnevan.insight.runtime.ExceptionLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.Flushable;
import java.util.Iterator;
import java.util.List;

/** Closing, JSON helpers and the SDK's own log, kept by LogCollector and flushed to a file. */
public final class IoUtils {
    static final String TAG = "Insight";

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            if (closeable instanceof Flushable) {
                ((Flushable) closeable).flush();
            }
        } catch (Throwable ignored) {
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        LogCollector.getInstance().add(tag + ": " + message);
        if (InsightCore.isDebugMode()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void log(Throwable error) {
        log(TAG, Log.getStackTraceString(error));
    }

    public static void logDebug(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logError(Throwable error) {
        ErrorCollector.getInstance().add(TAG, error);
        Log.w(TAG, error);
    }

    /** Like logError, and also sent as a caught exception. */
    public static void reportError(Throwable error) {
        ExceptionLogger.report(error, TAG);
    }

    /** Logs that a file was written for others to pick up. */
    public static void notifyFile(String path) {
        log("file ready: " + path);
    }

    /** The file that flush appends the collected log lines to. */
    public static File getLogFile() {
        return new File(InsightCore.getContext().getFilesDir(), "insight/sdk.log");
    }

    /** Appends the log lines collected since the last flush to the log file. */
    public static synchronized void flush() {
        List<String> lines = LogCollector.getInstance().drain();
        if (lines.isEmpty() || InsightCore.getContext() == null) {
            return;
        }
        File file = getLogFile();
        file.getParentFile().mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        } finally {
            closeQuietly(writer);
        }
    }

    /** True when the key holds a non-empty value (an empty array counts as empty). */
    public static boolean hasEntry(JSONObject object, String key) {
        Object value = object.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return false;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).length() > 0;
        }
        return !(value instanceof String) || !TextUtils.isEmpty((String) value);
    }

    /** Copies into target each key of source that target does not hold yet. */
    public static void mergeJson(JSONObject target, JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!target.has(key)) {
                try {
                    target.put(key, source.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /** Drops blank lines from a trace block. */
    public static JSONArray filterLines(JSONArray lines) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            String line = lines.optString(i);
            if (!TextUtils.isEmpty(line) && line.trim().length() > 0) {
                result.put(line);
            }
        }
        return result;
    }
}
