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

    /** A fresh random token; ConfigCache keeps the first one it gets. */
    public String getUserToken() {
        return java.util.UUID.randomUUID().toString();
    }

    /** The identity the SDK reports for this app: its app id. */
    public String getIdentity() {
        return appId;
    }

    /** The host app's package name; null before the SDK has a context. */
    public String getPackageName() {
        android.content.Context context = SdkContext.getContext();
        return context == null ? null : context.getPackageName();
    }

    /** The host app's version name from its package info; null when it can't be read. */
    public String getAppVersion() {
        try {
            android.content.Context context = SdkContext.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Sends one metrics event (its ready body) to the SDK's event log under the tag. */
    public static void sendEvent(String tag, org.json.JSONObject body) {
        com.bytedance.sdk.openadsdk.core.stats.ErrorReporter.getInstance().report(() -> () -> body, tag);
    }
}
