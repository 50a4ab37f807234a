package com.ss.android.download.api.impl;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.ss.android.download.api.config.DownloadDepend;
import com.ss.android.download.api.config.PermissionCallback;

/** The depend used while the host has set none: asks the system for the permissions and reports the answer. */
public class DefaultDownloadDepend implements DownloadDepend {
    private PermissionCallback pending;

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        pending = callback;
        activity.requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        pending = null;
        if (callback == null) {
            return;
        }
        // An interrupted request delivers no results and counts as denied.
        if (grantResults.length == 0) {
            callback.onDenied(null);
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }
}
