/*
 * Writes log messages to Android logcat for a named module, but only when that module's cached
 * AdLogger has a network policy with logging switched on. Every public overload funnels into log,
 * passing either the AdLogger's logger name or a module string, plus a fixed priority. log looks
 * up the module's AdLogger through CacheFactory twice: once to check whether logging is on, once
 * to read the tag prefix. It then builds the tag and picks the matching android.util.Log call.
 */
package com.bytedance.sdk.component.av.log;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.eventlog.api.AdLogger;
import com.bytedance.sdk.component.eventlog.api.NetworkPolicy;
import com.bytedance.sdk.component.eventlog.core.CacheFactory;
import com.common.decrypt_string;

public class Logger2 {

    /**
     * Returns false when the module name is empty, has no cached AdLogger, or has no network
     * policy, so output stays off unless it is configured.
     */
    private static boolean isEnabled(String module) {
        AdLogger config = getConfig(module);
        if (config == null) return false;

        NetworkPolicy networkPolicy = config.getNetworkPolicy();
        if (networkPolicy == null) return false;

        return networkPolicy.isLogEnabled();
    }

    /**
     * Follows the same lookup chain as isEnabled; a null at any step makes log fall back to its
     * built-in default prefix.
     */
    private static String fetchKey(String module) {
        AdLogger config = getConfig(module);
        if (config == null) return null;

        NetworkPolicy networkPolicy = config.getNetworkPolicy();
        if (networkPolicy == null) return null;

        return networkPolicy.getLogTag();
    }

    /**
     * Null or empty module names stop here, before CacheFactory is asked.
     */
    private static AdLogger getConfig(String module) {
        if (TextUtils.isEmpty(module)) return null;

        return CacheFactory.getLogger(module);
    }

    /**
     * In the AdLogger overloads a null config drops the message silently. Only the config's logger
     * name is used: the AdLogger cached under that name is what decides whether output happens.
     */
    public static void logDebug(String msg, AdLogger config) {
        if (config == null) return;
        log(null, msg, config.getLoggerName(), 3);
    }

    public static void logInfo(String msg, AdLogger config) {
        if (config == null) return;
        log(null, msg, config.getLoggerName(), 4);
    }

    public static void logWarn(String msg, AdLogger config) {
        if (config == null) return;
        log(null, msg, config.getLoggerName(), 5);
    }

    public static void logError(String msg, AdLogger config) {
        if (config == null) return;
        log(null, msg, config.getLoggerName(), 6);
    }

    /**
     * Level 100 bypasses the enabled check in log and is written at error priority, so these
     * messages appear even when the module's policy has logging off.
     */
    public static void logAlways(String msg, AdLogger config) {
        if (config == null) return;
        log(null, msg, config.getLoggerName(), 100);
    }

    public static void logDebug(String sub, String msg, AdLogger config) {
        if (config == null) return;
        log(sub, msg, config.getLoggerName(), 3);
    }

    public static void logInfo(String sub, String msg, AdLogger config) {
        if (config == null) return;
        log(sub, msg, config.getLoggerName(), 4);
    }

    public static void logWarn(String sub, String msg, AdLogger config) {
        if (config == null) return;
        log(sub, msg, config.getLoggerName(), 5);
    }

    public static void logError(String sub, String msg, AdLogger config) {
        if (config == null) return;
        log(sub, msg, config.getLoggerName(), 6);
    }

    /**
     * The module name is passed straight through; an empty name makes isEnabled false, so nothing
     * is written.
     */
    public static void logDebug(String msg, String module) {
        log(null, msg, module, 3);
    }

    public static void logInfo(String msg, String module) {
        log(null, msg, module, 4);
    }

    public static void logInfo(String sub, String msg, String module) {
        log(sub, msg, module, 4);
    }

    /**
     * Levels 2 to 6 follow the android.util.Log priorities, from verbose to error, and 100 means
     * forced output; any other level passes the checks but writes nothing. The body is wrapped so
     * that lookup or logging failures are printed instead of reaching callers.
     */
    private static void log(String sub, String msg, String module, int level) {
        try {
            // Example: level 3 with logging disabled returns here, while level 100 carries on
            // regardless.
            if (!isEnabled(module) && level != 100) return;

            String key = fetchKey(module);
            if (key == null) key = decrypt_string.decrypt(new int[]{
                    62287
            });

            // The tag is the prefix plus a fixed suffix, followed directly by sub with no
            // separator when sub is non-empty.
            String tag = key + decrypt_string.decrypt(new int[]{
                    12461, 193, 194, 202
            });

            if (!TextUtils.isEmpty(sub)) {
                tag = tag + sub;
            }

            switch (level) {
                case 2:
                    Log.v(tag, msg);
                    break;
                case 3:
                    Log.d(tag, msg);
                    break;
                case 4:
                    Log.i(tag, msg);
                    break;
                case 5:
                    Log.w(tag, msg);
                    break;
                // Forced messages share the error branch.
                case 6:
                case 100:
                    Log.e(tag, msg);
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
