package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The state of the device's network. */
public class NetworkUtils {
    /** True when the active network goes over Wi-Fi. */
    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** The active network's type code: 0 none, 1 unknown, 2 2G, 3 3G, 4 Wi-Fi, 5 4G. */
    public static int getNetworkType(Context context) {
        return com.bytedance.sdk.component.diagnostics.NetworkUtils.getNetworkType3(context);
    }
}
