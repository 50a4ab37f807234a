/*
 * Stand-in for the log of an ad network's SDK (not part of this source): writes to the Android log.
 */
package com.fyb00er.inneractive.sdk.util;

import android.util.Log;

public final class IAlog {
    private IAlog() {
    }

    public static void f(String format, Object... args) {
        Log.w("IAlog", format + " " + java.util.Arrays.toString(args));
    }
}
