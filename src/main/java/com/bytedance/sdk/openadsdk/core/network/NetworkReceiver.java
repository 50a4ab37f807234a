package com.bytedance.sdk.openadsdk.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.sdk.component.utils.NetworkUtils;

/**
 * Watches the device's connectivity while registered and tells its listener the network state:
 * 0 while a network is available, 1 without one.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private final Context context;
    private NetworkListener listener;
    private boolean registered;

    public NetworkReceiver(Context context) {
        this.context = context;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /** The current state: 0 with a network, 1 without. */
    public int getNetworkType() {
        return NetworkUtils.getNetworkType(context) != 0 ? 0 : 1;
    }

    public void registerReceiver() {
        if (!registered) {
            registered = true;
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregisterReceiver() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        NetworkListener l = listener;
        if (l != null) {
            l.onNetworkChanged(getNetworkType());
        }
    }
}
