package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Tells listeners when the device's network changes, with the new type code (NetworkUtils). */
public class NetworkObserver {
    public interface Listener {
        void onNetworkChanged(Context context, Intent intent, boolean isConnected, int networkType);
    }

    /** Registers the listener for connectivity broadcasts on the app context. */
    public static void register(final Listener listener, Context context) {
        if (listener == null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = NetworkUtils.getNetworkType(c);
                listener.onNetworkChanged(c, intent, type != 0, type);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
