/*
 * Static gate in front of android.util.Log: nothing is written until enable() is called, which
 * also drops the threshold from INFO to DEBUG. Each method checks the enabled flag, skips null
 * messages, then compares the shared level with the call's severity. Single-argument variants
 * supply a default tag from decrypt_string, and varargs variants join their arguments with
 * joinArgs before logging.
 */
package com.bykv.vk.openvk.component.video.api.util;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class Logger2 {
    /**
     * Process-wide state shared by all callers; setLevel alone does not turn logging on.
     */
    private static boolean enabled = false;
    private static int level = Log.INFO;
    private static String tagPrefix = "";

    public Logger2() {
    }

    public static void setLevel(int lvl) {
        level = lvl;
    }

    public static void enable() {
        enabled = true;
        setLevel(Log.DEBUG);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String msg) {
        if (!enabled) return;
        debug(decrypt_string.decrypt(new int[]{}), msg);
    }

    public static void debug(String tag, String msg) {
        if (!enabled) return;
        if (msg == null) return;
        // Log's constants rise with severity (VERBOSE 2 up to ERROR 6), so a message passes when
        // level is at or below its severity. At the default INFO (4) this debug call is dropped;
        // after enable() sets DEBUG (3) it is written.
        if (level <= Log.DEBUG) {
            Log.d(resolveTag(tag), msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (!enabled) return;
        // A throwable without a message, or a message without a throwable, is still logged; only
        // both null is skipped.
        if (msg == null && tr == null) return;
        if (level <= Log.DEBUG) {
            Log.d(resolveTag(tag), msg, tr);
        }
    }

    public static void verbose(String tag, Object... msg) {
        if (!enabled) return;
        if (msg == null) return;
        // Verbose output is gated at DEBUG, so it appears once enable() has run.
        if (level <= Log.DEBUG) {
            Log.v(resolveTag(tag), joinArgs(msg));
        }
    }

    public static void info(String msg) {
        if (!enabled) return;
        info(decrypt_string.decrypt(new int[]{}), msg);
    }

    public static void info(String tag, String msg) {
        if (!enabled) return;
        if (msg == null) return;
        if (level <= Log.INFO) {
            Log.i(resolveTag(tag), msg);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (!enabled) return;
        if (msg == null && tr == null) return;
        if (level <= Log.INFO) {
            Log.i(resolveTag(tag), msg, tr);
        }
    }

    /**
     * Chosen over info(String, String) only when the arguments aren't a single String; it passes
     * the INFO threshold but writes through Log.v.
     */
    public static void info(String tag, Object... msg) {
        if (!enabled) return;
        if (msg == null) return;
        if (level <= Log.INFO) {
            Log.v(resolveTag(tag), joinArgs(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (!enabled) return;
        if (msg == null) return;
        if (level <= Log.WARN) {
            Log.w(resolveTag(tag), msg);
        }
    }

    public static void error(String msg) {
        if (!enabled) return;
        error(decrypt_string.decrypt(new int[]{}), msg);
    }

    public static void error(String tag, String msg) {
        if (!enabled) return;
        if (msg == null) return;
        if (level <= Log.ERROR) {
            Log.e(resolveTag(tag), msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (!enabled) return;
        if (msg == null && tr == null) return;
        if (level <= Log.ERROR) {
            Log.e(resolveTag(tag), msg, tr);
        }
    }

    private static String joinArgs(Object... objs) {
        // With no arguments it returns a decrypt_string value. Otherwise each argument's text, or
        // a decrypted placeholder for null, is followed by another decrypted string, including
        // after the last argument.
        if (objs == null || objs.length == 0) return decrypt_string.decrypt(new int[]{});
        StringBuilder builder = new StringBuilder();
        for (Object obj : objs) {
            if (obj != null) {
                builder.append(obj.toString());
            } else {
                builder.append(decrypt_string.decrypt(new int[]{}));
            }
            builder.append(decrypt_string.decrypt(new int[]{}));
        }
        return builder.toString();
    }

    private static String resolveTag(String tag) {
        // tagPrefix is never reassigned in this class, so with its empty default the caller's tag
        // is used as is.
        if (TextUtils.isEmpty(tagPrefix)) return tag;
        return joinArgs(new Object[]{});
    }
}
