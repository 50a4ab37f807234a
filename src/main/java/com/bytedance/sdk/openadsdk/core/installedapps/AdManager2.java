package com.bytedance.sdk.openadsdk.core.installedapps;

import java.util.Collections;
import java.util.List;

/**
 * The ad server's settings as this process knows them: the hosts requests go to and the switches
 * the SDK's helpers read. The settings applier (SdkContext.onConfigLoaded) fills none of them:
 * no first-commit code shows the keys the settings carry them under, so these are the defaults
 * (a known gap): the hosts are this machine's (servers are reached on 127.0.0.1), the optional
 * checks and caches off.
 */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    private static final String HOST = "127.0.0.1";

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public String getApiHost() {
        return HOST;
    }

    public String getPlayableHost() {
        return HOST;
    }

    public String getStatsHost() {
        return HOST;
    }

    /** The hosts pages may be opened on, as one text; none listed. */
    public String getAllowedHosts() {
        return "";
    }

    public boolean isUrlCheckDisabled() {
        return getCheckUrls().isEmpty();
    }

    public List<String> getCheckUrls() {
        return Collections.emptyList();
    }

    public int getCheckUrlLimit() {
        return 0;
    }

    /** -1: the landing page follows the ad; any other value fixes it. */
    public int getLandingMode() {
        return -1;
    }

    /** Which networks an ad of this display type may load on; 4 allows any. */
    public int getNetworkPolicy(int displayType) {
        return 4;
    }

    public boolean isFileCheckEnabled() {
        return false;
    }

    public boolean isPackageQueryEnabled() {
        return false;
    }

    public boolean isMemoryCacheEnabled() {
        return false;
    }

    /** Whether opening a link of this scheme starts a new task. */
    public boolean isReorderScheme(String scheme) {
        return false;
    }

    /** The offline config (cache.offline.AdPreloader) is only loaded on request here. */
    public boolean isRemoteConfigEnabled() {
        return false;
    }

    public String getRemoteConfigKey() {
        return null;
    }

    public String getRemoteConfigUrl() {
        return null;
    }

    /** The live-ad status the settings give (code 1 = success); no settings response is applied here, so null. */
    public com.bytedance.sdk.openadsdk.core.config3.StatusInfo getStatusInfo() {
        return null;
    }

    /** Whether settings with a live-ad status were applied. */
    public boolean isAvailable() {
        return getStatusInfo() != null;
    }

    /** The flag model the settings give; none is applied here, so null. */
    public FlagModel getFlagModel() {
        return null;
    }
}
