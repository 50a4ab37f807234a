package com.ralnevan.insight;

/** Told about a Java, launch or ANR crash with its stack text. */
public interface ICrashCallback {
    void onCrash(CrashType type, String stack, Thread thread);
}
