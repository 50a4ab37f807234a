package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;

/**
 * Checks of what ads do.
 */
public final class BrandSafetyUtils {

    private BrandSafetyUtils() {
    }

    /** An activity started with a target address is a click on the sdk's ad, and is reported. */
    public static void detectAdClick(Intent intent, String sdk) {
        if (intent != null && intent.getData() != null) {
            CreativeInfoManager.reportCreative(sdk, intent.getDataString(), false, "click");
        }
    }
}
