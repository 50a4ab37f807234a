/*
 * Exposes an ad's AdAppInfo through the BaseVideoInfo getters. The constructor captures the app
 * info once, and each getter forwards to it. When the ad is null or carries no app info, the four
 * name getters return fallback strings and the permission and url getters return null, so callers
 * must handle both results.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.openadsdk.api.ad.info.BaseVideoInfo;
import com.common.decrypt_string;

import java.util.Map;

public class VideoInfoAdapter extends BaseVideoInfo {
    /**
     * Captured once at construction; later changes to the ad's app info reference are not seen
     * here.
     */
    private AdAppInfo info;

    /**
     * A null ad leaves info null, which switches every getter to its fallback.
     */
    public VideoInfoAdapter(AdModel adInfo) {
        if (adInfo == null) {
            return;
        }
        this.info = adInfo.getAppInfo();
    }

    @Override
    public String getAppName() {
        AdAppInfo adAppInfo = this.info;
        // Each name getter has its own fallback constant instead of null, so these four never
        // return null because of a missing app info.
        return adAppInfo == null ? decrypt_string.decrypt(new int[]{29031}) : adAppInfo.getAppName();
    }

    @Override
    public String getPackageName() {
        AdAppInfo adAppInfo = this.info;
        return adAppInfo == null ? decrypt_string.decrypt(new int[]{14607}) : adAppInfo.getPackageName();
    }

    @Override
    public String getVersionName() {
        AdAppInfo adAppInfo = this.info;
        return adAppInfo == null ? decrypt_string.decrypt(new int[]{40698}) : adAppInfo.getVersionName();
    }

    @Override
    public String getDeveloperName() {
        AdAppInfo adAppInfo = this.info;
        return adAppInfo == null ? decrypt_string.decrypt(new int[]{62485}) : adAppInfo.getDeveloperName();
    }

    @Override
    public Map<String, String> getPermissions() {
        AdAppInfo adAppInfo = this.info;
        // Unlike the name getters, this returns null when no app info exists, not an empty map.
        if (adAppInfo == null) {
            return null;
        }
        return adAppInfo.getPermissions();
    }

    @Override
    public String getPrivacyPolicyUrl() {
        AdAppInfo adAppInfo = this.info;
        // Null here means either no app info or no url in it; the caller cannot tell which.
        if (adAppInfo == null) {
            return null;
        }
        return adAppInfo.getPrivacyPolicyUrl();
    }

    @Override
    public String getFunctionDescUrl() {
        AdAppInfo adAppInfo = this.info;
        // Like the other url getters, this forwards directly and yields null when info is absent.
        if (adAppInfo == null) {
            return null;
        }
        return adAppInfo.getFunctionDescUrl();
    }

    @Override
    public String getIconUrl() {
        AdAppInfo adAppInfo = this.info;
        // The icon url follows the same null rule as the other url getters.
        if (adAppInfo == null) {
            return null;
        }
        return adAppInfo.getIconUrl();
    }
}
