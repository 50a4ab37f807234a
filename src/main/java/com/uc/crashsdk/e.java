package com.uc.crashsdk;

import android.app.Application;

/** Obfuscated class b.java calls for the process name and its lifecycle steps. */
final class e {
    /** Set while a crash is being handled; the handler belongs to the native library. */
    static volatile boolean crashing;

    private e() {
    }

    static String h() {
        String name = Application.getProcessName();
        return name != null ? name : com.uc.crashsdk.a.g.a().getPackageName();
    }

    /** Lifecycle changes are ignored until CrashConfig.init has run. */
    static boolean u() {
        return !CrashConfig.isEnabled();
    }

    static boolean F() {
        return crashing;
    }

    /** The first time the app comes to the front, the startup counts are taken 3 s later. */
    static void B() {
        CrashStateFiles.scheduleTimeout();
    }

    /** A new session in the main process. */
    static void C() {
        CrashSdkConstants.prepareSessionInfo();
    }

    static void c(boolean foreground) {
        CrashSdkReporter.updateBatteryMonitor(!foreground);
    }
}
