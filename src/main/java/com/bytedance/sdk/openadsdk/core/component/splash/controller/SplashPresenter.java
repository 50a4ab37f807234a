/*
 * Runs one splash ad from its bound load data to its close. bindSplashData builds a TsView with
 * countdown, voice toggle, logo and an EmptyView; the EmptyView's onShow callback records the
 * show, binds clicks and starts the countdown. Skip, countdown end or startClickEye call
 * showSplashContent, which prepares a SplashClickEye as a card (type 2, preferred) or a click-eye
 * (type 1). attachToGroup swaps that view into the TsView's parent and runs a main-looper tick
 * countdown that ends in releaseResources. Shared AtomicBoolean flags coordinate one-time
 * notifications and listener clearing, and bindSplashData must run before anything else has
 * effect.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.thread3.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.Response2;
import com.bytedance.sdk.openadsdk.api.ad.listener.AdInfoListener;
import com.bytedance.sdk.openadsdk.api.ad.listener.DownloadListener;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashCardListener;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.bridge.ad.splash.listener.SplashVideoListener;
import com.bytedance.sdk.openadsdk.core.AdJsonCodec;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.clicks.event.ClickInfoTracker;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCardManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickBarBtn;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickEye;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashClickEyeManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSoundConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.TsView;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountDownController;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownListener;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashBaseInfo;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.config3.AdDisplaySettings;
import com.bytedance.sdk.openadsdk.core.config3.AdFrequencyConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdImageInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.ClickInfo2;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSlotNotifier;
import com.bytedance.sdk.openadsdk.core.mr.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.adinfo.ExtRenderer;
import com.bytedance.sdk.openadsdk.core.interaction.ext.callback.ActionCallback;
import com.bytedance.sdk.openadsdk.core.interaction.ext.state.ExtClickState;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.eventqueue.EventListener2;
import com.bytedance.sdk.openadsdk.core.pm.ProgressStats;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.strategy.DeviceStrategy;
import com.bytedance.sdk.openadsdk.core.util.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.bytedance.sdk.openadsdk.core.util.CallbackDispatcher;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.mediation.MediationSplashManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.api.ad.splash.manager.MediationSplashManager;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.b;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own handler messages through Response2.ResponseType on the main looper, and TsView
 * attach callbacks through AttachedToWindowListener, so both countdowns and re-attach handling run
 * on the UI thread.
 */
