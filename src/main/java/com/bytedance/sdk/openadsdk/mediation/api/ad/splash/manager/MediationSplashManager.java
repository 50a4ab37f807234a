package com.bytedance.sdk.openadsdk.mediation.api.ad.splash.manager;

/** The mediation side of a splash ad, as the ad hands it to the app. */
public interface MediationSplashManager {
}
