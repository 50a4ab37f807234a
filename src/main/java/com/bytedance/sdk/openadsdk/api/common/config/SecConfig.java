package com.bytedance.sdk.openadsdk.api.common.config;

/** What the host app lets the SDK's security module collect. */
public class SecConfig {
    private final boolean deviceInfoAllowed;
    private final boolean networkInfoAllowed;
    private final boolean appInfoAllowed;
    private final boolean fullCollectAllowed;
    private final boolean collectAllowedOnNewSdk;

    public SecConfig(boolean deviceInfoAllowed, boolean networkInfoAllowed, boolean appInfoAllowed,
                     boolean fullCollectAllowed, boolean collectAllowedOnNewSdk) {
        this.deviceInfoAllowed = deviceInfoAllowed;
        this.networkInfoAllowed = networkInfoAllowed;
        this.appInfoAllowed = appInfoAllowed;
        this.fullCollectAllowed = fullCollectAllowed;
        this.collectAllowedOnNewSdk = collectAllowedOnNewSdk;
    }

    public boolean isDeviceInfoAllowed() {
        return deviceInfoAllowed;
    }

    public boolean isNetworkInfoAllowed() {
        return networkInfoAllowed;
    }

    public boolean isAppInfoAllowed() {
        return appInfoAllowed;
    }

    public boolean isFullCollectAllowed() {
        return fullCollectAllowed;
    }

    public boolean isCollectAllowedOnNewSdk() {
        return collectAllowedOnNewSdk;
    }
}
