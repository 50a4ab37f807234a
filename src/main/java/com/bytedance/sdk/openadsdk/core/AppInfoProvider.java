package com.bytedance.sdk.openadsdk.core;

import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Brand and model as the app sees them (Build) and as the device's vendor partition states them
 * (system properties), and the device id. Minimal: only the members the device-key resolver and
 * the network config call.
 */
public class AppInfoProvider {
    private static volatile Method propertyGetter;

    public static String getAppBrand() {
        return Build.BRAND;
    }

    public static String getAppModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return readProperty("ro.product.vendor.brand");
    }

    public static String getDeviceModel() {
        return readProperty("ro.product.vendor.model");
    }

    /** The device id the network component reports: the Android id of this device and user. */
    public static String getAppInfo() {
        try {
            return Settings.Secure.getString(SdkContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** The device id crash reports carry (hashed): the same Android id as getAppInfo. */
    public static String getDeviceIdentifier() {
        return getAppInfo();
    }

    /** Whether the device's own properties can be read here. */
    public static boolean isEnabled() {
        return getter() != null;
    }

    private static Method getter() {
        if (propertyGetter == null) {
            try {
                propertyGetter = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            } catch (Throwable ignored) {
                return null;
            }
        }
        return propertyGetter;
    }

    private static String readProperty(String name) {
        Method m = getter();
        try {
            return m == null ? null : (String) m.invoke(null, name);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
