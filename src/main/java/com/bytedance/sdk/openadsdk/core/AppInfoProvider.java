package com.bytedance.sdk.openadsdk.core;

import android.os.Build;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.core.client.ClientInfo;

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

    /** A system property of the device, or null when it can't be read. */
    public static String readProperty(String name) {
        Method m = getter();
        try {
            return m == null ? null : (String) m.invoke(null, name);
        } catch (Throwable ignored) {
            return null;
        }
    }

    // The device identifiers DeviceInfoBuilder sends. The *From forms read the snapshot of one
    // ClientInfo; the others read the device now. A true encode flag sends the value in Base64.

    private static String encode(String value, boolean base64) {
        if (value == null || !base64) {
            return value;
        }
        return android.util.Base64.encodeToString(value.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP);
    }

    /** The build id. */
    public static String getExtraConfig(boolean base64) {
        return encode(Build.ID, base64);
    }

    public static String getExtraConfigFrom(ClientInfo info) {
        return info == null ? null : info.getBuildId();
    }

    /** The device's serial as Build reports it to apps ("unknown" on recent systems). */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /** The advertising id, when the id may be sent; null on this host. */
    public static String getGaid(boolean encodeId, boolean encodeDeviceId) {
        return encode(new ClientInfo().getAdvertisingId(), encodeId);
    }

    public static String getGaidFrom(ClientInfo info) {
        return info == null ? null : info.getAdvertisingId();
    }

    /** The device name. */
    public static String getDeviceTag(boolean encodeId, boolean encodeDeviceId) {
        return encode(Build.DEVICE, encodeDeviceId);
    }

    public static String getDeviceTagFrom(ClientInfo info) {
        return info == null ? null : info.getDeviceName();
    }

    /** The device name as the product states it, used where the ad type asks for the default. */
    public static String getDefaultDeviceTag() {
        return Build.PRODUCT;
    }

    /** The Android id of this device and user. */
    public static String getUniqueId(boolean base64) {
        return encode(getAppInfo(), base64);
    }

    public static String getUniqueIdFrom(ClientInfo info) {
        return info == null ? null : info.getAndroidId();
    }

    /** The vendor's device id; null on this host. */
    public static String getDeepLinkUrl(boolean encode) {
        return encode(new ClientInfo().getVendorId(), encode);
    }

    public static String getDeepLinkUrlFrom(ClientInfo info) {
        return info == null ? null : info.getVendorId();
    }

    /** The build's display name. */
    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    /** The build fingerprint. */
    public static String getBuildInfo() {
        return Build.FINGERPRINT;
    }

    /** The Wi-Fi MAC address apps may see; null when Wi-Fi can't be asked. */
    @SuppressWarnings("deprecation")
    public static String getMacAddress() {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) SdkContext.getContext()
                    .getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
            return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** The build's tags. */
    public static String getUniqueTag() {
        return Build.TAGS;
    }

    /** The country of the default locale. */
    public static String getRegionCode() {
        return java.util.Locale.getDefault().getCountry();
    }

    /** The build type. */
    public static String getQualityTag() {
        return Build.TYPE;
    }

    /** The current Wi-Fi connection, or null when it can't be read. */
    public static android.net.wifi.WifiInfo getWifiInfo() {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) SdkContext.getContext()
                    .getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
            return wifi == null ? null : wifi.getConnectionInfo();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** Whether the app may read the cells around it (fine location granted). */
    public static boolean canReadCellInfo() {
        try {
            return SdkContext.getContext().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static android.telephony.TelephonyManager getTelephonyManager() {
        try {
            return (android.telephony.TelephonyManager) SdkContext.getContext().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** The app's screen orientation (Configuration.ORIENTATION_*), as text. */
    public static String getOrientation() {
        try {
            return String.valueOf(SdkContext.getContext().getResources().getConfiguration().orientation);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** This process's name. */
    public static String getProcessName() {
        return com.ralnevan.insight.collect.RuntimeInfoCollector.getProcessName();
    }

    /** The kernel's version (its release, as uname gives it). */
    public static String getKernelVersion() {
        return android.system.Os.uname().release;
    }

    /** The chip the device runs on. */
    public static String getCpuInfo() {
        return Build.HARDWARE;
    }

    /** The user agent the host handed in for the SDK's web views. */
    public static String getUserAgentExtra() {
        return BridgeManager.getInstance().getUserAgent();
    }

    /** The screen size in pixels, width x height. */
    public static String getScreenInfo() {
        try {
            android.util.DisplayMetrics metrics = SdkContext.getContext().getResources().getDisplayMetrics();
            return metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** The app id the SDK was started with. */
    public static String getAppId() {
        return AppIdentity.getInstance().getAppId();
    }

    /** The app's signing certificate (its hex form), which server tokens are checked against; null when unreadable. */
    @SuppressWarnings("deprecation")
    public static String getSignKey() {
        try {
            android.content.Context context = SdkContext.getContext();
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? null : signatures[0].toCharsString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /** The board the device states (Build.BOARD). */
    public static String getPlatform() {
        return Build.BOARD;
    }

    /** The Android platform's version name. */
    public static String getPlatVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The id an ad's third-party tracking URLs carry in their id placeholder: the device id
     * (getAppInfo). Null when it can't be read; then no tracking URL is sent.
     */
    public static String getTrackUrl() {
        return getAppInfo();
    }
}
