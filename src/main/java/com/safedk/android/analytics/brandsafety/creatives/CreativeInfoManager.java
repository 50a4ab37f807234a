package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.utils.Logger;

/**
 * Receives the creatives (ads shown, and ad clicks) that the SDK's hooks report, and logs each.
 */
public final class CreativeInfoManager {

    private static final String TAG = "CreativeInfoManager";

    private CreativeInfoManager() {
    }

    /** sdk: the ad SDK's package; creativeId may be null; isVideo: a video creative; kind: its kind. */
    public static void reportCreative(String sdk, String creativeId, boolean isVideo, String kind) {
        Logger.d(TAG, "creative reported: " + sdk + "|" + creativeId + "|" + (isVideo ? "video" : "display") + "|" + kind);
    }
}
