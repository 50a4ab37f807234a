package com.bytedance.sdk.openadsdk.core.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/** Answers whether the host app holds a runtime permission. */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        try {
            return context != null && permission != null
                    && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }
}