public class SplashPresenter extends com.bytedance.sdk.openadsdk.api.ad.base.AdMaterial implements Response2.ResponseType, TsView.AttachedToWindowListener {
    /**
     * Static, so it is shared by every presenter. recordShown writes the current material key
     * under one key, and verifyAndNotifyShown compares the material key with the value stored
     * under a name joined with the ad's display type.
     */
    private static KeyValueStore splashStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{33059, 87, 87, 124, 78,
            66, 87, 70, 81, 74, 66, 79, 110, 70, 87, 66}));
    /**
     * Set through setSplashAd. Once it is non-null, calls that pass keepExisting true leave it
     * unchanged.
     */
    protected SplashAdResult splashAd;
    private com.bytedance.sdk.openadsdk.api.model.material.AdMaterial adSlot;
    protected SplashAdListener adListener;
    protected AdTracker clickHandler;
    private Context context;
    protected AdInteractionManager renderer;
    protected SplashAdInfo reporter;
    /**
     * Set only by hideSkipButton. While true, both startCountdown and startCountdownSilently
     * return at once, so no countdown runs and its finish path never fires.
     */
    private boolean skipClicked;
    /**
     * When true, shouldShowCard returns false, so showSplashContent cannot choose the card.
     */
    protected boolean isPaused;
    private SplashCardListener adListenerWrapper;
    /**
     * Becomes true the first time attachToGroup passes its null checks. It makes later attach
     * calls no-ops and lets releaseResources do its full teardown instead of only clearing
     * canShow.
     */
    private boolean hasBindResources;
    private Activity activity;
    /**
     * Video cache info taken from splashAd whenever setSplashAd receives a non-null result.
     */
    protected SplashAdResult splashType;
    private String adSlotId;
    /**
     * Reset by showSplashContent and set by the click-eye onClose callback; when true, message 2
     * skips its event report before releasing.
     */
    private boolean hasError;
    protected TsView tsView;
    protected SplashAd splashOptions;
    protected View.OnTouchListener slideUpTouchListener;
    protected NativeVideoController videoView;
    protected SplashInteractionListener interactionListener;
    /**
     * Click-eye cache info, refreshed from splashAd inside shouldShowClickEye and later passed to
     * nativeSplashView.show in attachToGroup.
     */
    private SplashAdResult splashConfig;
    /**
     * Held softly, so the listener may be collected; every use checks get() for null before
     * forwarding.
     */
    protected SoftReference<DownloadListener> adCallbackRef;
    /**
     * Set by showSplashContent once a card or click-eye view is set up. getClickEyeView,
     * getSplashCardView and attachToGroup all return nothing or do nothing until then.
     */
    protected boolean hasNativeView;
    protected boolean isVideo;
    private SplashLoadCallback<SplashBaseInfo, SplashAdInfo> splashCallback;
    private SplashVideoListener splashVideoListener;
    private SplashClickEye nativeSplashView;
    /**
     * touchDownY and touchMoveY hold raw pixel positions; only their difference is converted to dp
     * in the slide-up listener.
     */
    private float touchDownY;
    protected AdModel adMaterial;
    private float touchMoveY;
    /**
     * Holds the show type and is handed to the click tracker's ClickInfoTracker in initEmptyView.
     */
    protected final Map<String, Object> extraParams = new HashMap<>();
    /**
     * Null until setPrice is called; passed with the show event in onShow, so a price set after
     * the show is not in that event.
     */
    private Double ecpm = null;
    private boolean hasReportedEcpm = false;
    private boolean hasReportedBidding = false;
    protected boolean isSkipped = false;
    /**
     * Default of 3 used when the material's countdown is not positive; the skip button sets it to
     * 0.
     */
    private int countDownTime = 3;
    protected int showType = -1;
    /**
     * Bound to the main looper with this presenter as receiver, so the tick messages posted in
     * attachToGroup and the 100 ms click check in delayedCheck run on the UI thread.
     */
    private final Response2 handler = new Response2(Looper.getMainLooper(), this);
    protected boolean isTimeout = false;
    protected boolean isSkipClick = false;
    /**
     * Stays 0 until onShow; the skip handler reports a duration of 0 when the ad has not been
     * shown yet.
     */
    protected long showTime = 0L;
    protected Map<String, Object> clickExtras = new HashMap<>();
    protected AtomicBoolean isShown = new AtomicBoolean(false);
    protected boolean canShow = true;
    protected boolean forceNative = false;
    /**
     * Both managers are nulled by releaseResources, after which the listener setters only store
     * their argument.
     */
    private SplashClickEyeManager sliderListener = new SplashClickEyeManager();
    private SplashCardManager cacheListener = new SplashCardManager();
    private boolean releaseFlag = false;
    /**
     * tickCount counts one-second ticks toward maxTicks. With the default of 5 and no value from
     * the click-eye, message 2 is sent on the fifth tick, about five seconds after the first tick
     * was posted.
     */
    private long tickCount = 0L;
    private long maxTicks = 5L;
    protected AtomicBoolean isCountdownDone = new AtomicBoolean(false);
    protected AtomicBoolean isPageClosed = new AtomicBoolean(false);
    protected AtomicBoolean isReadyToShow = new AtomicBoolean(false);
    private boolean isSoundOn = true;
    /**
     * Guards verifyAndNotifyShown so the slot notification and onShown fire at most once per
     * presenter.
     */
    protected AtomicBoolean isNotified = new AtomicBoolean(false);
    /**
     * isInteracted and isDestroyPending decide who clears interactionListener. A close after
     * onShow (isInteracted true) clears it at once; a close before onShow sets isDestroyPending,
     * and onShow clears it right after calling onAdShow.
     */
    protected AtomicBoolean isInteracted = new AtomicBoolean(false);
    protected AtomicBoolean isDestroyPending = new AtomicBoolean(false);
    /**
     * Copied from the load params in bindSplashData and also stored on the reporter.
     */
    protected AtomicBoolean isClickPending = new AtomicBoolean(false);
    /** An express splash's view has rendered (SplashExpressAd): a container handed over now gets it at once. */
    protected AtomicBoolean isDownloadStarted = new AtomicBoolean(false);

    /**
     * Does nothing when data or callback is null. The reporter (the failure info, its ad type
     * being the error code) is built before the checks. Missing options or missing
     * ad data both fail with code 3 and stop before any view is built.
     */
    protected void bindSplashData(SplashLoadParams data, SplashLoadCallback<SplashBaseInfo, SplashAdInfo> callback) {
        if (data != null && callback != null) {
            this.isClickPending.set(data.isClickPending());
            this.splashCallback = callback;
            this.reporter = new SplashAdInfo();
            this.reporter.setClickPending(data.isClickPending());
            this.reporter.setLoadInfo(data.getLoadInfo());
            this.reporter.setSplashAd(this);
            this.context = data.getContext();
            this.adSlotId = data.getAdSlotId();
            this.splashOptions = data.getSplashAd();
            // keepExisting is true here, so a splash result set earlier through setSplashAd wins
            // over the one in the load params.
            setSplashAd(data.getSplashAdData(), true);
            this.adSlot = data.getAdSlot();
            if (this.splashOptions == null) {
                this.reporter.setAdType(3);
                this.reporter.setMessage(decrypt_string.decrypt(new int[]{31829, 39, 48, 59, 49, 48, 39, 117, 38,
                        37, 57, 52, 38, 61, 117, 52, 49, 117, 56, 58, 49, 48, 57, 117, 60, 38, 117, 59, 32, 57, 57}));
                callback.onError(this.reporter);
                return;
            }
            if (this.splashAd == null) {
                this.reporter.setAdType(3);
                this.reporter.setMessage(decrypt_string.decrypt(new int[]{18100, 198, 209, 218, 208, 209, 198, 148,
                        199, 196, 216, 213, 199, 220, 148, 217, 213, 192, 209, 198, 221, 213, 216, 148, 221, 199, 148, 218,
                        193, 216, 216}));
                callback.onError(this.reporter);
                return;
            }
            // adMaterial is read only after both checks pass, so on either error initTsView finds
            // no material and builds no view.
            this.adMaterial = this.splashOptions.getAdInfo();
            initTsView();
            // Resets the sound flag, in memory or in the store depending on the config switch,
            // each time data is bound.
            setSoundState(false);
        }
    }

    /**
     * Synchronized so concurrent setters see a consistent splashAd. Passing null with keepExisting
     * false clears splashAd but leaves isVideo and splashType as they were.
     */
    public synchronized void setSplashAd(SplashAdResult splashAd, boolean keepExisting) {
        if (this.splashAd != null && keepExisting) {
            return;
        }
        this.splashAd = splashAd;
        if (splashAd != null) {
            this.isVideo = splashAd.isVideo();
            this.splashType = splashAd.getVideoCacheInfo();
        }
    }

    @Override
    public ValueSet values() {
        return b.a(super.values()).a(1, SdkConstants.SPLASH_AD).b();
    }

    private void initTsView() {
        if (this.adMaterial == null) {
            return;
        }
        try {
            // Cleared so clicks on the SplashClickBarBtn are handled again until a skip or
            // countdown end sets it.
            this.isSkipped = false;
            this.tsView = new TsView(this.context, this.adSlotId, this.adMaterial);
            // Lets onAttachedToWindow restart the countdown silently when the view is re-attached
            // after the ad has shown.
            this.tsView.setAttachedToWindowListener(this);
            // Runs before the material is bound, reading isVideo that setSplashAd set from the
            // splash result.
            initVoiceView();
            this.tsView.setCountDownViewPosition(this.adMaterial);
            // Visibility 8 is View.GONE and 0 is View.VISIBLE: a logo flag of 0 hides the ad logo,
            // any other value shows it.
            if (this.adMaterial.getAdLogoFlag() == 0) {
                if (this.tsView != null) {
                    this.tsView.setAdlogoViewVisibility(8);
                }
            } else if (this.tsView != null) {
                this.tsView.setAdlogoViewVisibility(0);
            }
            // A countdown of 0 or less falls back to 3 seconds; for example 0 gives 3, while 5
            // gives 5 and is also kept in countDownTime.
            if (this.adMaterial.getCountDownTime() <= 0) {
                setCountDownTime(3);
            } else {
                this.countDownTime = this.adMaterial.getCountDownTime();
                setCountDownTime(this.countDownTime);
            }
            bindMaterial(this.adMaterial);
            initEmptyView();
        } catch (ArrayIndexOutOfBoundsException e) {
            String message = e.getMessage();
            Logger2.log(decrypt_string.decrypt(new int[]{12591, 92, 77, 93}), message);
        }
    }

    /**
     * The voice toggle exists only for video ads with a TsView. A silent ad hides it
     * entirely, and then no click listener is set.
     */
    private void initVoiceView() {
        boolean voiceHidden;
        if (this.isVideo && this.tsView != null) {
            if (this.adMaterial != null && this.adMaterial.isSilent()) {
                voiceHidden = true;
            } else {
                voiceHidden = false;
            }
            if (voiceHidden) {
                this.tsView.setVideoViewVisibility(8);
                return;
            }
            this.tsView.setVideoViewVisibility(0);
            this.tsView.setVoiceViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Drawable drawable;
                    // The drawable is chosen from the state before the toggle, then the flag is
                    // flipped and the new state is pushed to the video controller if one exists.
                    if (SplashPresenter.this.isSoundOn) {
                        drawable = ResourceUtils.getDrawable(SplashPresenter.this.context,
                                decrypt_string.decrypt(new int[]{20864, 244, 244, 223, 243, 240, 236, 225, 243, 232, 223,
                                        245, 238, 237, 245, 244, 229}));
                    } else {
                        drawable = ResourceUtils.getDrawable(SplashPresenter.this.context,
                                decrypt_string.decrypt(new int[]{3488, 212, 212, 255, 211, 208, 204, 193, 211, 200, 255,
                                        205, 213, 212, 197}));
                    }
                    SplashPresenter.this.tsView.setVoiceViewImageDrawable(drawable);
                    SplashPresenter.this.isSoundOn = !SplashPresenter.this.isSoundOn;
                    if (SplashPresenter.this.videoView != null) {
                        SplashPresenter.this.videoView.setSoundOn(SplashPresenter.this.isSoundOn);
                    }
                }
            });
        }
    }

    private void setCountDownTime(int i) {
        if (this.tsView != null) {
            this.tsView.setCountDownTime(i);
        }
    }

    protected void setAdListener(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    private void bindMaterial(AdModel adMaterial) {
        if (adMaterial != null && this.tsView != null) {
            this.tsView.setMaterial(adMaterial);
        }
    }

    private void recordShown() {
        // Stores the current material key before the check, so verifyAndNotifyShown compares
        // against a freshly written value whenever both calls use the same key.
        splashStore.putString(decrypt_string.decrypt(new int[]{12325, 75, 64, 81, 122, 68, 65, 122, 68, 73, 87, 64, 68,
                65, 92, 122, 86, 77, 74, 82, 75}), this.adMaterial.getMaterialKey());
        verifyAndNotifyShown();
    }

    protected void verifyAndNotifyShown() {
        if (this.isNotified.get()) {
            return;
        }
        // Reads the stored value with a fixed default; an empty result or one that differs from
        // this ad's material key means no notification now, and the skip or countdown-end paths
        // try again later.
        String cachedValue = splashStore.getString(decrypt_string.decrypt(new int[]{57810, 188, 183, 166, 141, 179,
                182, 141, 161, 179, 164, 183, 141, 161, 167, 177, 177, 183, 161, 161})
                + SdkUtils2.getDisplayType(this.adMaterial), decrypt_string.decrypt(new int[]{36642}));
        if (!TextUtils.isEmpty(cachedValue) && cachedValue.equals(this.adMaterial.getMaterialKey())) {
            this.isNotified.set(true);
            String message = decrypt_string.decrypt(new int[]{1094, 97109, 89886, 52, 35, 55, 15, 34, 124, 102, 102})
                    + cachedValue;
            Logger2.log(decrypt_string.decrypt(new int[]{7430, 106, 119, 107, 114}), message);
            SplashSlotNotifier.notifyShown(this.context, this.adSlot);
            if (this.splashCallback != null) {
                this.splashCallback.onShown();
            }
        }
    }

    private void initEmptyView() {
        // The material's visibility check mode tells the EmptyView how to decide the ad is on
        // screen before it calls onShow.
        int viewAdType = this.adMaterial.getVisibilityCheckMode();
        final EmptyView emptyView = new EmptyView(this.context, this.tsView, viewAdType);
        emptyView.setMaterialMeta(this.adMaterial);
        emptyView.setAdType(3);
        // Added as a child of the TsView so it tracks that view's window state; removeEmptyView
        // takes it out once the show is recorded.
        this.tsView.addView(emptyView);
        emptyView.setCallback(new EmptyView.Callback() {
            // Despite its name, this flag marks that the interaction manager setup has already
            // been started for this EmptyView.
            private volatile boolean hasPerformedClick = false;

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Pauses and resumes the interaction manager with window focus; nothing happens if
                // it has not been created yet.
                if (SplashPresenter.this.renderer != null) {
                    if (hasFocus) {
                        SplashPresenter.this.renderer.resume();
                    } else {
                        SplashPresenter.this.renderer.pause();
                    }
                }
            }

            @Override
            public void onAttachedToWindow() {
                handleRendererClick();
            }

            // The first call creates the interaction manager in the background; later calls rebind it.
            private void handleRendererClick() {
                if (this.hasPerformedClick) {
                    if (SplashPresenter.this.renderer != null) {
                        try {
                            SplashPresenter.this.renderer.resume();
                            SplashPresenter.this.bindVideoCallback(!(SplashPresenter.this.adMaterial.getClickMode() == 1));
                        } catch (Exception e) {
                        }
                    }
                    return;
                }
                this.hasPerformedClick = true;
                // Only interaction type 4 gets an interaction manager; for other types renderer
                // stays null and the download callbacks are never bound.
                if (SplashPresenter.this.adMaterial.getInteractionType() == 4) {
                    ThreadUtils.executeRequest(new NamedRunnable(decrypt_string.decrypt(new int[]{43636, 7, 4, 24, 21, 7, 28,
                            43, 6, 17, 19, 29, 7, 0, 17, 6, 43, 16, 27, 3, 26, 24, 27, 21, 16})) {
                        @Override
                        public void run() {
                            // Progress stats are recorded unless the click mode is 1, the slide-up
                            // mode.
                            SplashPresenter.this.createRenderer(!(SplashPresenter.this.adMaterial.getClickMode() == 1));
                            if (SplashPresenter.this.renderer != null) {
                                SplashPresenter.this.renderer.resume();
                            }
                            // Binds the manager to the Activity that hosts the TsView's parent; a
                            // non-Activity context or a missing parent skips the binding.
                            if (SplashPresenter.this.renderer != null && SplashPresenter.this.tsView != null
                                    && SplashPresenter.this.tsView.getParent() != null) {
                                Context context = null;
                                try {
                                    context = ((View) SplashPresenter.this.tsView.getParent()).getContext();
                                } catch (Exception e) {
                                }
                                if (context instanceof Activity) {
                                    SplashPresenter.this.renderer.bindActivity((Activity) context);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onShow(View view) {
                // Called again here because show may be reported without a prior attach callback;
                // the flag keeps the setup to one run.
                handleRendererClick();
                SplashPresenter.this.recordShown();
                SplashPresenter.this.isShown.set(true);
                SplashPresenter.this.showTime = System.currentTimeMillis();
                if (SplashPresenter.this.adListener != null) {
                    SplashPresenter.this.adListener.onAdClick();
                }
                if (SplashPresenter.this.adMaterial != null && SplashPresenter.this.splashOptions != null) {
                    SplashPresenter.this.adMaterial.setLoadTime(SplashPresenter.this.splashOptions.getLoadTime());
                    Map<String, Object> map = SplashPresenter.this.clickExtras;
                    // The show type for this ad's display type comes from the SDK settings and
                    // travels in clickExtras with the show event below.
                    Integer showTypeValue = SdkContext.getSettings()
                            .getShowType(SdkUtils2.getDisplayType(SplashPresenter.this.adMaterial));
                    map.put(decrypt_string.decrypt(new int[]{57163, 40, 42, 40, 35, 46, 20, 63, 50, 59, 46}),
                            showTypeValue);
                }
                AdEventReporter2.postEventAsync(SplashPresenter.this.adMaterial, SplashPresenter.this.adSlotId,
                        SplashPresenter.this.clickExtras, SplashPresenter.this.ecpm);
                DeviceStrategy.getInstance().checkStrategy();
                // The click area is bound before the EmptyView is removed and before the countdown
                // starts, so the ad is clickable as soon as it counts down.
                SplashPresenter.this.prepareShow();
                SplashPresenter.this.removeEmptyView();
                // Passes skipClicked, so a hideSkipButton call before this point suppresses the
                // countdown entirely.
                SplashPresenter.this.startCountdown(SplashPresenter.this.skipClicked);
                if (SplashPresenter.this.interactionListener != null) {
                    SplashPresenter.this.interactionListener.onAdShow(SplashPresenter.this);
                }
                if (SplashPresenter.this.isDestroyPending.get()) {
                    SplashPresenter.this.interactionListener = null;
                } else {
                    SplashPresenter.this.isInteracted.set(true);
                }
                SplashPresenter.this.registerPreload();
                // From here on, onAttachedToWindow restarts the countdown when the TsView is
                // attached again.
                SplashPresenter.this.isReadyToShow.set(true);
                if (SplashPresenter.this.tsView != null) {
                    SplashPresenter.this.tsView.setIsShowSuccess(true);
                }
            }

            @Override
            public void onDetachedFromWindow() {
            }
        });
        // Enabled only after the callback is set, so the first show check always has a callback to
        // call.
        emptyView.setNeedCheckingShow(true);
        Map<String, Object> map = this.extraParams;
        Integer valueOf = Integer.valueOf(this.showType);
        map.put(decrypt_string.decrypt(new int[]{55729, 194, 193, 221, 208, 194, 217, 238, 194, 217, 222, 198, 238, 197,
                200, 193, 212}), valueOf);
        (this.clickHandler = new AdTracker(this.context, this.adMaterial, this.adSlotId, 4) {
            @Override
            public void handleClick(View view, ClickInfo2 clickInfo) {
                // After a skip or countdown end, clicks on the SplashClickBarBtn are ignored;
                // other views still go through the normal click handling.
                if ((view instanceof SplashClickBarBtn) && SplashPresenter.this.isSkipped) {
                    return;
                }
                super.handleClick(view, clickInfo);
            }
        }).getComponent(BaseClickHandler.class).setSplashAd(this);
        this.clickHandler.getComponent(ClickInfoTracker.class).addExtras(this.extraParams);
        this.clickHandler.setDislikeView(this.tsView.getDislikeView());
        // Each click reports the shown duration, tells the interaction listener, then schedules
        // delayedCheck to open the click-eye view if one exists.
        this.clickHandler.getComponent(BaseClickHandler.class).setClickCallback(new BaseClickHandler.ClickCallback() {
            @Override
            public void onClick(View view, int type) {
                AdEventReporter2.reportDurationIfValid(SplashPresenter.this.showTime, SplashPresenter.this.adMaterial);
                if (SplashPresenter.this.interactionListener != null) {
                    SplashPresenter.this.interactionListener.onAdClicked(SplashPresenter.this);
                }
                SplashPresenter.this.delayedCheck();
            }
        });
        this.tsView.setSkipListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before showSplashContent so shouldShowCard returns false: after a skip only
                // the click-eye view can be prepared, never the card.
                SplashPresenter.this.isSkipClick = true;
                // The skip duration event is sent only when the material carries a skip event key;
                // before onShow the duration is 0.
                if (!TextUtils.isEmpty(SplashPresenter.this.adMaterial.getSkipEventKey())) {
                    long currentTimeMillis = 0;
                    if (SplashPresenter.this.showTime > 0) {
                        currentTimeMillis = System.currentTimeMillis() - SplashPresenter.this.showTime;
                    }
                    AdEventReporter2.reportDurationEvent(currentTimeMillis, SplashPresenter.this.adMaterial);
                }
                // When the landing page is enabled for this material, skipping does not prepare
                // the card or click-eye view.
                if (!AdFrequencyConfig.isLandingPageEnabled(SplashPresenter.this.adMaterial)) {
                    SplashPresenter.this.showSplashContent();
                }
                AdEventReporter2.reportDurationIfValid(SplashPresenter.this.showTime, SplashPresenter.this.adMaterial);
                if (SplashPresenter.this.interactionListener != null) {
                    SplashPresenter.this.countDownTime = 0;
                    SplashPresenter.this.isSkipped = true;
                    // Close code 1 marks a skip; the countdown finish paths use code 2.
                    SplashPresenter.this.interactionListener.onAdClose(SplashPresenter.this, 1);
                    if (SplashPresenter.this.isInteracted.get()) {
                        SplashPresenter.this.interactionListener = null;
                    } else {
                        SplashPresenter.this.isDestroyPending.set(true);
                    }
                    SplashPresenter.this.verifyAndNotifyShown();
                }
                if (SplashPresenter.this.adListener != null) {
                    SplashPresenter.this.adListener.onSkip();
                }
                // Clears the global foreground listener, so background and foreground events stop
                // once the splash is closed.
                SplashPresenter.this.stopPreload();
            }
        });
    }

    /**
     * Runs 100 ms after a click. Setting isTimeout stops any later showSplashContent from choosing
     * the card or the click-eye. If the global pending flag is set, it is cleared and the
     * click-eye click waits for the pending action's confirm; otherwise the click-eye click runs
     * at once, and a null nativeSplashView means nothing happens.
     */
    protected void delayedCheck() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashPresenter.this.isTimeout = true;
                if (ExtClickState.pending) {
                    ExtClickState.pending = false;
                    if (SplashPresenter.this.renderer instanceof ExtRenderer) {
                        ((ExtRenderer) SplashPresenter.this.renderer).getPendingAction().setCallback(new ActionCallback() {
                            @Override
                            public void onConfirm() {
                                if (SplashPresenter.this.nativeSplashView != null) {
                                    SplashPresenter.this.nativeSplashView.handleClick();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    return;
                }
                if (SplashPresenter.this.nativeSplashView != null) {
                    SplashPresenter.this.nativeSplashView.handleClick();
                }
            }
        }, 100L);
    }

    /**
     * Reports background and foreground switches of the app for this ad until stopPreload removes
     * the listener.
     */
    private void registerPreload() {
        BridgeManager.getInstance().getActivityTracker().setForegroundListener(new SplashShowTracker(this.adMaterial));
    }

    /**
     * Removes only the first EmptyView child found and stops; the loop reads the live child count,
     * so it never reads past the end.
     */
    private void removeEmptyView() {
        if (this.tsView == null) {
            return;
        }
        int childCount = this.tsView.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < this.tsView.getChildCount(); i++) {
            View splashView = this.tsView.getChildAt(i);
            if (splashView != null && (splashView instanceof EmptyView)) {
                this.tsView.removeView(splashView);
                return;
            }
        }
    }

    /**
     * Needs adMaterial, which is set whenever a TsView exists; slide-up handling is added only for
     * click mode 1.
     */
    protected void prepareShow() {
        if (this.tsView != null) {
            this.tsView.bindClickArea(this.adMaterial.getClickArea(), this.clickHandler);
            if (this.adMaterial.getClickMode() == 1) {
                initSlideUp();
            }
        }
    }

    /**
     * Only display style 5 gets a slide-up listener; any other style, or missing display settings,
     * leaves taps handled by the click area alone.
     */
    protected void initSlideUp() {
        if (this.adMaterial == null) {
            return;
        }
        final AdDisplaySettings adDisplay = this.adMaterial.getDisplaySettings();
        if (adDisplay == null) {
            return;
        }
        if (5 != adDisplay.getStyle()) {
            return;
        }
        final int maxCount = adDisplay.getMaxCount();
        final AdDisplaySettings.SizeLimitConfig limitSize = adDisplay.getSizeLimits();
        this.slideUpTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int width = DisplayUtils.pxToDp(SplashPresenter.this.context, view.getWidth());
                int height = DisplayUtils.pxToDp(SplashPresenter.this.context, view.getHeight());
                int touchX = DisplayUtils.pxToDp(SplashPresenter.this.context, event.getX());
                int touchY = DisplayUtils.pxToDp(SplashPresenter.this.context, event.getY());
                // Only touches inside the configured margins count as a slide.
                boolean inArea = touchX >= limitSize.getMinWidth() && touchY >= limitSize.getMaxWidth()
                        && width - touchX >= limitSize.getMinHeight() && height - touchY >= limitSize.getMaxHeight();
                // Actions 0, 1 and 2 are MotionEvent DOWN, UP and MOVE. A DOWN outside the allowed
                // area returns false and records nothing.
                switch (event.getAction()) {
                    case 0:
                        if (!inArea) {
                            return false;
                        }
                        SplashPresenter.this.touchDownY = event.getY();
                        return true;
                    case 1:
                        if (!inArea) {
                            return false;
                        }
                        SplashPresenter.this.touchMoveY = event.getY();
                        int distance = DisplayUtils.pxToDp(SplashPresenter.this.context,
                                Math.abs(SplashPresenter.this.touchMoveY - SplashPresenter.this.touchDownY));
                        // A slide counts only when it moves upward and its dp distance exceeds
                        // maxCount. For example, a DOWN at 800 px and an UP at 500 px give a delta
                        // of -300 px, which is upward, and the click fires if that distance in dp
                        // is above maxCount.
                        if (SplashPresenter.this.touchMoveY - SplashPresenter.this.touchDownY < 0.0f && distance > maxCount
                                && SplashPresenter.this.clickHandler != null && SplashPresenter.this.tsView != null) {
                            SplashPresenter.this.clickHandler.onClick(SplashPresenter.this.tsView);
                        }
                        return true;
                    case 2:
                        SplashPresenter.this.touchMoveY = event.getY();
                        return true;
                    default:
                        return true;
                }
            }
        };
        if (this.tsView != null) {
            this.tsView.setSlideUpTouchListener(this.slideUpTouchListener);
        }
    }

    /**
     * Full countdown: the ad listener hears start, pause and end, and finishing also prepares the
     * card or click-eye through showSplashContent before closing with code 2.
     */
    private void startCountdown(boolean skipHidden) {
        if (skipHidden) {
            return;
        }
        if (this.tsView == null) {
            return;
        }
        CountDownController countDownView = this.tsView.getCountDownView();
        if (countDownView != null) {
            countDownView.setCountdownListener(new CountdownListener() {
                @Override
                public void onStart() {
                    if (SplashPresenter.this.adListener != null) {
                        SplashPresenter.this.adListener.onCountdownStart();
                    }
                }

                @Override
                public void onFinish() {
                    if (SplashPresenter.this.tsView != null && SplashPresenter.this.tsView.getCountDownView() != null
                            && SplashPresenter.this.tsView.getCountDownView().getView() != null) {
                        SplashPresenter.this.tsView.getCountDownView().getView().setVisibility(8);
                    }
                    SplashPresenter.this.showSplashContent();
                    if (SplashPresenter.this.adListener != null) {
                        SplashPresenter.this.adListener.onCountdownEnd();
                    }
                    AdEventReporter2.reportDurationIfValid(SplashPresenter.this.showTime, SplashPresenter.this.adMaterial);
                    if (SplashPresenter.this.interactionListener != null) {
                        SplashPresenter.this.isSkipped = true;
                        SplashPresenter.this.interactionListener.onAdClose(SplashPresenter.this, 2);
                        if (SplashPresenter.this.isInteracted.get()) {
                            SplashPresenter.this.interactionListener = null;
                        } else {
                            SplashPresenter.this.isDestroyPending.set(true);
                        }
                        SplashPresenter.this.verifyAndNotifyShown();
                    }
                    SplashPresenter.this.stopPreload();
                }

                @Override
                public void onPause() {
                    if (SplashPresenter.this.adListener != null) {
                        SplashPresenter.this.adListener.onCountdownPause();
                    }
                }
            });
            countDownView.start();
        }
    }

    /**
     * Used when the TsView is re-attached after the show. It closes with code 2 like
     * startCountdown but calls no ad-listener callbacks and does not call showSplashContent.
     */
    private void startCountdownSilently(boolean skipHidden) {
        if (skipHidden) {
            return;
        }
        if (this.tsView == null) {
            return;
        }
        CountDownController countDownView = this.tsView.getCountDownView();
        if (countDownView != null) {
            countDownView.setCountdownListener(new CountdownListener() {
                @Override
                public void onFinish() {
                    if (SplashPresenter.this.tsView != null && SplashPresenter.this.tsView.getCountDownView() != null
                            && SplashPresenter.this.tsView.getCountDownView().getView() != null) {
                        SplashPresenter.this.tsView.getCountDownView().getView().setVisibility(8);
                    }
                    AdEventReporter2.reportDurationIfValid(SplashPresenter.this.showTime, SplashPresenter.this.adMaterial);
                    if (SplashPresenter.this.interactionListener != null) {
                        SplashPresenter.this.isSkipped = true;
                        SplashPresenter.this.interactionListener.onAdClose(SplashPresenter.this, 2);
                        if (SplashPresenter.this.isInteracted.get()) {
                            SplashPresenter.this.interactionListener = null;
                        } else {
                            SplashPresenter.this.isDestroyPending.set(true);
                        }
                        SplashPresenter.this.verifyAndNotifyShown();
                    }
                    SplashPresenter.this.stopPreload();
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStart() {
                }
            });
            countDownView.start();
        }
    }

    protected void stopPreload() {
        // Marks the splash closed in the shared BridgeManager before clearing the listener, so the
        // flag is set even when no tracker exists.
        BridgeManager.getInstance().setSplashClosed(true);
        ActivityTracker tracker = BridgeManager.getInstance().getActivityTracker();
        if (tracker == null) {
            return;
        }
        tracker.setForegroundListener((ActivityTracker.ForegroundListener) null);
    }

    /**
     * Called on a background thread from the EmptyView callback. The new manager is handed to the
     * click handler so clicks go through it.
     */
    private void createRenderer(boolean reportProgress) {
        this.renderer = ControllerFactory.create(this.context, this.adMaterial, this.adSlotId);
        bindVideoCallback(reportProgress);
        if (this.clickHandler != null) {
            this.clickHandler.getComponent(BaseClickHandler.class).setInteractionManager(this.renderer);
        }
    }

    /**
     * Stage codes passed to ProgressStats are 1 idle, 3 active, 2 paused, 4 failed, 5 finished and
     * 6 installed. The id is read once, so every event records against the download id current at
     * binding time.
     */
    private void bindVideoCallback(final boolean reportProgress) {
        final String adId = this.adMaterial.getDownloadId();
        this.renderer.setEventListener(new EventListener2() {
            @Override
            public void onIdle() {
                if (SplashPresenter.this.adCallbackRef != null && SplashPresenter.this.adCallbackRef.get() != null) {
                    SplashPresenter.this.adCallbackRef.get().onIdle();
                }
                if (reportProgress) {
                    ProgressStats.recordStat(adId, 1, 0);
                }
            }

            @Override
            public void onDownloadActive(long totalSize, long chunkSize, String extString, String extString2) {
                if (SplashPresenter.this.adCallbackRef != null && SplashPresenter.this.adCallbackRef.get() != null) {
                    SplashPresenter.this.adCallbackRef.get().onDownloadActive(totalSize, chunkSize, extString, extString2);
                }
                if (reportProgress && totalSize > 0L) {
                    // The product is taken in long before the int cast, e.g. 30 of 120 bytes gives
                    // 3000 / 120 = 25 percent; a total of 0 is skipped above, which avoids
                    // division by zero.
                    int percent = (int) (chunkSize * 100L / totalSize);
                    ProgressStats.recordStat(adId, 3, percent);
                }
            }

            @Override
            public void onDownloadPaused(long totalSize, long chunkSize, String extString, String extString2) {
                if (SplashPresenter.this.adCallbackRef != null && SplashPresenter.this.adCallbackRef.get() != null) {
                    SplashPresenter.this.adCallbackRef.get().onDownloadPaused(totalSize, chunkSize, extString, extString2);
                }
                if (reportProgress && totalSize > 0L) {
                    int percent = (int) (chunkSize * 100L / totalSize);
                    ProgressStats.recordStat(adId, 2, percent);
                }
            }

            @Override
            public void onDownloadFailed(long totalSize, long chunkSize, String extString, String extString2) {
                if (SplashPresenter.this.adCallbackRef != null && SplashPresenter.this.adCallbackRef.get() != null) {
                    SplashPresenter.this.adCallbackRef.get().onDownloadFailed(totalSize, chunkSize, extString, extString2);
                }
                if (reportProgress && totalSize > 0L) {
                    int percent = (int) (chunkSize * 100L / totalSize);
                    ProgressStats.recordStat(adId, 4, percent);
                }
            }

            @Override
            public void onDownloadFinished(long length, String extString, String extString2) {
                if (SplashPresenter.this.adCallbackRef != null && SplashPresenter.this.adCallbackRef.get() != null) {
                    SplashPresenter.this.adCallbackRef.get().onDownloadFinished(length, extString, extString2);
                }
                if (reportProgress) {
                    ProgressStats.recordStat(adId, 5, 100);
                }
            }

            @Override
            public void onInstalled(String extString, String extString2) {
                if (SplashPresenter.this.adCallbackRef != null && SplashPresenter.this.adCallbackRef.get() != null) {
                    SplashPresenter.this.adCallbackRef.get().onInstalled(extString, extString2);
                }
                if (reportProgress) {
                    ProgressStats.recordStat(adId, 6, 100);
                }
            }
        });
    }

    // Message 1 is a one-second tick of the click-eye countdown, message 2 ends it.
    @Override
    public void handleMessage(Message message) {
        // Message 1 re-posts itself every second until tickCount reaches maxTicks, then sends
        // message 2. For example, with maxTicks 3 the ticks arrive at about 1, 2 and 3 seconds and
        // the third sends message 2.
        switch (message.what) {
            case 1:
                this.tickCount++;
                if (this.tickCount >= this.maxTicks) {
                    this.handler.sendEmptyMessage(2);
                    return;
                } else {
                    this.handler.sendEmptyMessageDelayed(1, 1000L);
                    return;
                }
            case 2:
                // The event is skipped after the click-eye closed itself (hasError) or when the
                // frequency config does not allow the ad; release happens either way.
                if (!this.hasError && AdFrequencyConfig.shouldShow(this.adMaterial)) {
                    try {
                        JSONObject eventParams = new JSONObject();
                        eventParams.put(decrypt_string.decrypt(new int[]{36182, 37, 38, 58, 55, 37, 62, 9, 53, 55, 36,
                                50, 9, 53, 58, 57, 37, 51, 9, 34, 47, 38, 51}), 0);
                        AdEventReporter2.reportEvent(this.adMaterial,
                                decrypt_string.decrypt(new int[]{33253, 150, 149, 137, 132, 150, 141, 186, 132, 129}),
                                decrypt_string.decrypt(new int[]{2431, 12, 15, 19, 30, 12, 23, 32, 28, 30, 13, 27, 32, 28,
                                        19, 16, 12, 26}), eventParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                releaseResources();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Before onShow has set isReadyToShow, attach events are ignored, so the first attach does
        // not start a second countdown.
        if (this.isReadyToShow == null || !this.isReadyToShow.get()) {
            return;
        }
        Logger2.log(decrypt_string.decrypt(new int[]{57861, 113925, 114250, 115, 108, 96, 114, 95176, 113416, 114256,
                105279}));
        if (this.tsView != null && this.tsView.getCountDownView() != null
                && this.tsView.getCountDownView().getView() != null) {
            // Shows the countdown view again, since a finished countdown set it to GONE.
            this.tsView.getCountDownView().getView().setVisibility(0);
        }
        startCountdownSilently(this.skipClicked);
    }

    @Override
    public void destroy() {
        // Releases the interaction manager and unregisters the session key that setAdInfoListener
        // registered; views and handler messages are not touched here.
        if (this.renderer != null) {
            this.renderer.release();
        }
        if (this.adMaterial != null) {
            AdJsonCodec.unregister(this.adMaterial.getSessionKey());
        }
    }

    @Override
    public View getClickEyeView() {
        // getClickEyeView and getSplashCardView return the same SplashClickEye view, and only
        // after showSplashContent has set hasNativeView.
        if (this.hasNativeView) {
            return this.nativeSplashView != null ? this.nativeSplashView.getView() : null;
        }
        return null;
    }

    @Override
    public View getSplashCardView() {
        if (this.hasNativeView) {
            return this.nativeSplashView != null ? this.nativeSplashView.getView() : null;
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        if (this.adMaterial == null) {
            return -1;
        }
        return this.adMaterial.getInteractionType();
    }

    @Override
    public void setDownloadListener(DownloadListener downloadListener) {
        // A null listener is ignored, so an earlier listener stays in place.
        if (downloadListener == null) {
            return;
        }
        this.adCallbackRef = new SoftReference<>(downloadListener);
    }

    @Override
    public void setSplashInteractionListener(SplashInteractionListener splashAdInteractionListener) {
        this.interactionListener = splashAdInteractionListener;
    }

    /**
     * Must be called before onShow to keep the countdown from starting, because skipClicked is
     * read when the show is recorded.
     */
    @Override
    public void hideSkipButton() {
        this.skipClicked = true;
        if (this.tsView != null) {
            this.tsView.setSkipIconVisibility(8);
        }
    }

    @Override
    public void startClickEye() {
        // Each call builds a fresh SplashClickEye, replacing any earlier nativeSplashView.
        showSplashContent();
    }

    @Override
    public void setSplashVideoListener(SplashVideoListener splashVideoAdInteractionListener) {
        this.splashVideoListener = splashVideoAdInteractionListener;
        if (this.sliderListener != null) {
            this.sliderListener.setVideoListener(splashVideoAdInteractionListener);
        }
    }

    @Override
    public void setSplashCardListener(SplashCardListener splashCardListener) {
        this.adListenerWrapper = splashCardListener;
        if (this.cacheListener != null) {
            this.cacheListener.setCardListener(splashCardListener);
        }
    }

    @Override
    public void showClickEyeView(ViewGroup adWrapperLayout) {
        attachToGroup(adWrapperLayout);
    }

    /**
     * Stores the activity that the click-eye callback returns from getActivity; the one-argument
     * overload keeps whatever activity was stored before.
     */
    @Override
    public void showClickEyeView(ViewGroup viewGroup, Activity activity) {
        this.activity = activity;
        attachToGroup(viewGroup);
    }

    @Override
    public void showSplashView(ViewGroup viewGroup) {
    }

    @Override
    public MediationSplashManager getMediationManager() {
        return new MediationSplashManagerDefault();
    }

    @Override
    public View getSplashView() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (this.adMaterial != null) {
            // Only the first image is checked; its URL is put into the map from getExtraMap only
            // when that image is loaded, otherwise the map is returned without it. Without
            // material the result is null.
            AdImageInfo image = this.adMaterial.getImageList().isEmpty() ? null
                    : (AdImageInfo) this.adMaterial.getImageList().get(0);
            if (image == null) {
                return this.adMaterial.getExtraMap();
            }
            if (!image.isLoaded()) {
                return this.adMaterial.getExtraMap();
            }
            String url = image.getUrl();
            Map<String, Object> map = this.adMaterial.getExtraMap();
            map.put(decrypt_string.decrypt(new int[]{44920, 17, 21, 25, 31, 29, 39, 13, 10, 20}), url);
            return map;
        }
        return null;
    }

    private void attachToGroup(ViewGroup viewGroup) {
        if (this.hasNativeView && this.tsView != null && this.adMaterial != null && this.nativeSplashView != null) {
            // hasBindResources is set before the view null check, so a missing splash view still
            // blocks every later attach attempt.
            if (this.hasBindResources) {
                return;
            }
            ViewParent originalView = this.tsView.getParent();
            this.hasBindResources = true;
            ViewGroup splashAdView = this.nativeSplashView.getView();
            if (splashAdView == null) {
                return;
            }
            if (this.videoView != null) {
                this.videoView.pause();
            }
            // The splash view is detached from any earlier parent first, because a View can have
            // only one parent.
            if (splashAdView.getParent() != null) {
                ((ViewGroup) splashAdView.getParent()).removeView(splashAdView);
            }
            // The splash view takes the TsView's place in its parent and the TsView is dropped;
            // afterwards tsView is null, so countdown and re-attach paths that need it do nothing.
            if (originalView instanceof ViewGroup) {
                ((ViewGroup) originalView).addView(splashAdView);
                DisplayUtils.removeFromParent(this.tsView);
                this.tsView.removeAllViews();
                this.tsView = null;
            }
            splashAdView.setOnClickListener(null);
            splashAdView.setOnTouchListener(null);
            // When native mode is forced or the API level is 19 or lower, the video controller is
            // released and the click-eye gets null as its video.
            if (this.forceNative || Build.VERSION.SDK_INT <= 19) {
                if (this.videoView != null) {
                    this.videoView.release();
                }
                this.videoView = null;
            }
            this.nativeSplashView.show(this.splashConfig, this.videoView, new SplashClickEye.Callback() {
                @Override
                public void onCountdown(long countdownFromAd) {
                    SplashPresenter.this.handler.removeMessages(1);
                    // A negative value restarts ticking without resetting tickCount or maxTicks,
                    // zero ends at once with message 2, and a positive n ends after n ticks, e.g.
                    // 4 gives message 2 about four seconds later.
                    if (countdownFromAd < 0) {
                        SplashPresenter.this.handler.sendEmptyMessageDelayed(1, 1000L);
                    } else if (countdownFromAd == 0) {
                        SplashPresenter.this.handler.sendEmptyMessage(2);
                    } else {
                        SplashPresenter.this.maxTicks = countdownFromAd;
                        SplashPresenter.this.tickCount = 0L;
                        SplashPresenter.this.handler.sendEmptyMessageDelayed(1, 1000L);
                    }
                }

                @Override
                public void onStopCountdown() {
                    // Removes only pending ticks; a message 2 already queued still runs.
                    SplashPresenter.this.handler.removeMessages(1);
                }

                @Override
                public void onClose() {
                    // Marks the close as an error so message 2 would skip its event, then releases
                    // at once.
                    SplashPresenter.this.hasError = true;
                    SplashPresenter.this.releaseResources();
                }

                @Override
                public Context getActivity() {
                    return SplashPresenter.this.activity;
                }
            });
        }
    }

    private void setSoundState(boolean enabled) {
        // Bit value 2 of the switch flags selects the in-memory flag; for example flags 6 (binary
        // 110) keep the state in memory, while flags 5 (binary 101) write it to the key-value
        // store.
        boolean storeInMemory = (ConfigCache.getInstance().getSwitchFlags() & 2) == 2;
        if (storeInMemory) {
            SplashSoundConfig.enabled.set(enabled);
            return;
        }
        KeyValueStore keyValueStore = CacheFactory.getStore(decrypt_string.decrypt(new int[]{3325, 142, 141, 162, 144, 136,
                145, 137, 148, 162, 147, 156, 137, 148, 139, 152, 162, 139, 148, 153, 152, 146, 162, 153, 156, 137,
                156}));
        if (keyValueStore != null) {
            keyValueStore.putBoolean(decrypt_string.decrypt(new int[]{40115, 216, 214, 202, 236, 197, 218, 215, 214, 220,
                    236, 218, 192, 236, 213, 220, 193, 222, 236, 192, 195, 223, 210, 192, 219, 236, 208, 223, 218, 208,
                    216, 236, 214, 202, 214}), enabled);
        }
    }

    @Override
    public int[] getClickEyeSize() {
        return AdFrequencyConfig.getDimensions(this.adMaterial);
    }

    @Override
    public void reportEcpm(Double price) {
        // Each report goes out at most once per presenter; later calls are ignored even with
        // another price.
        if (this.hasReportedEcpm) {
            return;
        }
        CallbackDispatcher.dispatchCallback(this.adMaterial, price);
        this.hasReportedEcpm = true;
    }

    @Override
    public void reportBidding(Double price, String reason, String bidder) {
        if (this.hasReportedBidding) {
            return;
        }
        CallbackDispatcher.dispatchCallbackWithArgs(this.adMaterial, price, reason, bidder);
        this.hasReportedBidding = true;
    }

    @Override
    public void setPrice(Double price) {
        this.ecpm = price;
    }

    @Override
    public void setAdInfoListener(AdInfoListener listener) {
        if (this.adMaterial == null) {
            return;
        }
        // Registered under the material's session key; destroy unregisters that key.
        AdJsonCodec.register(this.adMaterial.getSessionKey(), listener);
    }

    /**
     * A style type of 0 rules the click-eye out. Video ads need canShow, which releaseResources
     * clears when nothing was bound, and no click timeout. Other ads need the click-eye cache
     * info, refreshed into splashConfig here as a side effect; if the result has none, an earlier
     * splashConfig still counts.
     */
    protected boolean shouldShowClickEye() {
        if (this.adMaterial == null) {
            return false;
        }
        boolean splashAdPriority = AdFrequencyConfig.getStyleType(this.adMaterial) == 0;
        if (AdFrequencyConfig.isVideoAd(this.adMaterial)) {
            return this.canShow && !this.isTimeout && !splashAdPriority;
        }
        boolean hasConfig = false;
        if (this.splashAd != null) {
            this.splashConfig = this.splashAd.getClickEyeCacheInfo();
        }
        if (this.splashConfig != null) {
            hasConfig = true;
        }
        return AdFrequencyConfig.isNonVideoAd(this.adMaterial) && !this.isTimeout && !splashAdPriority && hasConfig;
    }

    /**
     * The card is offered only when the frequency config allows it and no click timeout, skip
     * click or pause has happened.
     */
    private boolean shouldShowCard() {
        return (!(AdFrequencyConfig.shouldShow(this.adMaterial)) || this.isTimeout || this.isSkipClick || this.isPaused) ? false : true;
    }

    private void showSplashContent() {
        boolean nativeShow = false;
        this.hasError = false;
        this.nativeSplashView = new SplashClickEye();
        this.nativeSplashView.init(this.context, this.adMaterial);
        // Both checks run before either branch, so shouldShowClickEye updates splashConfig even
        // when the card is chosen. The card takes precedence; the click-eye is used only when the
        // card is not. If neither applies, the new SplashClickEye is left unset up and
        // hasNativeView is unchanged.
        boolean dynamicView = !this.cacheListener.isClosed() && shouldShowCard();
        if (this.sliderListener != null && shouldShowClickEye()) {
            nativeShow = true;
        }
        if (dynamicView) {
            if (this.adCallbackRef == null) {
                this.nativeSplashView.setup(this.adSlotId, this.showType, this.cacheListener, null);
            } else {
                this.nativeSplashView.setup(this.adSlotId, this.showType, this.cacheListener, this.adCallbackRef.get());
            }
            this.hasNativeView = true;
            this.nativeSplashView.setType(2);
            if (this.cacheListener != null) {
                this.cacheListener.setSplashAd(this);
            }
            if (this.sliderListener != null) {
                this.sliderListener.onShow();
            }
            return;
        }
        if (nativeShow) {
            setSoundState(true);
            if (this.adCallbackRef == null) {
                this.nativeSplashView.setup(this.adSlotId, this.showType, this.sliderListener, null);
            } else {
                this.nativeSplashView.setup(this.adSlotId, this.showType, this.sliderListener, this.adCallbackRef.get());
            }
            this.hasNativeView = true;
            this.nativeSplashView.setType(1);
            if (this.sliderListener != null) {
                this.sliderListener.setSplashAd(this);
            }
            // Once the click-eye is chosen, the card manager is cancelled.
            this.cacheListener.cancel();
        }
    }

    private void releaseResources() {
        // The sound flag is reset on every call. Without a prior attach only canShow is cleared,
        // which later stops the video click-eye; with one, releaseFlag limits the full teardown to
        // one run.
        setSoundState(false);
        if (!this.hasBindResources) {
            this.canShow = false;
            return;
        }
        if (this.releaseFlag) {
            return;
        }
        this.releaseFlag = true;
        if (this.cacheListener != null) {
            this.cacheListener.release();
            this.cacheListener = null;
        }
        if (this.sliderListener != null) {
            this.sliderListener.release();
            this.sliderListener = null;
        }
        if (this.videoView != null) {
            this.videoView.release();
        }
        // Same listener rule as the close paths: clear now if the show was reported, otherwise
        // leave it to onShow through isDestroyPending.
        if (this.isInteracted.get()) {
            this.interactionListener = null;
        } else {
            this.isDestroyPending.set(true);
        }
        this.renderer = null;
        this.activity = null;
    }

    /**
     * In this class onAdClick is called when the EmptyView reports the show, onSkip from the skip
     * button, and the three countdown methods only from startCountdown's listener.
     */
    public interface SplashAdListener {
        void onCountdownStart();

        void onAdClick();

        void onCountdownPause();

        void onCountdownEnd();

        void onSkip();
    }

    /**
     * Registered by registerPreload on show and removed by stopPreload; each switch sends one
     * event with the current time in milliseconds.
     */
    public static class SplashShowTracker implements ActivityTracker.ForegroundListener {
        AdModel adModel;

        public SplashShowTracker(AdModel adModel) {
            this.adModel = adModel;
        }

        @Override
        public void onBackground() {
            AdModel model = this.adModel;
            long currentTimeMillis = System.currentTimeMillis();
            AdEventReporter2.sendLongEvent(model,
                    decrypt_string.decrypt(new int[]{10571, 56, 59, 39, 42, 56, 35, 20, 42, 47}),
                    decrypt_string.decrypt(new int[]{4990, 13, 14, 18, 31, 13, 22, 33, 27, 16, 10, 27, 12, 33, 28, 31,
                            29, 21, 25, 12, 17, 11, 16, 26}), currentTimeMillis);
        }

        @Override
        public void onForeground() {
            AdModel model = this.adModel;
            long currentTimeMillis = System.currentTimeMillis();
            AdEventReporter2.sendLongEvent(model,
                    decrypt_string.decrypt(new int[]{5925, 86, 85, 73, 68, 86, 77, 122, 68, 65}),
                    decrypt_string.decrypt(new int[]{7988, 71, 68, 88, 85, 71, 92, 107, 81, 90, 64, 81, 70, 107, 82, 91,
                            70, 81, 83, 70, 91, 65, 90, 80}), currentTimeMillis);
        }
    }
}
