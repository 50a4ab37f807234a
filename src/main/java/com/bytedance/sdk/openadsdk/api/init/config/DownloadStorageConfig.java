package com.bytedance.sdk.openadsdk.api.init.config;

/** The host app's choice of where the SDK's downloads are stored. */
public interface DownloadStorageConfig {
    /** Whether downloads go to the app's private directory rather than the shared one. */
    boolean isUsePrivateDir();
}
