package com.ralnevan.insight;

import org.json.JSONArray;

/** A crash callback that also gets the custom data collected for the crash. */
public interface ExtendedCrashCallback extends ICrashCallback, IOOMCallback {
    void onCrashWithData(CrashType type, Throwable throwable, Thread thread, long time, JSONArray data);

    void onCrashWithData(CrashType type, String stack, Thread thread, JSONArray data);

    void onCrash(CrashType type, String stack, Thread thread, JSONArray data);
}
