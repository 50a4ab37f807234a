/*
 * Gates Android logging behind a static on/off flag and a numeric level threshold, and each method
 * builds its log tag through TagUtils.buildTag.
 */
package com.bytedance.sdk.component.diagnostics;

import android.util.Log;

import com.bytedance.sdk.component.utils.TagUtils;
import com.common.decrypt_string;

public class Logger2 {
    /**
     * Nothing in this class assigns this flag, and while it is false every log method below
     * returns without logging.
     */
    private static boolean enabled = false;
    /**
     * A call logs only when this value is at most the method's own level (2 verbose, 3 debug, 4
     * info), so at 4 only logInfo gets through.
     */
    private static int logLevel = 4;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logVerbose(String str) {
        // Delegates with a constant default tag.
        logVerbose(decrypt_string.decrypt(new int[]{26271, 209, 250, 235, 211, 240, 248}), str);
    }

    public static void logVerbose(String str, String str2) {
        if (enabled && str2 != null && logLevel <= 2) {
            Log.v(TagUtils.buildTag(str), str2);
        }
    }

    public static void logDebug(String str, String str2) {
        if (enabled && str2 != null && logLevel <= 3) {
            Log.d(TagUtils.buildTag(str), str2);
        }
    }

    public static void logInfo(String str, String str2) {
        if (enabled && str2 != null && logLevel <= 4) {
            Log.i(TagUtils.buildTag(str), str2);
        }
    }
}
