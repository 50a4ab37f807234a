package com.bytedance.sdk.openadsdk.bridge.ad.splash.listener;

import com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial;

/** The app's listener for a shown splash ad: shown, clicked, closed (with the close reason). */
public interface SplashInteractionListener {
    void onAdShow(AdMaterial ad);

    void onAdClicked(AdMaterial ad);

    void onAdClose(AdMaterial ad, int closeType);
}
