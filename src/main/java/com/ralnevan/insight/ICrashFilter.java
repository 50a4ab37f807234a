package com.ralnevan.insight;

/** Decides whether a Java crash is reported to the crash callbacks. */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
