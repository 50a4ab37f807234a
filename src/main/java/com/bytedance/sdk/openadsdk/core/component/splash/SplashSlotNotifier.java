package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.frequency.DailyImpressionLimiter;

/** Tells the SDK that a splash slot's ad was shown: the show counts against today's cap of the slot's material type. */
public final class SplashSlotNotifier {
    private SplashSlotNotifier() {
    }

    /** The slot's material type is the display type the cap's readers look it up by (DailyImpressionLimiter.isExceeded). */
    public static void notifyShown(Context context, AdMaterial adSlot) {
        if (adSlot == null) {
            return;
        }
        DailyImpressionLimiter.recordImpression(String.valueOf(adSlot.getMaterialType()));
    }
}
