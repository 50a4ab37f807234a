package com.uc.crashsdk;

import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;

/**
 * Process state of the crash SDK as CrashConfig and CrashStateFiles see it; the state itself and
 * its files are kept by b.
 */
public final class CrashSdkState {
    /** True once the native library is loaded and set up. */
    public static volatile boolean nativeReady;
    /** True when the native log variants go through the bridge. */
    public static volatile boolean nativeLogEnabled;

    private CrashSdkState() {
    }

    /** An isolated process has no files of its own, so folders are not made there. */
    static boolean isSetupDeferred() {
        return b.L();
    }

    static boolean isUnavailable() {
        return b.L();
    }

    static void ensureDataDir() {
        b.x();
    }

    static void ensureCrashDir() {
        b.y();
    }

    static void prepare() {
        b.x();
    }

    static String encodeProcessName() {
        return b.a();
    }

    static boolean isForegroundReady() {
        return b.H();
    }

    static boolean isBackgroundRunning() {
        return !b.B();
    }

    static boolean isForegroundProcess() {
        return b.F();
    }

    static void applyFlags() {
        b.K();
    }

    static void applySystemInfo() {
        b.D();
    }

    static boolean isReady() {
        return b.z();
    }

    static boolean isPrimaryFlagSet() {
        return b.s();
    }

    static boolean isSecondaryFlagSet() {
        return b.t();
    }

    static boolean isExtraFlagSet() {
        return b.r();
    }

    static String getStatsFilePath() {
        return b.c();
    }

    static File[] getStatsFiles() {
        return b.d();
    }

    /** The report file a stats file's counts are merged into. */
    static String getStatsFilePathFor(String statsFilePath) {
        return b.a(statsFilePath);
    }

    static String getReportFilePath() {
        return b.e();
    }

    static File[] getReportFiles() {
        return b.f();
    }

    /** Runs the task on the worker thread under lock's monitor and a lock on the file at path. */
    static boolean queueTask(Object lock, String path, TaskRunnable task) {
        return com.uc.crashsdk.a.f.a(1, () -> b.a(lock, path, task));
    }

    /** Prepares the relaunch intent (when the restart interval is not negative). */
    static void scheduleRestart() {
        b.M();
    }

    /** Reads the activities' state on the main thread. */
    static void scheduleTask100() {
        b.C();
    }
}
