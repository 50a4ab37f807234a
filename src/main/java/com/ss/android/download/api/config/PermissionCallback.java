package com.ss.android.download.api.config;

/** Told how a permission request through the host ended. */
public interface PermissionCallback {
    void onGranted();

    void onDenied(String msg);
}
