package com.bytedance.sdk.openadsdk.core.callback;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.List;

/** Hears the ads RequestHelper.requestAd loaded (success and the ads, or failure and null). */
public interface AdCallback {
    void onResult(boolean success, List<AdModel> ads, boolean fromCache);
}
