package com.ralnevan.insight.hook;

import com.ralnevan.insight.InsightCore;

/** Called once the Java crash report is written. */
public final class CrashHooks {
    public static void onJavaCrash() {
        InsightCore.notifyCrash();
    }
}
