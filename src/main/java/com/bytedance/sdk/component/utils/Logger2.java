package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * The SDK's log facade. Messages go to android.util.Log; debug and info lines are written only
 * after openDebug, warnings and errors always.
 */
public class Logger2 {
    private static volatile boolean debug = false;
    private static volatile Delegate delegate;

    /** Receives every line that is written, for a log service to keep. */
    public interface Delegate {
        void log(int priority, String tag, String msg);
    }

    public static void setDelegate(Delegate d) {
        delegate = d;
    }

    private static String write(int priority, String tag, Object... msgs) {
        String msg = join(msgs);
        Delegate d = delegate;
        if (d != null) {
            d.log(priority, tag, msg);
        }
        return msg;
    }

    public static void openDebug() {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isLoggable() {
        return debug;
    }

    private static String join(Object... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }

    public static void log(String tag, Object... msgs) {
        if (debug) {
            Log.d(tag, write(Log.DEBUG, tag, msgs));
        }
    }

    public static void d(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        if (debug) {
            Log.i(tag, write(Log.INFO, tag, msgs));
        }
    }

    public static void info(String tag, Object... msgs) {
        i(tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        Log.w(tag, write(Log.WARN, tag, msgs));
    }

    public static void warn(String tag, Object... msgs) {
        w(tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, write(Log.ERROR, tag, msgs));
    }

    public static void error(String tag, Object... msgs) {
        e(tag, msgs);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logFailure(String tag, String msg) {
        e(tag, msg);
    }

    public static void logMessage(String msg) {
        log("Logger", msg);
    }

    public static void logMessage(String tag, String msg) {
        log(tag, msg);
    }

    public static void logError(String msg) {
        e("Logger", msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }
}
