package com.bytedance.sdk.openadsdk.core.component.splash;

/** The splash ads' shared state, which SettingsManager sets up before the first splash loads. */
public class SplashContext {
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }
}
