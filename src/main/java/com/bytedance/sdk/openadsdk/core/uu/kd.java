package com.bytedance.sdk.openadsdk.core.uu;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/** The per-ad check n.av reads before its own config: the ad's flag (AdModel.kd()), off for a missing ad. */
public class kd {
    public static boolean p(AdModel ad) {
        return ad != null && ad.kd();
    }
}
