package com.bytedance.sdk.openadsdk.core.expressvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdPanelController;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.feedback.action.ClickInterceptor;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.eventqueue.RenderView;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener;
import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A feed ad's session, as its presenter (ad.nativead.BaseNativeAdPresenter, component.ads
 * NativeVideoController) keeps it: the ad, its type and the host's slot, the views the app
 * registered (their clicks and the ad's first show reach the ad's listeners, a click is performed
 * by the ad's click handler), the video view, the auto-play flags and the app's callback.
 */
public class NativeExpressVideoView2 {
    private final Context context;
    private final AdModel adModel;
    private final AdPanelController adPanel;
    private final List<NativeAdListener> adListeners = new CopyOnWriteArrayList<>();
    private int adType;
    private String adTypeName;
    private AdMaterial adSlot;
    private AdMaterialData presenter;
    private RenderView interactionManager;
    private AdTracker clickTracker;
    private WeakReference<NativeVideoTsView> videoViewRef;
    private NativeAdCallback adCallback;
    private boolean autoPlay = true;
    private boolean alwaysAutoPlay;
    private boolean videoEnabled = true;
    private PlayableFeedBridge eventSender;
    private Double price;
    private final com.bytedance.sdk.openadsdk.core.mr.yp.b downloadListeners = new com.bytedance.sdk.openadsdk.core.mr.yp.b();
    private boolean downloadWatched;
    private boolean shown;
    private EmptyView showView;

    /** The video form's session (component.ads NativeVideoController); videoEnabled: it shows the ad's video. */
    public NativeExpressVideoView2(Context context, AdModel ad, int type, AdMaterial adSlot, boolean videoEnabled) {
        this(context, null, ad, SdkUtils2.getStatusName(type));
        this.adType = type;
        this.adSlot = adSlot;
        this.videoEnabled = videoEnabled;
    }

    /** The presenter's own session (BaseNativeAdPresenter: it is the ad the listeners hear of). */
    public NativeExpressVideoView2(Context context, AdMaterialData presenter, AdModel ad, String adTypeName) {
        this.context = context;
        this.presenter = presenter;
        this.adModel = ad;
        this.adTypeName = adTypeName;
        this.adPanel = new AdPanelController(this);
    }

    public Context getContext() {
        return context;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getAdType() {
        return adType;
    }

    /** The ad's type (BaseNativeAdPresenter hands it after building the session). */
    public void p(int type) {
        this.adType = type;
    }

    /** Whether the presenter shows the ad's video. */
    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /** The host's slot the ad was loaded for (null for the presenter's own session). */
    public AdMaterial getAdSlot() {
        return adSlot;
    }

    public AdPanelController getAdPanel() {
        return adPanel;
    }

    /** The ad the listeners hear of: the presenter that attached itself to the panel. */
    public void setPresenter(AdMaterialData presenter) {
        this.presenter = presenter;
    }

    /** The ad's click and download handler (mr.ControllerFactory), made on first use. */
    public synchronized RenderView p() {
        if (interactionManager == null && adModel != null) {
            interactionManager = ControllerFactory.create(context, adModel, adTypeName);
        }
        return interactionManager;
    }

    public void addAdListener(NativeAdListener listener) {
        if (listener != null) {
            adListeners.add(listener);
        }
    }

    /** The app's callback for a playable feed ad: the playable event sender reports to it. */
    public void setAdCallback(NativeAdCallback callback) {
        this.adCallback = callback;
        PlayableFeedBridge sender = eventSender;
        if (sender != null) {
            sender.setCallback(callback);
        }
    }

    /** The ad's playable event sender (the interaction layer's); the app's callback hears it. */
    public void p(PlayableFeedBridge sender) {
        this.eventSender = sender;
        if (sender != null && adCallback != null) {
            sender.setCallback(adCallback);
        }
    }

    /** The ad's price for this show (bidding), as the app set it: its show report carries it. */
    public void p(Double price) {
        this.price = price;
    }

    /** The app's listener hears the states of the download the ad's click handler runs. */
    public void p(com.bytedance.sdk.openadsdk.core.mr.yp.p listener) {
        downloadListeners.p(listener);
        RenderView handler = p();
        if (handler == null || downloadWatched) {
            return;
        }
        downloadWatched = true;
        handler.addEventListener(new EventListener2() {
            public void onIdle() {
                downloadListeners.p();
            }

            public void onDownloadActive(long current, long total, String fileName, String appName) {
                downloadListeners.p(current, total, fileName, appName);
            }

            public void onDownloadPaused(long current, long total, String fileName, String appName) {
                downloadListeners.yp(current, total, fileName, appName);
            }

            public void onDownloadFailed(long current, long total, String fileName, String appName) {
                downloadListeners.e(current, total, fileName, appName);
            }

            public void onDownloadFinished(long total, String fileName, String appName) {
                downloadListeners.p(total, fileName, appName);
            }

            public void onInstalled(String fileName, String appName) {
                downloadListeners.p(fileName, appName);
            }
        });
    }

    public void setVideoViewRef(WeakReference<NativeVideoTsView> videoViewRef) {
        this.videoViewRef = videoViewRef;
    }

    /** The video view plays with the session's auto-play setting (the slot's own when the session says so). */
    public void bindVideoView() {
        NativeVideoTsView videoView = videoViewRef != null ? videoViewRef.get() : null;
        if (videoView != null) {
            videoView.setIsAutoPlay(useSlotAutoPlay() && adSlot != null ? adSlot.isAutoPlay() : autoPlay);
        }
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Set by the auto-play policy that leaves the choice to the host's slot. */
    public void setAlwaysAutoPlay(boolean alwaysAutoPlay) {
        this.alwaysAutoPlay = alwaysAutoPlay;
    }

    /** Whether the host's slot decides auto-play (the policy set it). */
    public boolean useSlotAutoPlay() {
        return alwaysAutoPlay;
    }

    /** The ad's media extras as the presenter hands them on (a copy the caller may add to). */
    public Map<String, Object> getMediaExtra() {
        Map<String, Object> extra = adModel != null ? adModel.getExtraMap() : null;
        return extra != null ? new HashMap<>(extra) : null;
    }

    /**
     * Registers the app's views: a click on a click view or a creative view is performed by the ad's
     * click handler and heard by the listeners (onClick / onClickCreative), and the container's first
     * time on screen is the ad's show. The app's and the video listener join the session's listeners.
     */
    public void p(ViewGroup container, List<View> dislikeViews, List<View> clickViews, List<View> creativeViews,
                  List<View> slideViews, View chooseAdView, NativeAdListener listener, NativeAdListener videoListener) {
        addAdListener(listener);
        addAdListener(videoListener);
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> onClick(v, false, null));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> onClick(v, true, null));
            }
        }
        if (container != null) {
            // the container registered last is the one whose first show counts
            if (showView != null && showView.getParent() instanceof ViewGroup) {
                ((ViewGroup) showView.getParent()).removeView(showView);
            }
            showView = new EmptyView(context, container, 0);
            showView.setMaterialMeta(adModel);
            showView.setAdType(adType);
            showView.setNeedCheckingShow(true);
            showView.setCallback(new EmptyView.Callback() {
                public void onWindowFocusChanged(boolean hasFocus) {
                }

                public void onAttachedToWindow() {
                }

                public void onShow(View view) {
                    onAdShow();
                }

                public void onDetachedFromWindow() {
                }
            });
            container.addView(showView);
        }
    }

    /** A click from the template's interaction layer: performed as the ad's creative click. */
    public void p(View view, ClickInfo2 clickInfo) {
        onClick(view, true, clickInfo);
    }

    /**
     * Performs the ad's click (the ad's click steps, clicks.AdTracker, with the ad's click handler)
     * and tells the listeners (creative: a creative view was clicked).
     */
    public void onClick(View view, boolean creative, ClickInfo2 clickInfo) {
        AdTracker tracker;
        synchronized (this) {
            if (clickTracker == null) {
                clickTracker = new AdTracker(context, adModel, adTypeName, adType);
                clickTracker.getComponent(ClickInterceptor.class).setInteractionManager(p());
            }
            tracker = clickTracker;
        }
        tracker.onClick(view, clickInfo != null ? clickInfo : new ClickInfo2());
        for (NativeAdListener listener : adListeners) {
            if (creative) {
                listener.onClickCreative(view, presenter);
            } else {
                listener.onClick(view, presenter);
            }
        }
    }

    /** The ad's first show (once per session): reported (with the price the app set, as the splash's show is) and heard by the listeners. */
    private void onAdShow() {
        synchronized (this) {
            if (shown) {
                return;
            }
            shown = true;
        }
        AdEventReporter2.postEventAsync(adModel, adTypeName, null, price);
        for (NativeAdListener listener : adListeners) {
            listener.onShow(presenter);
        }
    }

    /** The activity the ad's click handler shows its pages and dialogs in. */
    public void p(Activity activity) {
        RenderView handler = p();
        if (handler != null) {
            handler.bindActivity(activity);
        }
    }

    /** Ends the session: the click handler is released and the listeners go. */
    public void destroy() {
        adListeners.clear();
        downloadListeners.yp();
        RenderView handler;
        synchronized (this) {
            handler = interactionManager;
            interactionManager = null;
        }
        if (handler != null) {
            handler.release();
        }
    }

    /** BaseNativeAdPresenter's name for destroy(). */
    public void yp() {
        destroy();
    }
}
