package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeRenderer;

/**
 * Hands a reward ad request's outcome to a load listener: the loaded ad, or the error.
 */
public class RewardLoadCallback {

    final BaseBridgeRenderer listener;

    public RewardLoadCallback(BaseBridgeRenderer listener) {
        this.listener = listener;
    }

    public void onLoaded(AdEventData ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
