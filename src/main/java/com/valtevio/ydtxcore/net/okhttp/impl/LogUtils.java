/*
 * Android logging helpers that join their arguments into one message and write it with Log.i or
 * Log.e while the static open flag is set, which it is by default.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

public class LogUtils {

    private static final String TAG = "okhttpLib";
    private static boolean open = true;

    public static void i(Object... str) {

        if (open) {
            String msg = buildStr(str);
            Log.i(decrypt_string.decrypt(new int[]{60572,243,247,244,232,232,236,208,245,254}), msg);

        }

    }

    public static void e(Object... str) {
        if (open) {
            String msg = buildStr(str);

            Log.e(decrypt_string.decrypt(new int[]{39977,70,66,65,93,93,89,101,64,75}), msg);
        }

    }

    public static void printCallStackByThrowable() {
        if (open) {
            Throwable e = new Throwable();
            Log.getStackTraceString(e);
        }

    }

    private static String buildStr(Object... str) {

        StringBuilder builder = new StringBuilder();

        int i = 0;
        for (Object o : str) {

            // append(Object) writes a null item as the text null.
            builder.append(o);

            // The separator goes only between items: i("a", 1) yields "a", separator, "1", and no
            // arguments yield an empty message.
            if (i < str.length - 1) {
                builder.append(decrypt_string.decrypt(new int[]{3816,200,196,200}));
            }

            i++;
        }

        return builder.toString();

    }

}
