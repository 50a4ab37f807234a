package com.ss.android.socialbase.appdownloader.envcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Facts about the app's own build and environment that the ad download layer asks for. */
public class EnvironmentChecker {

    /** True when the app was built debuggable; false without a context. */
    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Reads the device's risk facts once (root, adb, unknown sources) so later checks find them ready. */
    public static boolean check(Context context) {
        return context != null && SystemSafetyChecker.isRiskEnvironment(context);
    }
}
