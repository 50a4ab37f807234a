package com.bytedance.sdk.openadsdk.core.client;

import android.os.Build;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.core.SdkContext;

/**
 * The device identifiers the SDK may send, read once when made, so that one device-info record
 * uses one consistent set: the Android id, the device name and the build id. The advertising and
 * vendor ids come from other makers' services, which this host does not have, so they stay null.
 */
public class ClientInfo {
    private final String androidId;
    private final String deviceName;
    private final String buildId;

    public ClientInfo() {
        String id = null;
        try {
            id = Settings.Secure.getString(SdkContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        androidId = id;
        deviceName = Build.DEVICE;
        buildId = Build.ID;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getBuildId() {
        return buildId;
    }

    /** The advertising id; null, as no advertising-id service is on this host. */
    public String getAdvertisingId() {
        return null;
    }

    /** The vendor's device id; null, as no vendor id service is on this host. */
    public String getVendorId() {
        return null;
    }
}
