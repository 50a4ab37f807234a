package com.ralnevan.insight.nativecrash;

/** Whether native crash and ANR tracing is available. */
public final class NativeCrashState {
    public static boolean isEnabled() {
        return NativeImpl.isInited() && NativeImpl.isAnrEnabled();
    }
}
