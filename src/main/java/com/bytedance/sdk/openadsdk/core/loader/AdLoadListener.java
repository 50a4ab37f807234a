package com.bytedance.sdk.openadsdk.core.loader;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.List;

/** Hears the end of an ad load for a page: whether it worked, the ads, and whether they came from a store of earlier ads. */
public interface AdLoadListener {
    void onResult(boolean isSucceed, List<AdModel> models, boolean isRetainedAds);
}
