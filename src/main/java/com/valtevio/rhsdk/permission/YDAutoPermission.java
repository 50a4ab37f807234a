package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.valtevio.rhsdk.YDLogger;

/**
 * Permission mode of the SDK. In direct mode the SDK asks for its permissions itself and reads the
 * answers here; by default the game asks, and the answers only go to the activity callbacks.
 */
public class YDAutoPermission {
    private static final YDAutoPermission instance = new YDAutoPermission();
    private boolean directPermission = false;

    public static YDAutoPermission getInstance() {
        return instance;
    }

    public boolean isDirectPermission() {
        return directPermission;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            YDLogger.getInstance().i("permission " + permissions[i] + (grantResults[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
        }
    }
}
