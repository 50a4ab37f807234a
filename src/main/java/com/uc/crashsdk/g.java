package com.uc.crashsdk;

/** Obfuscated names b.java uses for CrashConfig's settings. */
final class g {
    private g() {
    }

    static String X() {
        return CrashConfig.getTagFilesPath();
    }

    static String Y() {
        return CrashConfig.getCrashLogsPath();
    }

    static int h() {
        return CrashConfig.getCrashRestartInterval();
    }

    static boolean M() {
        return CrashConfig.isAutoDetectLifeCycle();
    }

    static boolean P() {
        return CrashConfig.isDebug();
    }
}
