package com.bytedance.sdk.openadsdk.core.abi;

import android.os.Build;

/** API level checks of the ABI detection. */
final class DeviceCompat {
    private DeviceCompat() {
    }

    static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
