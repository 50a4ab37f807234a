/*
 * Reports errors, warnings and info messages through the globally configured event logger. Each
 * report is a JSON object holding a message and a stack trace, sent under its own event name with
 * 1, 2 or 3 as the second argument. A flag in the global extra JSON suppresses every report when
 * it is not 1. When sub is true, which the shorter overloads pass, a debuggable app gets a
 * LoggingException thrown to the caller instead of a report. Access goes through a singleton
 * holder.
 */
package com.ss.android.downloadlib.logging;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.download.api.log.ErrorLogger;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.socialbase.appdownloader.envcheck.EnvironmentChecker;

import org.json.JSONObject;

public class ExceptionLogger implements ErrorLogger {

    public static ExceptionLogger getInstance() {
        // The instance is created when SingletonHolder is first initialized, and the JVM's class
        // initialization makes that thread-safe.
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static ExceptionLogger instance = new ExceptionLogger();
    }

    @Override
    public void logError(Throwable th, String str) {
        logError(true, th, str);
    }

    public void logError(boolean sub, Throwable th, String str) {
        if (isLogDisabled()) {
            return;
        }
        if (th == null) {
            // A null throwable is replaced so that a message and a stack trace can still be
            // produced. The trace then points at this method.
            th = new Throwable();
        }
        if (sub) {
            // Throwing here happens before any event is built, so in a debuggable build with sub
            // true nothing is logged.
            throwIfDebug(th);
        }
        JSONObject jsonObject = new JSONObject();
        // A non-empty str takes precedence. Otherwise the throwable's own message is used, which
        // may itself be null.
        String msg = TextUtils.isEmpty(str) ? th.getMessage() : str;
        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{51584,237,243,231}), msg);
        String stack = Log.getStackTraceString(th);
        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{55944,251,252,233,235,227}), stack);
        DownloadGlobals.getEventLogger().log(decrypt_string.decrypt(new int[]{55516,175,185,174,170,181,191,185,131,168,168,184,179,171,178,176,179,189,184,185,174}),
                1, jsonObject);
    }

    public void logWarning(String str) {
        logWarning(true, str);
    }

    public void logWarning(boolean sub, String str) {
        if (isLogDisabled()) {
            return;
        }
        if (sub) {
            throwIfDebug(new RuntimeException(str));
        }
        JSONObject jsonObject = new JSONObject();
        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{53186,175,177,165}), str);
        // A new Throwable records the current call stack, so the report shows where logWarning was
        // called from even though no real exception exists.
        String stack = getStackTraceString(new Throwable());
        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{1545,122,125,104,106,98}), stack);
        DownloadGlobals.getEventLogger().log(decrypt_string.decrypt(new int[]{43183,220,202,221,217,198,204,202,240,219,219,203,192,216,193,195,192,206,203,202,221}), 2, jsonObject);
    }

    public void logInfo(String str) {
        logInfo(true, str);
    }

    public void logInfo(boolean sub, String str) {
        if (isLogDisabled()) {
            return;
        }
        if (sub) {
            throwIfDebug(new RuntimeException(str));
        }
        JSONObject jsonObject = new JSONObject();
        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{61941,152,134,146}), str);
        // As with warnings, the trace is of the current call site. If the trace cannot be built,
        // null is stored instead.
        String stack = getStackTraceString(new Throwable());
        AdEventUtils.safePut(jsonObject, decrypt_string.decrypt(new int[]{59255,4,3,22,20,28}), stack);
        DownloadGlobals.getEventLogger().log(decrypt_string.decrypt(new int[]{33861,54,32,55,51,44,38,32,26,49,49,33,42,50,43,41,42,36,33,32,55}), 3, jsonObject);
    }

    private void throwIfDebug(Throwable th) {
        if (EnvironmentChecker.isDebuggable(DownloadGlobals.getContext())) {
            // The original throwable is wrapped, so its stack trace is kept as the cause.
            throw new LoggingException(th);
        }
    }

    /**
     * Converts a throwable's stack trace to a string.
     * This function won't throw exceptions.
     *
     * @param throwable Exception
     * @return Exception stacktrace, or null if it could not be built.
     */
    public static String getStackTraceString(Throwable throwable) {
        try {
            return Log.getStackTraceString(throwable);
        } catch (Exception eee) {
            // Any failure while formatting yields null instead of propagating, so logging never
            // throws from here.
            return null;
        }
    }

    private boolean isLogDisabled() {
        // The default of 1 keeps logging on when the key is missing. Any other value, such as 0,
        // disables all three report kinds.
        int extra = DownloadGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{29098,207,196,203,200,198,207,245,199,197,196,195,222,197,216}), 1);
        return extra != 1;
    }
}
