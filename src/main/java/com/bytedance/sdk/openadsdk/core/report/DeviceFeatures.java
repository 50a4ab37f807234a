package com.bytedance.sdk.openadsdk.core.report;

import android.content.Context;
import android.content.pm.FeatureInfo;

import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;

/** Device facts the plug-in container asks for (DeviceInfo2): the system's feature count and hashed values. */
public class DeviceFeatures {

    /** How many features the device's system declares; 0 when they can't be read. */
    public static int getSupportedFeatures() {
        try {
            Context context = SdkContext.getContext();
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
            return features == null ? 0 : features.length;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /** The value's hash, so the value itself is not handed on. */
    public static String hashValue(int value) {
        return HashUtils.hash(String.valueOf(value));
    }
}
