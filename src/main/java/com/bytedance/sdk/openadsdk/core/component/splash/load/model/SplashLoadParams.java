package com.bytedance.sdk.openadsdk.core.component.splash.load.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;

/**
 * What a splash presenter is bound with: where it shows, the slot the app asked for, the loaded
 * ad and its loaded material, and whether a click from an earlier show still waits.
 */
public class SplashLoadParams {
    private final Context context;
    private final String adSlotId;
    private final AdMaterial adSlot;
    private final SplashAd splashAd;
    private final SplashAdResult splashAdData;
    private final boolean clickPending;

    public SplashLoadParams(Context context, String adSlotId, AdMaterial adSlot, SplashAd splashAd,
                            SplashAdResult splashAdData, boolean clickPending) {
        this.context = context;
        this.adSlotId = adSlotId;
        this.adSlot = adSlot;
        this.splashAd = splashAd;
        this.splashAdData = splashAdData;
        this.clickPending = clickPending;
    }

    public Context getContext() {
        return context;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public AdMaterial getAdSlot() {
        return adSlot;
    }

    public SplashAd getSplashAd() {
        return splashAd;
    }

    public SplashAdResult getSplashAdData() {
        return splashAdData;
    }

    /** The load context the loaded ad came with (SplashAdRequester copies the request's). */
    public String getLoadInfo() {
        return splashAd != null ? splashAd.getLoadContext() : null;
    }

    public boolean isClickPending() {
        return clickPending;
    }
}
