package com.ss.android.socialbase.appdownloader;

import android.os.Build;

/** Whether a background app may open a settings page: not since Android 10's background start limits. */
public final class JumpRestriction {
    private JumpRestriction() {
    }

    public static boolean isRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
