package com.bytedance.sdk.openadsdk.api.ad.info;

import java.util.Map;

/** What the app is shown of the app an ad promotes (name, package, developer, permissions, links). */
public abstract class BaseVideoInfo {
    public abstract String getAppName();

    public abstract String getPackageName();

    public abstract String getVersionName();

    public abstract String getDeveloperName();

    /** Permission name to its description. */
    public abstract Map<String, String> getPermissions();

    public abstract String getPrivacyPolicyUrl();

    public abstract String getFunctionDescUrl();

    public abstract String getIconUrl();
}
