package com.bytedance.sdk.openadsdk.device.state;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The power state the device signals carry: whether a charger is present and the battery level in
 * percent. It is told of changes by the SDK's receiver and re-reads the system's last battery
 * broadcast when asked to refresh.
 */
public final class SystemStateMonitor {
    private static volatile boolean pluggedIn;
    private static volatile float levelPercent = -1;

    private SystemStateMonitor() {
    }

    public static void onRingerChanged(boolean present) {
        pluggedIn = present;
    }

    public static void refreshRingerMode(Context context) {
        Intent battery = lastBatteryBroadcast(context);
        if (battery != null) {
            pluggedIn = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
    }

    public static void refreshBrightness(Context context) {
        Intent battery = lastBatteryBroadcast(context);
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                levelPercent = level * 100f / scale;
            }
        }
    }

    private static Intent lastBatteryBroadcast(Context context) {
        try {
            return context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable t) {
            return null;
        }
    }
}
