package com.bytedance.sdk.openadsdk.core.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public class NetworkMonitor {

    private static volatile NetworkMonitor instance;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private Network activeNetwork;
    private boolean networkLost;

    public interface OnNetworkReadyListener {
        void onNetworkReady(Network network);
    }

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    private NetworkMonitor(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    decrypt_string.decrypt(new int[]{2758,165,169,168,168,163,165,178,175,176,175,178,191})
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // calls a hidden ConnectivityManager method by reflection, false when that fails
    private static boolean readHiddenFlag(ConnectivityManager cm) {
        try {
            Method m = ConnectivityManager.class.getDeclaredMethod(
                    decrypt_string.decrypt(new int[]{32229,130,128,145,168,138,135,140,137,128,161,132,145,132,160,139,132,135,137,128,129})
            );
            m.setAccessible(true);
            return (Boolean) m.invoke(cm);
        } catch (Exception e) {
            return false;
        }
    }

    public int getNetworkType() {
        try {
            NetworkInfo ni = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            if (ni == null || !ni.isAvailable()) return 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network net = connectivityManager.getActiveNetwork();
                if (net != null) {
                    NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(net);
                    if (nc != null) {
                        boolean vpn = nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        boolean radio = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        boolean wifi = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        if (vpn) return 4;
                        if (readHiddenFlag(connectivityManager) && wifi) return 3;
                        if (wifi) return 1;
                        if (radio) return 2;
                        return 5;
                    }
                }
            } else {
                int type = ni.getType();
                if (type == ConnectivityManager.TYPE_WIFI) return readHiddenFlag(connectivityManager) ? 3 : 1;
                if (type == ConnectivityManager.TYPE_MOBILE) return 2;
                return 5;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public void requestActiveNetwork(OnNetworkReadyListener listener) {
        if (connectivityManager == null) {
            listener.onNetworkReady(null);
            return;
        }
        if (activeNetwork != null && !networkLost) {
            NetworkInfo ni = connectivityManager.getNetworkInfo(activeNetwork);
            if (ni != null && ni.isAvailable()) {
                listener.onNetworkReady(activeNetwork);
                return;
            }
        }

        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                networkCallback = null;
            }
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                try {
                    activeNetwork = network;
                    listener.onNetworkReady(network);
                    networkLost = false;
                } catch (Exception e) {
                    activeNetwork = null;
                    listener.onNetworkReady(null);
                }
            }

            @Override
            public void onLost(Network network) {
                networkLost = true;
            }
        };
        try {
            connectivityManager.requestNetwork(builder.build(), networkCallback);
        } catch (Exception e) {
            listener.onNetworkReady(null);
        }
    }

    public synchronized void unregisterCallback() {
        if (connectivityManager == null) return;
        try {
            if (networkCallback == null) return;
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            activeNetwork = null;
        } catch (Exception e) {
        }
    }
}
