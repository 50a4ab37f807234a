package com.xiaomi.onetrack.util;

import android.provider.Settings;

import com.xiaomi.onetrack.app.AppContext;

public class DeviceUtil {
    /** The device's Android id, or "" when it cannot be read. */
    public static String getDeviceId() {
        try {
            String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            Logger2.error("DeviceUtil", "getDeviceId failed: " + e);
            return "";
        }
    }
}
