/*
 * Builds and drives a template-rendered splash ad on top of SplashPresenter. The constructor
 * stores its inputs on the UI thread, makes this object the presenter's ad listener, binds the
 * splash data and prepares an InteractHelper. bindCallback then creates either a video or a
 * non-video NativeExpressView and wires backup rendering and the render listener, and
 * shouldShowNative sets the countdown and starts rendering. On a successful render the view goes
 * into tsView and the load callback gets success; showSplashView attaches tsView to the host
 * container, and two shared AtomicBooleans let this happen whether the container arrives before or
 * after rendering finishes. Countdown events start, pause or stop whichever video player is
 * current, and destroy releases the view and helpers.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.adexpress.ExpressInteractionInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupRenderListener;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashBaseInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.config3.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdInteractionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickCreativeListenerWrapper;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressReportHelper;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.SplashExpressBackupView;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractHelper;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener;
import com.bytedance.sdk.openadsdk.core.util.AdUtils2;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own video listener, video interaction listener, presenter ad listener and process
 * state provider, so the express views it creates and the presenter report back into this object.
 */
public class SplashExpressAd extends SplashPresenter implements VideoPlayer.VideoAdListener, VideoPlayer.VideoAdInteractionListener, SplashPresenter.SplashAdListener,ProcessState.StateProvider {

    /**
     * Created in the constructor, attached to the playable layout only after a successful render,
     * and released in destroy.
     */
    private InteractHelper interactHelper;
    private String codeId;
    private AdMaterial adSlot2;
    private Context context2;
    /**
     * Last container passed to showSplashView, held weakly so the ad does not keep the host layout
     * alive; attachContainer does nothing once the container has been collected.
     */
    private WeakReference<ViewGroup> containerRef;
    /**
     * Countdown length given to the express view in shouldShowNative, so setDisplayDuration only
     * matters if it is called before rendering starts.
     */
    private int displayDuration;
    /**
     * Set when a render succeeds; prepareShow adds the interaction-type-2 click extras only after
     * this.
     */
    private final AtomicBoolean adShown = new AtomicBoolean(false);

    /**
     * Rebuilt on every bindCallback and nulled in destroy, which is why most uses check it for
     * null first.
     */
    private NativeExpressView expressView;

