package com.ralnevan.insight.runtime;

import android.util.Log;

import com.ralnevan.insight.ErrorCollector;
import com.ralnevan.insight.crash2.CrashHandler;

/** Records the SDK's own internal errors. */
public final class ExceptionLogger {
    public static void log(Throwable error, String tag) {
        ErrorCollector.getInstance().add(tag, error);
        Log.w(tag, error);
    }

    /** Records the error and also sends it as a caught exception. */
    public static void report(Throwable error, String tag) {
        log(error, tag);
        CrashHandler.reportCaughtException(error);
    }
}
