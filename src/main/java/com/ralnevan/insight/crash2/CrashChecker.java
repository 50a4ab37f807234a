package com.ralnevan.insight.crash2;

/** Checks a crash before it is reported; flag 1 marks the crash as ignored. */
public interface CrashChecker {
    int flags();
}
