/*
 * Thin wrapper over android.util.Log that writes every message under the shared TAG and logs
 * nothing while enable is false. The level methods map to priorities 0 to 3, which logger turns
 * into the matching Log call, running String.format only when parameters are supplied. The Class
 * overloads combine the class's simple name with fmt through a decoded format string. The
 * Throwable overloads skip formatting entirely. Each method returns true only when it logged
 * something.
 */
package com.valtevio.ydtxcore.util;

import com.common.decrypt_string;

import java.util.Locale;

public final class LogUtil {
    public static String TAG = "MiniCore";
    /**
     * Global mutable switch checked on every call; setting it to false makes each method return
     * false without logging.
     */
    public static boolean enable = true;

    public static boolean info(String fmt, final Object... params) {
        return logger(0, fmt, params);
    }

    /**
     * The combined string becomes the new format, so % sequences inside fmt are still expanded
     * with params.
     */
    public static boolean info(final Class<?> targetClazz, String fmt, final Object... params) {
        final String className = targetClazz.getSimpleName();
        return logger(0, String.format(Locale.US, decrypt_string.decrypt(new int[]{19153, 138, 244, 162, 140, 241, 244, 162}), className, fmt), params);
    }

    public static boolean debug(String fmt, final Object... params) {
        return logger(1, fmt, params);
    }

    public static boolean debug(final Class<?> targetClazz, String fmt, final Object... params) {
        final String className = targetClazz.getSimpleName();
        return logger(1, String.format(Locale.US, decrypt_string.decrypt(new int[]{63794, 105, 23, 65, 111, 18, 23, 65}), className, fmt), params);
    }

    public static boolean warn(String fmt, final Object... params) {
        return logger(2, fmt, params);
    }

    public static boolean warn(final Throwable e) {
        if (!enable) {
            return false;
        }
        android.util.Log.w(TAG, e);
        return true;
    }

    public static boolean error(String fmt, final Object... params) {
        return logger(3, fmt, params);
    }

    public static boolean error(final String msg, final Throwable e) {
        if (!enable) {
            return false;
        }
        android.util.Log.e(TAG, msg, e);
        return true;
    }


    private static boolean logger(final int priority, String fmt, final Object... params) {
        if (!enable) {
            return false;
        }

        // A null fmt is replaced by a decoded placeholder and params are ignored; with no params,
        // fmt is logged verbatim, so a literal % in it causes no formatting error.
        if (fmt == null) {
            fmt = decrypt_string.decrypt(new int[]{42675, 221, 198, 223, 223});
        } else if (params != null && params.length != 0) {
            fmt = String.format(Locale.US, fmt, params);
        }
        switch (priority) {
            case 0:
                android.util.Log.i(TAG, fmt);
                break;
            case 1:
                android.util.Log.d(TAG, fmt);
                break;
            case 2:
                android.util.Log.w(TAG, fmt);
                break;
            case 3:
                android.util.Log.e(TAG, fmt);
                break;
            // Any priority other than 0 to 3 logs nothing and returns false.
            default:
                return false;
        }

        return true;
    }
}
