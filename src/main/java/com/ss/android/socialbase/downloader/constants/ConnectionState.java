package com.ss.android.socialbase.downloader.constants;

/** Network connection state. */
public enum ConnectionState {
    CONNECTED, DISCONNECTED
}
