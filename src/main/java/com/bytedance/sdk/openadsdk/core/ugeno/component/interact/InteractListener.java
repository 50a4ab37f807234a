package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;

/** Hears a ugeno interaction layer: a click with its area and info, the ad shown, extra views. */
public interface InteractListener {
    void onInteraction(View clickView, int clickArea, ExpressInteractionInfo info);

    void onShow(View adView);

    void onAttachExtraViews(ViewGroup adView);

    /** The ad's video player, for the layer to control (null when the ad shows none). */
    com.bykv.vk.openvk.component.video.api.player.VideoPlayer getVideoPlayer();

    /** An interaction (e.g. a shake) finished; a listener that needs it overrides this. */
    default void onInteractAction() {
    }
}
