package com.bytedance.sdk.openadsdk.core.network;

/** Hears the device's network state from a NetworkReceiver: 0 while a network is available. */
public interface NetworkListener {
    void onNetworkChanged(int status);
}
