package com.bytedance.sdk.openadsdk.core;

/**
 * The SDK-wide switches read from the server settings. Minimal: only the switches that the ad
 * model, settings and support packages read, each with its off default.
 */
public class SdkSettings {
    private volatile boolean runInline;
    private volatile boolean audioFocusEnabled;

    public boolean shouldRunInline() {
        return runInline;
    }

    public boolean isAudioFocusEnabled() {
        return audioFocusEnabled;
    }
}
