package com.bytedance.sdk.openadsdk.core.component.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.data.AdDownloadData;

/**
 * A splash slot's ad as AdRequestManager.loadSplashAds hands it to the app: the ad's video
 * presenter (type 9) in the download-data kind the splash load listener takes.
 */
class SplashAdController extends NativeVideoController implements AdDownloadData {
    SplashAdController(Context context, AdModel ad, int type, AdMaterial adSlot) {
        super(context, ad, type, adSlot);
    }
}
