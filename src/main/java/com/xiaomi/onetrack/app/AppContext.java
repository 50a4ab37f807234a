package com.xiaomi.onetrack.app;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The application context the tracker works in, handed over once by the host app (init).
 */
public class AppContext {
    private static volatile Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The host app's version name, or "" when unknown. */
    public static String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
