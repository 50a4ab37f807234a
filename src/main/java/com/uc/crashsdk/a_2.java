package com.uc.crashsdk;

/**
 * Obfuscated class b.java calls as a_2 (its own name would clash with the package
 * com.uc.crashsdk.a): the main process name and the check run when the app comes to the front.
 */
final class a_2 {
    /** The main process is named after the package. */
    static String a_5 = com.uc.crashsdk.a.g.a() == null ? null : com.uc.crashsdk.a.g.a().getPackageName();

    private a_2() {
    }

    static void a(boolean urgent) {
        com.uc.crashsdk.a.f.a(1, () -> CrashStateFiles.periodicCheck(urgent));
    }
}
