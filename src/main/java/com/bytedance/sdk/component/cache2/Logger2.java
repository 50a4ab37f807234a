package com.bytedance.sdk.component.cache2;

import android.util.Log;

import com.common.decrypt_string;

/**
 * Lightweight logger utility that wraps {@link android.util.Log} with debug gating.
 * All log calls become no-ops when debug mode is disabled.
 */
public class Logger2 {

    /**
     * Starts false, so nothing is logged and rethrowIfDebug swallows every exception until
     * setDebug(true) is called.
     */
    private static boolean debugEnabled;

    /**
     * Enables or disables debug logging globally.
     * @param enabled {@code true} to enable Android Log output, {@code false} to suppress all logging
     */
    static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Logs an info-level message. No-op if debug is disabled.
     * @param message the message to log
     */
    static void info(String message) {
        if (debugEnabled) {
            Log.i(decrypt_string.decrypt(new int[]{6485, 31, 38, 23, 39, 60, 49, 50, 48, 103}), message);
        }
    }

    /**
     * Logs a warning-level message. No-op if debug is disabled.
     * @param message the message to log
     */
    static void warn(String message) {
        if (debugEnabled) {
            Log.w(decrypt_string.decrypt(new int[]{40325, 207, 246, 199, 247, 236, 225, 226, 224, 183}), message);
        }
    }

    /**
     * Logs a warning-level message along with the throwable and its stack trace.
     * No-op if debug is disabled.
     * @param message the message to log
     * @param t       the throwable to report
     */
    static void warnWithThrowable(String message, Throwable t) {
        if (debugEnabled) {
            String tag = decrypt_string.decrypt(new int[]{20390, 236, 213, 228, 212, 207, 194, 193, 195, 148});
            Log.w(tag, message, t);
            // The stack trace is written again as a separate warning after the three-argument
            // call, so it appears twice in the output.
            Log.w(tag, decrypt_string.decrypt(new int[]{63717, 182, 145, 132, 134, 142, 145, 151, 132, 134, 128, 223, 197}) + Log.getStackTraceString(t));
        }
    }

    /**
     * Logs an error-level message along with the throwable and its stack trace.
     * No-op if debug is disabled.
     * @param message the message to log
     * @param t       the throwable to report
     */
    static void errorWithThrowable(String message, Throwable t) {
        if (debugEnabled) {
            String tag = decrypt_string.decrypt(new int[]{18039, 61, 4, 53, 5, 30, 19, 16, 18, 69});
            Log.e(tag, message, t);
            // As in warnWithThrowable, the trace is also written as a separate error line after
            // the three-argument call.
            Log.e(tag, decrypt_string.decrypt(new int[]{19325, 46, 9, 28, 30, 22, 9, 15, 28, 30, 24, 71, 93}) + Log.getStackTraceString(t));
        }
    }

    /**
     * Rethrows the given exception only when debug mode is enabled.
     * Otherwise the exception is ignored.
     * @param e the unchecked exception to rethrow
     */
    static void rethrowIfDebug(RuntimeException e) {
        // With debug off, the exception is dropped and the caller carries on, so every caller must
        // handle the path where this returns normally.
        if (debugEnabled) {
            throw e;
        }
    }
}
