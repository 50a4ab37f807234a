package com.ralnevan.insight.nativecrash;

import com.ralnevan.insight.collect.FileUtils;

import org.json.JSONArray;

import java.io.File;

/** Lists the index entries of a native crash directory whose data file is there. */
public final class NativeFileScanner {
    public static JSONArray scan(File index, File data) {
        JSONArray result = new JSONArray();
        try {
            if (!index.isFile() || !data.isFile()) {
                return result;
            }
            JSONArray lines = FileUtils.readLines(index, -1L);
            for (int i = 0; i < lines.length(); i++) {
                if (lines.optString(i).trim().length() > 0) {
                    result.put(lines.optString(i).trim());
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
