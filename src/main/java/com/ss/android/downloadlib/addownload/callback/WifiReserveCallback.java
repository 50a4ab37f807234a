package com.ss.android.downloadlib.addownload.callback;

/** Told whether the user reserved the download until Wi-Fi or cancelled it. */
public interface WifiReserveCallback {
    void onPauseReserve();

    void onCancelReserve();
}
