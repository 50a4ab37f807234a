package com.bytedance.sdk.openadsdk.core.callback;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.List;

/**
 * Hears the ads RequestHelper.requestAd loaded (success and the ads, or failure and null). It is the
 * loader's AdLoadListener too: a page's kept ads (PlayableAdStore) reach it the same way.
 */
public interface AdCallback extends com.bytedance.sdk.openadsdk.core.loader.AdLoadListener {
    @Override
    void onResult(boolean success, List<AdModel> ads, boolean fromCache);
}
