package com.bytedance.sdk.openadsdk.core;

/** The app id the SDK was started with. Minimal: only the members the logging setup reads. */
public class AppIdentity {
    private static final AppIdentity INSTANCE = new AppIdentity();
    private volatile String appId;

    public static AppIdentity getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }
}
