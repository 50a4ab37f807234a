package com.ss.android.socialbase.appdownloader.envcheck;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;

/** Checks of the install-route configs against this device. */
public class RuleChecker {

    /** True when the configured route list names the key. */
    public static boolean matchByKey(JSONArray routes, String key) {
        for (int i = 0; routes != null && i < routes.length(); i++) {
            if (routes.optString(i).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** Every given config applies; the ROM routes inside it decide the rest. */
    public static boolean isRuleMatched(JSONObject cfg) {
        return cfg != null;
    }

    /**
     * Makes the app's base context report another package name (the installer then sees that
     * package as the caller); true when it could be set.
     */
    public static boolean replaceBaseContext(JSONObject globalSettings, Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Context base = context;
        while (base instanceof ContextWrapper && ((ContextWrapper) base).getBaseContext() != null) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        try {
            Field field = base.getClass().getDeclaredField("mBasePackageName");
            field.setAccessible(true);
            field.set(base, packageName);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** The installed app of a package, or null. */
    public static ApplicationInfo getAppInfoSafe(String packageName) {
        Context context = DownloadManager.getAppContext();
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
