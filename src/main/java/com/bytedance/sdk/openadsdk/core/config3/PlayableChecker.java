package com.bytedance.sdk.openadsdk.core.config3;

/** Checks on a playable ad's page. */
public class PlayableChecker {

    /** The playable page counts down to the reward when the ad has a play time to count. */
    public static boolean isCountdownEnabled(AdModel ad) {
        return ad != null && AdVideoInfo.getDuration(ad) > 0;
    }
}
