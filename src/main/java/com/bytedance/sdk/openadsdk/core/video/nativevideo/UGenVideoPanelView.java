package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;

/**
 * The panel over a feed ad's video (NativeVideoTsView.getGenVideoPanelView): it covers the video
 * and, once an ad's panel binds it (AdPanelController.bindVideoPanel), takes the clicks on it.
 */
public class UGenVideoPanelView extends FrameLayout {
    public UGenVideoPanelView(Context context) {
        super(context);
        setClickable(false);
    }

    /** The host's slot the panel's ad was loaded for. Nothing reads it from the panel, so it is not kept. */
    public void setAdSlot(AdMaterial adSlot) {
    }
}
