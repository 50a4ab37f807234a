package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.api.ad.splash.manager.MediationSplashManager;

/** The splash ad's mediation side when the ad came straight from this SDK (no mediation). */
public class MediationSplashManagerDefault implements MediationSplashManager {
}
