package com.bytedance.sdk.openadsdk.core;

/**
 * The show report hands each shown ad's app version here; nothing in this build reads a record of
 * them, so none is kept.
 */
public class AppVersionTracker {
    private static final AppVersionTracker INSTANCE = new AppVersionTracker();

    public static AppVersionTracker getInstance() {
        return INSTANCE;
    }

    public void record(String appVersion) {
    }
}
