package com.safedk.android.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device, and network log lines.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Type name of the connected network, "none" without one, "unknown" without an application. */
    public static String getNetworkState() {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    public static void log(String tag, String message) {
        Logger.d(tag, message);
    }
}
