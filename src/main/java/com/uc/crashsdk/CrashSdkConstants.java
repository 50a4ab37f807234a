package com.uc.crashsdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.UUID;

/** Launch, process, runtime and session facts of this run, and the installed version. */
final class CrashSdkConstants {
    static String extraInfo;
    static long launchFlags;
    static String processInfo;
    static String runtimeInfo;
    static String sessionId;

    private CrashSdkConstants() {
    }

    private static PackageInfo packageInfo() {
        Context context = com.uc.crashsdk.a.g.a();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    static String getDefaultVersion() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    static long getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0L : info.getLongVersionCode();
    }

    /** How the last run ended, as b.I() reads it from the marker files. */
    static void prepareLaunchInfo() {
        launchFlags = b.I();
    }

    static void prepareProcessInfo() {
        processInfo = CrashSdkReporter.getProcessInfo();
    }

    static void prepareRuntimeInfo() {
        Runtime runtime = Runtime.getRuntime();
        runtimeInfo = "heap=" + (runtime.totalMemory() - runtime.freeMemory()) + '/' + runtime.maxMemory()
                + " threads=" + Thread.activeCount();
    }

    /** Each call starts a new session. */
    static void prepareSessionInfo() {
        sessionId = UUID.randomUUID().toString();
    }

    /** Refreshes the runtime facts every info-update interval (seconds) while it is positive. */
    static void scheduleInfoUpdate(boolean now) {
        int interval = CrashConfig.getInfoUpdateInterval();
        if (now) {
            prepareRuntimeInfo();
        }
        if (interval > 0) {
            com.uc.crashsdk.a.f.a(1, () -> scheduleInfoUpdate(true), interval * 1000L);
        }
    }
}
