package com.bytedance.sdk.openadsdk.core.appinfo;

/**
 * A page host that keeps the state of the ad page it shows: pm.AdPreloadManager sets 1 when the
 * page hands it an ad to act on (the ad's download or landing page starts).
 */
public interface AppActivity {
    void setState(int state);
}
