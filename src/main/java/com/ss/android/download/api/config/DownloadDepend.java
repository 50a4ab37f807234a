package com.ss.android.download.api.config;

import android.app.Activity;

/** The host's permission requests for the layer's invisible activity. */
public interface DownloadDepend {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
