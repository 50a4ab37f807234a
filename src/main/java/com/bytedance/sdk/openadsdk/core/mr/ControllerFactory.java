package com.bytedance.sdk.openadsdk.core.mr;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.adinfo.AdDownloadBridge;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;

/** Makes the click and download handler of an ad for the page that shows it. */
public final class ControllerFactory {
    private ControllerFactory() {
    }

    /** tag: the scene the handler reports under; an empty one stands for the ad's own type. */
    public static RenderView create(Context context, AdModel ad, String tag) {
        return new AdDownloadBridge(context, ad, tag);
    }

    /**
     * The handler of a download URL a page starts (RewardPageTracker keeps one per URL): the ad's
     * handler; the tracker binds the ad's download model to it.
     */
    public static RenderView createForUrl(Context context, String url, AdModel ad, String tag) {
        return create(context, ad, tag);
    }
}
