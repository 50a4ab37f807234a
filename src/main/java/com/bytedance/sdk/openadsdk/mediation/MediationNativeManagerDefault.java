package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.impl.ad.nativead.manager.MediationNativeManager;

/** The native ad's mediation side when the ad came straight from this SDK (no mediation). */
public class MediationNativeManagerDefault implements MediationNativeManager {
}