    /**
     * All setup is posted through ThreadUtils.runOnUiThread, so the fields may not be assigned yet
     * when the constructor returns; any Throwable during setup is logged and swallowed, which can
     * leave interactHelper null.
     */
    public SplashExpressAd(Context context, AdMaterial material, String codeId, int displayDuration, SplashLoadParams model, SplashLoadCallback<SplashBaseInfo, SplashAdInfo> callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context2 = context;
                    adSlot2 = material;
                    SplashExpressAd.this.codeId = codeId;
                    SplashExpressAd.this.displayDuration = displayDuration;
                    // Registering this object as the presenter's listener routes presenter events
                    // such as the countdown callbacks to the overrides at the end of the class.
                    SplashExpressAd.this.setAdListener(SplashExpressAd.this);
                    bindSplashData(model, callback);

                    interactHelper = new InteractHelper(adMaterial, new InteractListener() {
                        @Override
                        public void onInteraction(View clickView, int clickArea, ExpressInteractionInfo adInfo) {
                            // Clicks from the interactive layer are forwarded to the express view
                            // and dropped while no view exists.
                            if (expressView != null) {
                                expressView.handleInteraction(clickView, clickArea, adInfo);
                            }
                        }

                        @Override
                        public void onShow(View adView) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(SplashExpressAd.this);
                            }
                        }

                        @Override
                        public void onAttachExtraViews(ViewGroup adView) {
                            // The extra bottom button is added only when the ad's display settings
                            // enable it; otherwise the layout is left untouched.
                            boolean buttonEnabled = AdDisplayConfig.getExtraSettings(adMaterial).isBottomButtonEnabled();
                            if (!buttonEnabled) return;
                            TextView textView2 = new TextView(context2);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView2.setTextSize(1, 20);
                            // The padding is 80dp in pixels, and the other sizes come from it by
                            // integer division; at density 2 that is 160 px, giving side margins
                            // of 53 px (160/3) and top and bottom padding of 26 px each (160/6).
                            int padding = DisplayUtils.dpToPx(SdkContext.getContext(), 80.0f);
                            textView2.setText(decrypt_string.decrypt(new int[]{28538,123529,122902,126601,124060,69567,128783,68972,70742,74099,68291,78318,72274}));
                            layoutParams.bottomMargin = padding;
                            layoutParams.leftMargin = layoutParams.rightMargin = padding / 3;
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                            textView2.setTextColor(Color.WHITE);
                            textView2.setPadding(0, padding / 6, 0, padding / 6);
                            textView2.setGravity(Gravity.CENTER);
                            textView2.setLayoutParams(layoutParams);
                            textView2.setClickable(true);
                            textView2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (expressView != null) {
                                        // A button tap is handed to the express view as click area
                                        // 2, with an empty interaction info built by
                                        // AdResponse.Builder.
                                        expressView.handleInteraction(v, 2, new AdResponse.Builder().build());
                                    }
                                }
                            });
                            textView2.bringToFront();
                            adView.addView(textView2);
                        }

                        @Override
                        public VideoPlayer getVideoPlayer() {
                            // The interactive layer is given no video player.
                            return null;
                        }
                    });

                } catch (Throwable e) {
                    String errorMsg = e.getMessage();
                    Logger2.log(decrypt_string.decrypt(new int[]{25978,9,10,22,8,31,20,30,31,8}),errorMsg);
                }
            }
        });
    }

    /**
     * Rebuilds the express view on the existing instance through bindCallback and then renders at
     * once; the model argument is not used. If callback is null, bindCallback builds nothing, so
     * whatever express view already exists is rendered again.
     */
    public void reload(SplashLoadParams model, SplashLoadCallback<SplashBaseInfo, SplashAdInfo> callback) {
        this.showType = 3;
        bindCallback(callback);
        shouldShowNative();
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    /**
     * Builds the non-video express view; the first constructor flag is true only for render style
     * 2, and the last argument is always true.
     */
    private void showSplashContent() {
        if (adMaterial.getRenderStyle() == 2) {
            expressView = new NativeExpressView(true, context2, adMaterial, adSlot2, codeId, true);
        } else {
            expressView = new NativeExpressView(false, context2, adMaterial, adSlot2, codeId, true);
        }
    }

    /**
     * Builds the video express view with the same render-style flag; its controller becomes
     * videoView when it is a NativeVideoController, so currentPlayer and getState can use it, and
     * this object receives its video events.
     */
    private  void   releaseResources(){
        if (adMaterial.getRenderStyle() == 2) {
            expressView = new NativeExpressVideoView(true, context2, adMaterial, adSlot2, codeId);
        } else {
            expressView = new NativeExpressVideoView(false, context2, adMaterial, adSlot2, codeId);
        }

        if(expressView.getVideoController() instanceof NativeVideoController){
            videoView = (NativeVideoController) expressView.getVideoController();
        }

        expressView.setVideoAdListener(SplashExpressAd.this);
        expressView.setVideoAdInteractionListener(SplashExpressAd.this);
    }

    /**
     * Returns without calling the callback when the callback or adMaterial is null. Otherwise it
     * picks the view type from isVideo and wires backup rendering and the render listener, which
     * report success or failure to the callback; rendering itself only starts in shouldShowNative.
     */
    private void bindCallback(final SplashLoadCallback<SplashBaseInfo, SplashAdInfo> callback) {
        if (callback == null)
            return;

        if (adMaterial == null)
            return;

        //初始化expressView
        if (isVideo) {
            // Video splashes begin marked paused, and non-video ones begin unpaused.
            isPaused = true;
            releaseResources();
        } else {
            isPaused = false;
            showSplashContent();
        }

        reporter.setSource(this);

        if (expressView == null) {
            // Every failure path in this class reports ad type 3 together with its own message.
            reporter.setAdType(3);
            reporter.setMessage(decrypt_string.decrypt(new int[]{5819,213,212,155,201,222,213,223,222,201,155,222,195,203,201,222,200,200}));
            callback.onError(reporter);
            return;
        }

        expressView.setBackupListener(new BackupRenderListener() {

            @Override
            public boolean onRenderBackup(ViewGroup backUpView, int errorCode) {
                try {
                    SplashExpressBackupView backupView = new SplashExpressBackupView(context2);
                    backupView.bind(splashType, adMaterial, (NativeExpressView) backUpView);
                    if (backupView.getVideoController() instanceof NativeVideoController) {
                        videoView = (NativeVideoController) backupView.getVideoController();
                    }
                    backupView.setVideoAdListener(SplashExpressAd.this);
                    initSlideUp();
                    if(tsView!=null) {
                        tsView.onBackupShown();
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        this.showType = 3;
        expressView.setExpressInteractionListener(new ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                // Reports the display duration measured from showTime before notifying the host,
                // then runs delayedCheck.
                AdEventReporter2.reportDurationIfValid(showTime,adMaterial);
                if (interactionListener != null) {
                    interactionListener.onAdShow(SplashExpressAd.this);
                }
                delayedCheck();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is logged with its message, then reported to the load callback
                // as an error.
                String errMsg = decrypt_string.decrypt(new int[]{43929,246,247,203,252,247,253,252,235,223,248,240,245,163})
                        + msg;
                Logger2.log(decrypt_string.decrypt(new int[]{25849,138,137,149,152,138,145}), errMsg);

                reporter.setAdType(3);
                reporter.setMessage(decrypt_string.decrypt(new int[]{24496,194,213,222,212,213,194,144,195,192,220,209,195,216,144,213,200,192,194,213,195,195,144,214,209,217,220}));
                callback.onError(reporter);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v2) {
                // A render with no view, or with a width or height that is not positive, is
                // treated as a failure; the form !(v > 0) also rejects NaN sizes.
                if (view == null || !(v > 0) || !(v2 > 0)) {
                    reporter.setAdType(3);
                    reporter.setMessage(decrypt_string.decrypt(new int[]{25251,209,198,205,199,198,209,131,208,211,207,194,208,203,131,213,202,198,212,131,198,209,209,204,209}));
                    callback.onError(reporter);
                    return;
                }

                // The pending-click state is read at render time and passed, together with this
                // ad, in the success data.
                SplashBaseInfo data = new SplashBaseInfo(isClickPending.get(),SplashExpressAd.this);
                if (expressView != null) {
                    if (!expressView.showsComplianceBar()) {
                        tsView.setComplianceBarVisibility(View.GONE);
                    }
                }
                data.setShowsComplianceBar(expressView.showsComplianceBar());
                // These flags tell showSplashView that the view is ready, so a container handed
                // over later is attached immediately.
                isDownloadStarted.set(true);
                tsView.setExpressView(expressView);
                adShown.set(true);

                // a container was handed over before rendering finished
                if(isCountdownDone.get()){
                    // The pending flag is cleared after attaching, so a later showSplashView call
                    // is not mistaken for one that is still waiting.
                    attachContainer(containerRef);
                    isCountdownDone.set(false);
                }

                // Success is reported only after the view is in tsView and, if a container was
                // already waiting, attached to it.
                callback.onSuccess(data);

                // The interactive layer is attached last, over the playable layout and the express
                // view's video container.
                interactHelper.attach(tsView.getEasyPlayableLayout(),expressView.getVideoContainer());
            }
        });
    }

    @Override
    public void showSplashView(ViewGroup container) {
        // A null container is logged and ignored, and any request recorded earlier stays pending.
        if (container == null) {
            Logger2.log(decrypt_string.decrypt(new int[]{21927,212,215,203,198,212,207}),decrypt_string.decrypt(new int[]{32599,74498,67181,73815,74520,68051,74990,76095,78170,130986,78189,66861}));
            return;
        }

        // Handles both orders: after a successful render it attaches at once; before that it sets
        // the pending flag, and onRenderSuccess later attaches whatever containerRef holds, so
        // only the latest container from repeated calls is used.
        containerRef = new WeakReference<ViewGroup>(container);
        if (isDownloadStarted.get() && tsView !=null) {
            attachContainer(containerRef);
        } else {
            isCountdownDone.set(true);
        }
    }

    private void attachContainer(WeakReference<ViewGroup> group) {
        if (group == null) return;

        ViewGroup container = group.get();
        if (container == null) return;

        // A view can have only one parent and addView throws if it already has one, so tsView is
        // first removed from any current parent.
        if (tsView.getParent() != null) {
            ((ViewGroup) tsView.getParent()).removeView(tsView);
        }
        container.addView(tsView);
    }

    @Override
    public View getSplashView() {
        return tsView;
    }

    public void shouldShowNative() {
        // Does nothing until bindCallback has built a view.
        if (expressView == null) return;

        expressView.setCountdownDuration(displayDuration);
        expressView.render();
    }

    @Override
    public void onVideoStart() {}

    @Override
    public void prepareShow() {
        // Returns before any click wiring when adMaterial or clickExtras is null. Otherwise it
        // records a code for the creative: 3 for interaction type 2 after a render, 0 for a
        // non-video ad, 2 for a video ad with an empty URL, and 1 for a video ad with a URL. For
        // interaction type 2 before any render, no code is set, but the listeners are still bound.
        if (adMaterial == null || clickExtras == null) {
            return;
        }

        int interactionType = adMaterial.getInteractionType();
        if (interactionType == 2) {
            if (adShown.get()) {
                if (expressView != null) {
                    expressView.prepareClick();
                    // The render flag is added only when the ad needs it, and it is read after
                    // prepareClick has run.
                    if(AdUtils2.needsRenderFlag(adMaterial)){
                        clickExtras.put(decrypt_string.decrypt(new int[]{23626,37,58,47,36,26,38,43,51,43,40,38,47,6,43,36,46,35,36,45,26,43,45,47}),expressView.getRenderFlag());
                    }
                    ExpressReportHelper.appendExtras(clickExtras, adMaterial,expressView);
                }
                clickExtras.put(decrypt_string.decrypt(new int[]{37467,40,43,55,58,40,51,4,40,51,52,44,4,47,34,43,62}), 3);
            }
        }else if (!isVideo) {
            clickExtras.put(decrypt_string.decrypt(new int[]{37467,40,43,55,58,40,51,4,40,51,52,44,4,47,34,43,62}), 0);
        }else {
            if (TextUtils.isEmpty(AdVideoInfo.getVideoUrl(adMaterial))) {
                clickExtras.put(decrypt_string.decrypt(new int[]{37467,40,43,55,58,40,51,4,40,51,52,44,4,47,34,43,62}), 2);
            } else {
                clickExtras.put(decrypt_string.decrypt(new int[]{37467,40,43,55,58,40,51,4,40,51,52,44,4,47,34,43,62}), 1);
            }
        }
        bindMaterial(adMaterial);
    }

    /**
     * Binds two listener chains to the express view: a general click listener and a creative-click
     * wrapper, and only the wrapper is given this splash ad. Both share renderer and extraParams,
     * and renderer, when present, is bound to this ad.
     */
    private void bindMaterial(AdModel ad) {
        if (expressView == null || ad == null) return;

        ExpressClickListener clickListener = new ExpressClickListener(context2, ad,
                codeId, SdkUtils2.getTypeFromString(codeId));
        clickListener.setExpressView(expressView);
        clickListener.getHandler(BaseClickHandler.class).setRenderer(renderer);
        clickListener.getHandler(ClickInfoTracker.class).setExtraParams(extraParams);

        expressView.setClickListener(clickListener);
        ExpressClickCreativeListenerWrapper listenerWrapper = new ExpressClickCreativeListenerWrapper(context2, ad,
                codeId, SdkUtils2.getTypeFromString(codeId));

        listenerWrapper.getHandler(BaseClickHandler.class).setSplashAd(this);
        listenerWrapper.setExpressView(expressView);
        listenerWrapper.getHandler(BaseClickHandler.class).setRenderer(renderer);
        listenerWrapper.getHandler(ClickInfoTracker.class).setExtraParams(extraParams);
        expressView.setClickCreativeListener(listenerWrapper);
        if (renderer != null) {
            renderer.bindAd(this);
        }
    }

    @Override
    public void onVideoComplete() {
        // When the video ends, showing is blocked and preloading stops in all cases, but the close
        // with reason 4, the skipped mark and the shown check happen only when a listener is
        // registered.
        canShow = false;
        AdEventReporter2.reportDurationIfValid(showTime,adMaterial);
        if (interactionListener != null) {
            isSkipped = true;
            interactionListener.onAdClose(this, 4);
            verifyAndNotifyShown();
        }
        stopPreload();
    }

    @Override
    public boolean isReady() {
        // Always reports not ready, whatever the render state.
        return false;
    }

    @Override
    public ProcessState getState() {
        // Without a player it returns a fresh ProcessState with default fields; otherwise it
        // copies duration, active and prepared from videoView or, if that is null, from the
        // express view's controller.
        ProcessState state = new ProcessState();
        VideoPlayer player = videoView;
        if(player==null && expressView!=null){
            player = expressView.getVideoController();
        }

        if(player!=null) {
            state.duration = player.getDuration();
            state.active = player.isActive();
            state.ready = player.isPrepared();
        }
        return state;
    }

    @Override
    public void destroy() {
        // The parent is torn down first. The view and listeners are then dropped so that later
        // callbacks on this object see null, and the shown check and stopPreload run last.
        super.destroy();
        if (expressView != null) {
            expressView.release();
        }
        expressView = null;
        adListener = null;
        slideUpTouchListener = null;

        if (extraParams != null) {
            extraParams.clear();
        }

        if (tsView !=null && tsView.getEasyPlayableLayout()!=null) {
            tsView.getEasyPlayableLayout().removeAllViews();
        }

        if (interactHelper != null) {
            interactHelper.release();
        }

        verifyAndNotifyShown();
        stopPreload();
    }
    @Override
    public void onVideoPaused() {}

    @Override
    public void onVideoLoad() {}

    @Override
    public void onVideoStopped() {}

    @Override
    public void onVideoBufferEnd() {}

    @Override
    public void onVideoResumed() {}

    @Override
    public void onProgressUpdate(long playPosition, long duration) {}
    @Override
    public void onFirstFrame() {}

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // A playback error only blocks showing, and no error reaches the load callback from here.
        canShow = false;
    }
    @Override
    public void onVideoBufferStart() {}

    /** The ad's video as the splash plays it: the presenter's, else the express view's. */
    private VideoPlayer currentPlayer() {
        if (videoView != null) {
            return videoView;
        }
        return expressView != null ? expressView.getVideoController() : null;
    }

    /** The presenter's show step: the express view reports its own show (onAdShow). */
    @Override
    public void onAdClick() {
    }

    /** The countdown runs: a paused splash video plays on. */
    @Override
    public void onCountdownStart() {
        VideoPlayer player = currentPlayer();
        // Only a player that reports itself paused is started, so a player that is playing or
        // stopped is left as it is.
        if (player != null && player.isPaused()) {
            player.start();
        }
    }

    @Override
    public void onCountdownPause() {
        // Pauses whichever player is current, which is the backup's player once a backup render
        // has replaced videoView.
        VideoPlayer player = currentPlayer();
        if (player != null) {
            player.pause();
        }
    }

    /** The splash ends (counted down or skipped): its video stops. */
    @Override
    public void onCountdownEnd() {
        VideoPlayer player = currentPlayer();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onSkip() {
        // A skip is handled the same way as the countdown ending, so the video stops in both
        // cases.
        onCountdownEnd();
    }
}
