package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import com.safedk.android.utils.Logger;

/** Brand-safety checks of the activities an SDK starts. */
public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    /** Notes an activity start by the given SDK that leaves for a link (an ad click). */
    public static void detectAdClick(Intent intent, String sdk) {
        if (intent != null && intent.getData() != null) {
            Logger.d("click by " + sdk + ": " + intent.getDataString());
        }
    }
}
