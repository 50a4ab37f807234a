package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the creatives (ads shown, and ad clicks) that the SDK's hooks report.
 */
public final class CreativeInfoManager {

    private static final String TAG = "CreativeInfoManager";
    private static final List<String> reported = new ArrayList<>();

    private CreativeInfoManager() {
    }

    /** sdk: the ad SDK's package; creativeId may be null; isVideo: a video creative; kind: its kind. */
    public static synchronized void reportCreative(String sdk, String creativeId, boolean isVideo, String kind) {
        String info = sdk + "|" + creativeId + "|" + (isVideo ? "video" : "display") + "|" + kind;
        reported.add(info);
        Logger.d(TAG, "creative reported: " + info);
    }

    /** Creatives reported so far, oldest first. */
    public static synchronized List<String> getReported() {
        return new ArrayList<>(reported);
    }
}
