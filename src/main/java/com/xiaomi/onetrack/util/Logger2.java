package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The tracker's log. Every level goes to android.util.Log under the caller's tag; the flags switch
 * the tracker's debug behaviour (debug-only logs, zero upload intervals, strict thread checks).
 */
public class Logger2 {
    private static final String PREFIX = "OneTrack-";

    /** Debug mode: upload intervals become 0 and misuse throws instead of being logged. */
    public static boolean debugMode = false;
    /** Turns on the logs that are only built for debugging. */
    public static boolean DEBUG = false;
    public static boolean debugEnabled = false;

    public static String makeTag(String tag) {
        return tag != null && tag.startsWith(PREFIX) ? tag : PREFIX + tag;
    }

    public static String formatTag(String tag) {
        return makeTag(tag);
    }

    public static void debug(String tag, String msg) {
        Log.d(makeTag(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable th) {
        Log.d(makeTag(tag), String.valueOf(msg), th);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(makeTag(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(makeTag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(makeTag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable th) {
        Log.e(makeTag(tag), String.valueOf(msg), th);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable th) {
        e(tag, msg, th);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable th) {
        e(tag, msg, th);
    }
}
