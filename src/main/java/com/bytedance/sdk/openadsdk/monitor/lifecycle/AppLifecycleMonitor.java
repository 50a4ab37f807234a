package com.bytedance.sdk.openadsdk.monitor.lifecycle;

import android.os.SystemClock;

/** Whether the app is in the foreground, as the activity tracker tells it, and since when. */
public final class AppLifecycleMonitor {
    private static volatile boolean foreground;
    private static volatile long changedAt;

    private AppLifecycleMonitor() {
    }

    public static void onNewActivityStarted() {
        foreground = true;
        changedAt = SystemClock.elapsedRealtime();
    }

    public static void onAppBackground() {
        foreground = false;
        changedAt = SystemClock.elapsedRealtime();
    }
}
