package com.ss.android.socialbase.appdownloader.depend;

/** Answer of a permission request. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
