package com.ralnevan.insight;

/** Told about an out-of-memory crash before the report is written. */
public interface IOOMCallback {
    void onCrash(CrashType type, Throwable throwable, Thread thread, long time);
}
