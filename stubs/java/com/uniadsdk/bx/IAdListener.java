/*
 * Stand-in for the ad SDK's listener (com.uniadsdk.bx.IAdListener); the ad SDK is not part of
 * this source. The members are those its callers implement.
 */
package com.uniadsdk.bx;

public interface IAdListener {
    void onLoaded();

    void onLoaded(LoadAdData loadAdData);

    void onFailed(int code, String msg);

    void onShow();

    void onClosed();

    void onReward(String msg, int amount);

    void onNativeReward(String msg, int amount);

    void onClicked();

    void onSkip();

    void onAdStyleReward();

    void onNativeAdLoaded(NativeAdData nativeAdData);
}
