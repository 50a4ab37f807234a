package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * Device-id lookups bind to services and wait for them, which must never happen on the main
 * thread.
 */
public class CallCheck {
    public static boolean isBlocked() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
