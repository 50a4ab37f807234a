package com.ss.android.downloadlib.jump;

import android.util.Log;

/** The download task's debug log; the optional object is appended when present. */
public class AdLog {
    public static void log(String tag, String msg, Object extra) {
        Log.d(tag, extra == null ? String.valueOf(msg) : msg + ' ' + extra);
    }

    public static void log(String tag, String msg) {
        log(tag, msg, null);
    }
}
