package com.welsavel.ignite.authenticator.logger;

import android.util.Log;

/**
 * The SDK's logger: format and arguments go to INSTANCE.logger, which writes to the Android log
 * unless it is replaced (or set to null, which silences the SDK).
 */
public class Logger {

    public static final Logger INSTANCE = new Logger();
    private static final String TAG = "Ignite";

    public ILogger logger = new ILogger() {
        public void d(String format, Object[] args) {
            Log.d(TAG, format(format, args));
        }

        public void i(String format, Object[] args) {
            Log.i(TAG, format(format, args));
        }

        public void e(String format, Object[] args) {
            Log.e(TAG, format(format, args));
        }

        public void e(String message, Throwable throwable) {
            Log.e(TAG, message, throwable);
        }
    };

    Logger() {
    }

    /** The format with its arguments, or the format and the arguments side by side when they do not fit it. */
    static String format(String format, Object[] args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }

    public static void debug(String format, Object... args) {
        ILogger logger = INSTANCE.logger;
        if (logger != null) {
            logger.d(format, args);
        }
    }

    public static void error(String format, Object... args) {
        ILogger logger = INSTANCE.logger;
        if (logger != null) {
            logger.e(format, args);
        }
    }
}
