package com.ss.android.socialbase.appdownloader.depend;

/** Told when the Wi-Fi receiver is registered or unregistered. */
public interface WifiStateCallback {
    void onReceiverRegistered();

    void onReceiverUnregistered();
}
