package com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.config;

/** Where the app's own native-ad layout puts the ad's logo and its media (view ids in that layout); the app hands it in when showing the ad. */
public interface MediationSlotConfig {
    int getLogoViewId();

    int getMediaViewId();
}
