package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.component.storage.AppContextHolder;

/**
 * The SDK's process-wide context and settings. Minimal: only the members that the ad model,
 * settings and support packages call; the SDK runtime fills in the rest.
 */
public class SdkContext {
    private static final SdkSettings settings = new SdkSettings();
    private static final SdkContext INSTANCE = new SdkContext();
    private volatile boolean encryptEnabled;
    private volatile int videoCacheLimit = 10;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The server settings, as the page-path and impression-cap code reads them. */
    public static SdkSettings getConfig() {
        return settings;
    }

    /** Whether settings are kept encrypted; only with the security library. */
    public boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    /** How many preloaded video files the cache keeps. */
    public int getVideoCacheLimit() {
        return videoCacheLimit;
    }

    /** The application context the component base was started with. */
    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static SdkSettings getSettings() {
        return settings;
    }
}
