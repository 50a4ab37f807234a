package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.core.SdkConstants;

/** The SDK's own version as the device-info JSON reports it. */
public class SdkInfo {
    public static volatile String value = SdkConstants.SDK_VERSION;
}
