package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** Checks on an ad that the playback reports make. */
public class AdCheckUtils {
    /** Whether the ad carries a control config (its reports then follow that config's switch). */
    public static boolean isEnabled(AdModel ad) {
        return ad != null && ad.getControlConfig() != null;
    }

    /** The feedback button shows when the ad carries feedback (dislike) options. */
    public static boolean isFeedbackEnabled(AdModel ad) {
        return ad != null && ad.getDislikeGroup() != null;
    }

    /** The ad's video loops when the ad asks for it to be played more than once (its parsed repeat count). */
    public static boolean shouldLoop(AdModel ad) {
        return ad != null && ad.getRepeatCount() > 1;
    }

    /** The ad has no video to take a duration from (its video info is missing). */
    public static boolean hasZeroDuration(AdModel ad) {
        return ad == null || com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo.getVideoInfo(ad) == null;
    }
}
