package com.xiaomi.onetrack.util;

import android.os.Build;

import com.xiaomi.onetrack.config.ConfigProvider;
import com.xiaomi.onetrack.network.NetworkUtil;

import java.util.Locale;

/**
 * Feature switches from the remote config (ConfigProvider.updateConfig), and the device facts the
 * config request sends. A switch named by a feature is off when the config sets it to true.
 */
public class SwitchUtil {
    /** Switch that takes the advertising id from the system settings (NetworkUtils.getOaid). */
    static final String OAID_FROM_SETTINGS = "oaid_settings";

    public static boolean isDisabled(String name) {
        return ConfigProvider.getInstance().getSwitches().optBoolean(name, false);
    }

    /** A network fetch is skipped while its switch is off or there is no network. */
    public static boolean shouldSkip(String name) {
        return isDisabled(name) || !NetworkUtil.isNetworkAvailable();
    }

    public static boolean isEnabled() {
        return ConfigProvider.getInstance().getSwitches().optBoolean(OAID_FROM_SETTINGS, false);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Devices outside the home region report to the international service. */
    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(getRegion());
    }
}
