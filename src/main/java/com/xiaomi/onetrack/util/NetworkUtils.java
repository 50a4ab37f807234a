package com.xiaomi.onetrack.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the advertising id that the system publishes in its settings, used when the remote config
 * switches the id lookup to the system (SwitchUtil.isEnabled).
 */
public class NetworkUtils {
    static final String OAID_SETTING = "oaid";

    public static String getOaid(Context context) {
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), OAID_SETTING);
            return oaid == null ? "" : oaid;
        } catch (Exception e) {
            Logger2.error("NetworkUtils", "getOaid failed: " + e);
            return "";
        }
    }
}
