package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

/** The engine's log: android.util.Log under one tag prefix, with a level that can be raised. */
public class DownloadLogger {
    private static final String PREFIX = "Downloader-";
    private static int level = Log.INFO;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static boolean isDebug() {
        return level <= Log.DEBUG;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isLoggable() {
        return level <= Log.INFO;
    }

    private static String tag(String tag) {
        return tag == null ? PREFIX : PREFIX + tag;
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (level <= Log.INFO) Log.i(tag(tag), String.valueOf(msg), t);
    }

    public static void info(String msg) {
        i(null, msg);
    }

    public static void log(String msg) {
        i(null, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void handleException(String tag, String msg, Throwable t) {
        if (level <= Log.ERROR) Log.e(tag(tag), String.valueOf(msg), t);
    }
}
