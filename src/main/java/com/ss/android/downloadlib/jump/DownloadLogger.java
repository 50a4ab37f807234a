package com.ss.android.downloadlib.jump;

import android.util.Log;

/** The jump and click code's log: each line names the class tag, the step and a message. */
public class DownloadLogger {
    private static final DownloadLogger INSTANCE = new DownloadLogger();

    public static DownloadLogger getInstance() {
        return INSTANCE;
    }

    public void logDebug(String tag, String step, String msg) {
        Log.d(tag, step + ' ' + msg);
    }

    public void logError(String tag, String step, String msg) {
        Log.e(tag, step + ' ' + msg);
    }
}
