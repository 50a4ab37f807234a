package com.ralnevan.insight;

import com.ralnevan.insight.nativecrash.NativeImpl;

/** Process-wide crash and upload state. */
public final class Npth {
    /** True once a Java crash or an ANR was handled in this process. */
    public static boolean hasCrash() {
        return InsightCore.hasCrashed();
    }

    /** True when a native crash had happened before the Java crash now handled. */
    public static boolean hasCrashWhenJavaCrash() {
        return NativeImpl.hasNativeCrash();
    }

    public static boolean isStopUpload() {
        return InsightCore.getConfig().isStopUpload();
    }
}
