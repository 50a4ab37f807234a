package com.ralnevan.insight.crash2;

/** Writes the report of a Java crash into the crash directory named by dirName. */
public interface CrashCallback {
    void onCrash(long time, Thread thread, Throwable throwable, String dirName, String digest, boolean ignored);
}
