package com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;

/**
 * The app's listener for a feed ad's views: the ad (or one of its creative views) clicked, the ad
 * shown. A listener built over another one passes each event on to it; an app listener overrides
 * what it hears.
 */
public abstract class NativeAdListener {
    private final NativeAdListener next;

    public NativeAdListener(NativeAdListener next) {
        this.next = next;
    }

    public void onClick(View view, AdMaterialData ad) {
        if (next != null) {
            next.onClick(view, ad);
        }
    }

    public void onClickCreative(View view, AdMaterialData ad) {
        if (next != null) {
            next.onClickCreative(view, ad);
        }
    }

    public void onShow(AdMaterialData ad) {
        if (next != null) {
            next.onShow(ad);
        }
    }
}
