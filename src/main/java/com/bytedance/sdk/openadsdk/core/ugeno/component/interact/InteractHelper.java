package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.expressvideo.PlayableFeedBridge;

/**
 * An ad's interaction layer (a feed ad's BaseNativeAdPresenter, the splash's SplashExpressAd): the
 * ad's playable event sender (expressvideo.PlayableFeedBridge, through which the ad's video view and
 * session report to the app's playable callback) and the listener of the layer. attach hands the
 * listener the layer to add its extra views to, once per container; release ends the sender.
 */
public class InteractHelper {
    private final InteractListener listener;
    private final PlayableFeedBridge eventSender;
    private ViewGroup attachedTo;

    public InteractHelper(AdModel ad, InteractListener listener) {
        this.listener = listener;
        this.eventSender = new PlayableFeedBridge(ad);
    }

    public PlayableFeedBridge getEventSender() {
        return eventSender;
    }

    /** The app's callback that the sender reports the playable's state to. */
    public void setAdCallback(NativeAdCallback callback) {
        eventSender.setCallback(callback);
    }

    /**
     * container: where the ad shows; layer: the view over it that takes the extra views (the
     * container itself when there is none). A null container or the same container again adds
     * nothing.
     */
    public void attach(ViewGroup container, ViewGroup layer) {
        if (container == null || container == attachedTo) {
            return;
        }
        attachedTo = container;
        if (listener != null) {
            listener.onAttachExtraViews(layer != null ? layer : container);
        }
    }

    /** Tells the app's callback that the playable ended; the layer is let go. */
    public void release() {
        attachedTo = null;
        eventSender.notifyEnd();
    }
}
