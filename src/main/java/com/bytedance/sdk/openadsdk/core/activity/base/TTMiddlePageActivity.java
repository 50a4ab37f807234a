package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The page shown between an ad and its app. Only what the first commit calls: whether an ad opens
 * through it. No ad JSON key or setter of the first commit marks an ad for it, so no ad does.
 */
public class TTMiddlePageActivity extends Activity {

    public static boolean isMiddlePageAd(AdModel ad) {
        return false;
    }
}
