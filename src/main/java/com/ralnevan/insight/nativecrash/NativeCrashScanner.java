package com.ralnevan.insight.nativecrash;

import org.json.JSONArray;

import java.io.File;

/** Native crash directories newer than the newest ANR trace directory. */
public final class NativeCrashScanner {
    public static JSONArray scan(File nativeDir, File anrDir) {
        long since = 0;
        File[] traces = anrDir.listFiles();
        for (int i = 0; traces != null && i < traces.length; i++) {
            since = Math.max(since, traces[i].lastModified());
        }
        JSONArray result = new JSONArray();
        File[] crashes = nativeDir.listFiles();
        for (int i = 0; crashes != null && i < crashes.length; i++) {
            if (crashes[i].isDirectory() && crashes[i].lastModified() >= since) {
                result.put(crashes[i].getName());
            }
        }
        return result;
    }
}
