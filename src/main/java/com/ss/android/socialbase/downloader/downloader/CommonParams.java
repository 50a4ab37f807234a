package com.ss.android.socialbase.downloader.downloader;

/** Identity of the app for monitor reports. */
public interface CommonParams {
    String getDeviceId();

    String getAppId();

    int getVersionCode();
}
