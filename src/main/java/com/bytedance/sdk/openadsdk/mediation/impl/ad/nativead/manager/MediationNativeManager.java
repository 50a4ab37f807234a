package com.bytedance.sdk.openadsdk.mediation.impl.ad.nativead.manager;

/** The mediation side of a native ad, as the ad hands it to the app. */
public interface MediationNativeManager {
}
