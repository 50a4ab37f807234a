package com.bytedance.sdk.openadsdk.core.config3;

import java.util.List;

/** The ads of one ad-server answer. */
public class AdResponse {
    private List<AdModel> ads;

    public List<AdModel> getAds() {
        return ads;
    }

    public void setAds(List<AdModel> ads) {
        this.ads = ads;
    }
}
