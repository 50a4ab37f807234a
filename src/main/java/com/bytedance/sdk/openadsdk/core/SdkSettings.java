package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK-wide switches read from the server settings. Minimal: only the switches that the ad
 * model, settings and support packages read, each with its default.
 */
public class SdkSettings {
    private volatile boolean runInline;
    private volatile boolean audioFocusEnabled;
    private volatile int cacheDirType = 1;

    public boolean shouldRunInline() {
        return runInline;
    }

    public boolean isAudioFocusEnabled() {
        return audioFocusEnabled;
    }

    /** 1 keeps caches in the primary (external) directory, any other value in the internal one. */
    public int getCacheDirType() {
        return cacheDirType;
    }
}
