package com.uc.crashsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;

/** Facts the crash SDK reports with its logs and stats, and the battery watch. */
final class CrashSdkReporter {
    private static String sectionName;
    private static BroadcastReceiver batteryReceiver;
    static volatile int batteryLevel = -1;

    private CrashSdkReporter() {
    }

    /** Set by the JVM property crashsdk.debug (0 = off, 1-3 raise limits and logging). */
    static long getDebugLevel() {
        return Long.getLong("crashsdk.debug", 0L);
    }

    static String getProcessInfo() {
        return e.h() + '|' + Process.myPid();
    }

    static String getSystemInfo() {
        return Build.MANUFACTURER + '|' + Build.MODEL + '|' + Build.VERSION.SDK_INT + "|battery=" + batteryLevel;
    }

    /** Stats are counted per app version and build. */
    static synchronized String getSectionName() {
        if (sectionName == null) {
            sectionName = CrashConfig.getVersion() + '_' + CrashConfig.getBuildId();
        }
        return sectionName;
    }

    static synchronized void onConfigChanged() {
        sectionName = null;
    }

    static void onRegionChanged() {
        onConfigChanged();
    }

    static boolean isNativeOptionEnabled() {
        return CrashConfig.isEnableCrpStat();
    }

    static void updateState() {
        CrashSdkConstants.prepareRuntimeInfo();
    }

    static void startStatReport() {
        com.uc.crashsdk.a.f.a(1, () -> CrashStateFiles.periodicCheck(false));
    }

    /** Watches the battery level while the app is in front and battery watching is on. */
    static synchronized void updateBatteryMonitor(boolean background) {
        Context context = com.uc.crashsdk.a.g.a();
        boolean watch = CrashConfig.isMonitorBattery() && !background;
        if (watch && batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                }
            };
            context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else if (!watch && batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }
}
