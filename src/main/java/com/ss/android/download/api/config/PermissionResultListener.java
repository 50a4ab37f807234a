package com.ss.android.download.api.config;

/** Told how a permission request ended. */
public interface PermissionResultListener {
    void onGranted();

    void onDenied(String permission);
}
