package com.bytedance.sdk.openadsdk.core.uu;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The per-ad check n.uu reads before it turns a download mode of 0 into 1: the ad's flag (AdModel.is()), off for a missing ad. */
public class is {
    public static boolean z(AdModel ad) {
        return ad != null && ad.is();
    }
}
