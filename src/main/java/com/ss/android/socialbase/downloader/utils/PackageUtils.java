package com.ss.android.socialbase.downloader.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Package queries. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The package is installed and has the named service. */
    public static boolean hasComponent(Context context, String packageName, String className) {
        if (context == null || packageName == null || className == null) {
            return false;
        }
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(packageName, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
