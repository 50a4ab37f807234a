package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * What an ad's click does first.
 */
public class AdActionHelper {

    /**
     * Whether a click on the ad plays its video on (in the video page) before anything else: a
     * video ad whose page has a loaded video (its size known).
     */
    public static boolean needsPlayCheck(AdModel ad, long videoSize) {
        return ad != null && ad.getVideoInfo() != null && videoSize > 0;
    }
}
