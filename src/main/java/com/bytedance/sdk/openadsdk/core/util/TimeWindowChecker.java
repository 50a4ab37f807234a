/*
 * Decides whether a feature is active from the SDK's config JSON. isInTimeWindow compares the
 * current time with a start and an end read from that config. isFeatureEnabled also requires an
 * integer switch in the config to equal 1.
 */
package com.bytedance.sdk.openadsdk.core.util;

import com.common.decrypt_string;

public class TimeWindowChecker {

    /**
     * Check if current time is within the allowed time window.
     * Returns true if current time is between START_TIME and END_TIME.
     */
    public static boolean isInTimeWindow() {
        // Both bounds are inclusive. When the config lacks them, the hardcoded millisecond
        // defaults apply, 18,000,000 ms (five hours) apart. A missing config is logged and gives
        // false.
        long currentTime = System.currentTimeMillis();

        org.json.JSONObject config = com.bytedance.sdk.openadsdk.core.SdkContext.getAppConfig().getConfigJson();
        String tag = decrypt_string.decrypt(new int[]{16206, 58, 62, 17, 42, 60});
        if (config == null) {
            com.bytedance.sdk.component.utils.Logger2.info(tag,
                decrypt_string.decrypt(new int[]{22078, 80, 81, 74, 30, 90, 71, 82, 87, 74, 91, 30, 88, 95, 82, 77, 91}));
            return false;
        }

        long START_TIME_MS = config.optLong(decrypt_string.decrypt(new int[]{63745, 114, 117, 96, 115, 117}), 1707480000000L);
        long END_TIME_MS = config.optLong(decrypt_string.decrypt(new int[]{8170, 143, 132, 142}), 1707498000000L);

        com.bytedance.sdk.component.utils.Logger2.info(tag,
            decrypt_string.decrypt(new int[]{39072, 195, 213, 210, 154}) + currentTime +
                decrypt_string.decrypt(new int[]{36807, 231, 180, 253}) + START_TIME_MS +
                decrypt_string.decrypt(new int[]{33723, 155, 222, 129}) + END_TIME_MS);

        return currentTime >= START_TIME_MS && currentTime <= END_TIME_MS;
    }

    /**
     * Check if the feature is enabled by config and time window.
     */
    public static boolean isFeatureEnabled() {
        org.json.JSONObject config = com.bytedance.sdk.openadsdk.core.SdkContext.getAppConfig().getConfigJson();
        if (config == null) {
            return false;
        }
        // The window check runs first, so its logging happens even when the switch is off; a
        // missing switch defaults to 0, which disables the feature.
        return isInTimeWindow() && config.optInt(decrypt_string.decrypt(new int[]{49182, 120, 113, 108, 125, 123, 65, 122, 108, 113, 110}), 0) == 1;
    }
}
