package com.ralnevan.insight.nativecrash;

import android.content.Context;
import android.util.Log;

import com.ralnevan.insight.collect.FileUtils;
import com.ralnevan.insight.collect.PathUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;

/**
 * Reads one native crash directory: the crash text the native half wrote (its log file), its
 * header (config file) and a mark for an already-sent report (extra file). A report built before
 * is kept in the directory's report file.
 */
public final class NativeCrashReader {
    private File dir;
    private JSONObject json;
    private String text;

    public NativeCrashReader(Context context) {
    }

    public void load(File dir) {
        this.dir = dir;
        this.text = null;
        this.json = null;
        try {
            File report = PathUtils.getReportFileInDir(dir);
            if (report.isFile()) {
                json = new JSONObject(FileUtils.readFile(report, "\n"));
            }
        } catch (Throwable ignored) {
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public void dumpDebugInfo() {
        Log.d("Insight", "native crash dir " + dir + ": " + Arrays.toString(dir.list()));
    }

    public boolean isValid() {
        return PathUtils.getLogFileInDir(dir).isFile();
    }

    public boolean hasHeader() {
        return PathUtils.getConfigFileInDir(dir).isFile();
    }

    public boolean isDuplicate() {
        return PathUtils.getExtraFileInDir(dir).exists();
    }

    public void parse() {
        text = NativeImpl.readFile(PathUtils.getLogFileInDir(dir).getAbsolutePath());
    }

    public JSONObject buildJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("data", text);
            result.put("crash_time", PathUtils.getLogFileInDir(dir).lastModified());
            result.put(com.ralnevan.insight.entity.CrashEntity.HEADER, new JSONObject(FileUtils.readFile(PathUtils.getConfigFileInDir(dir), "\n")));
        } catch (Throwable ignored) {
        }
        return result;
    }

    public boolean delete() {
        return FileUtils.deleteRecursively(dir);
    }

    public void markUploaded() {
        try {
            PathUtils.getExtraFileInDir(dir).createNewFile();
        } catch (Throwable ignored) {
        }
    }

    /** How native collection stands: the native half's status. */
    public static int getCollectState() {
        return NativeImpl.getStatus();
    }
}
