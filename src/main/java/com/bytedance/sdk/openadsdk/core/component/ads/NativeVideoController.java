/*
 * Drives a native video ad. It builds or reuses a video view, or a web view for ads with the live
 * extra flag, links that view to the ad panel and the host container, and hands it out through
 * getNativeView and showInContainer. Player callbacks arrive through the VideoPlayer and
 * VideoEventListener methods and pass to an optional VideoPlayListener, and progress ticks also
 * drive a countdown that fires once per whole-second change. A lazily built VideoTracker turns
 * playback events into play-statistics reports, and getExtraParams adds live and tracking fields
 * to the media extras. Views are held only through weak references, so each reader checks them for
 * null and then rebuilds the view or skips the work.
 */
package com.bytedance.sdk.openadsdk.core.component.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bykv.vk.openvk.component.video.api.listener.VideoEventListener;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.ad.nativead.BaseNativeAdPresenter;
import com.bytedance.sdk.openadsdk.model.ad.data.AdMaterialData;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.AdPanelController;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config2.CrashReporter2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.DownloadConfig;
import com.bytedance.sdk.openadsdk.core.eventqueue.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.expressvideo.NativeExpressVideoView2;
import com.bytedance.sdk.openadsdk.core.live.EcMallWebView;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.live.common.LiveTypeChecker;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.util.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.api.feed.NativeAdCallback;
import com.bytedance.sdk.openadsdk.interaction.ad.nativead.listener.NativeAdListener;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.api.ad.nativead.config.MediationSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.impl.ad.nativead.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.player.video.nativead.listener.CountdownListener;
import com.bytedance.sdk.openadsdk.player.video.nativead.listener.VideoPlayListener;
import com.bytedance.sdk.openadsdk.player.video.nativead.tracker.VideoTracker;
import com.bytedance.sdk.openadsdk.report.event.PlayStatsEvent;
import com.bytedance.sdk.openadsdk.q.report.AdReportHelper;
import com.bytedance.sdk.openadsdk.utils.AdCheckUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NativeVideoController extends BaseNativeAdPresenter implements VideoPlayer.ConfigManager, VideoPlayer.Callback, VideoEventListener, ProcessState.StateProvider{

    /**
     * Snapshot of the video controller's play status. The status callback installed in
     * getNativeView fills it, and getState exposes it.
     */
    protected ProcessState videoState;
    /**
     * Set to true only by the tracker's getVideoUrl when it returns a URL. isReady reports this
     * flag, so the ad counts as ready only after that point.
     */
    private boolean playStarted = false;
    /**
     * Held weakly so the controller does not keep a detached view alive. Every reader must handle
     * a cleared reference.
     */
    private WeakReference<NativeVideoTsView> videoViewRef = null;
    private WeakReference<View> webViewRef = null;
    int adType;
     AdMaterial adSlot;


    private int materialType;


    private CountdownListener countdownCallback;
    /**
     * Container passed to registerViewForInteraction. bindPanelAndContainer needs both this and
     * the video view before it binds anything.
     */
    private volatile WeakReference<ViewGroup> containerRef = null;

    /**
     * adSession is a field read back from the base class with getAdSession(). Java runs field
     * initializers right after super() returns, so adSession and clickListener are already set
     * when this body attaches the panel, applies the auto-play policy and registers the click
     * listener.
     */
    NativeVideoController(Context context, AdModel ad, int type, AdMaterial adSlot) {
        super(new NativeExpressVideoView2(context, ad, type, adSlot, true));
        this.adSession.getAdPanel().attach(this);
        adType = type;
        this.adSlot = adSlot;
        videoState = new ProcessState();
        // Worked out once here and reused for the auto-play policy, the mute setting and crash
        // reporting.
        this.materialType = SdkUtils2.getDisplayType(ad);
        applyAutoPlayPolicy(materialType);
        adSession.addAdListener(clickListener);
    }

    public void setVideoView(NativeVideoTsView videoView) {
        videoViewRef = new WeakReference<>(videoView);
    }

    public NativeVideoTsView getVideoView() {
        return videoViewRef != null ? videoViewRef.get() : null;
    }

    public int getAdType() {
        return adType;
    }

    public int getMaterialType() {
        return materialType;
    }

    @Override
    public boolean isReady() {
        return playStarted;
    }

    /**
     * Builds a draw-style view when isDraw is true and a standard view otherwise. It stores the
     * view weakly here and on the session, then tries the panel binding. The caller holds the only
     * strong reference it returns.
     */
    public NativeVideoTsView createVideoView(boolean isDraw) {
        NativeVideoTsView videoView;
        if (isDraw) {
            videoView = new NativeDrawVideoTsView(adSession.getContext(), adSession.getAdModel());
        } else {
            videoView = new NativeVideoTsView(adSession.getContext(), adSession.getAdModel(), false, false, SdkUtils2.getStatusName(adType), false, false);
        }
        videoViewRef = new WeakReference<>(videoView);
        adSession.setVideoViewRef(videoViewRef);
        adSession.bindVideoView();
        // registerViewForInteraction also runs this binding. Whichever of the two calls comes
        // second finds both the container and the view and completes the binding, so their order
        // does not matter.
        bindPanelAndContainer();
        return videoView;
    }


    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> extraView, List<View> clickViews, List<View> creativeViews, List<View> videoViews, View skipView, final NativeAdListener ttNativeAdInteractionListener) {
        // Stored before the binding and the super call so the binding can already see the
        // container.
        this.containerRef = new WeakReference<>(container);
        bindPanelAndContainer();
        super.registerViewForInteraction(container, extraView, clickViews, creativeViews, videoViews, skipView, ttNativeAdInteractionListener);
    }

    /**
     * Returns quietly when the container, the video view, the panel or the panel view is missing.
     * The next view creation or registration tries again.
     */
    private void bindPanelAndContainer() {
        if (containerRef == null) return;
        ViewGroup container = containerRef.get();
        if (container == null) return;
        if (videoViewRef == null) return;
        NativeVideoTsView videoView = videoViewRef.get();
        if (videoView == null) return;
        AdPanelController adPanel = this.adSession.getAdPanel();
        if (adPanel == null) return;
        UGenVideoPanelView videoPanel = videoView.getGenVideoPanelView();
        if (videoPanel == null) return;
        videoPanel.setAdSlot(adSlot);
        adPanel.bindVideoPanel(videoPanel);
        videoView.setRegisterContainer(container);
    }

    


    /**
     * Returns the cached web view while it is still reachable. Otherwise it builds a new one,
     * passing 6 when adType is 9 and 1 for any other type, and caches it weakly.
     */
    private View getEcMallView() {
        if (webViewRef != null) {
            View webView = webViewRef.get();
            if (webView != null) {
                return webView;
            }
        }
        EcMallWebView ecMallWebView = new EcMallWebView(this.adSession.getContext(), this.adSession.getAdModel(),
                adType == 9 ? 6 : 1);
        webViewRef = new WeakReference<>(ecMallWebView);
        return ecMallWebView;
    }
    

    @Override
    public View getNativeView() {

        // Without an ad model or a context no view can be built, so the caller gets null.
        if (this.adSession.getAdModel() == null || this.adSession.getContext() == null) {
            return null;
        }

        // Ads with the live extra flag skip the video path and always get the web view.
        if (LiveTypeChecker.hasExtraFlag(this.adSession.getAdModel())){
            return getEcMallView();
        }

        NativeVideoTsView videoView = null;
        if (isVideoAdType()) {
            try {
                // A cached view that is still alive is returned as it is. The wiring, the
                // crash-report tagging and loadVideo below run only for a newly built view.
                if (videoViewRef != null) {
                    videoView = videoViewRef.get();
                    if (videoView != null) {
                        return videoView;
                    }
                }
                videoView = createVideoView(false);
                videoView.setVideoAdClickListenerTTNativeAd(this);
                videoView.setAdCreativeClickListener(new NativeVideoTsView.CreativeClickListener() {
                    @Override
                    public void onCreativeClick(View view, int action) {
                        AdPanelController adPanelController = adSession.getAdPanel();
                        if (adPanelController == null) return;
                        adPanelController.onCreativeClick(view, action);
                    }
                });

                BridgeManager.getInstance().setTime(-1L);
                // Each status update overwrites all six fields of videoState together, so getState
                // shows the latest report as one set.
                videoView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallback() {
                    @Override
                    public void onControllerStatus(boolean isPlaying, long playTime, long curPlayTime, long totalPlayTime, boolean video_isAutoPlay, boolean hasNativeAdVideoController) {
                        if (videoState != null) {
                            videoState.active = isPlaying;
                            videoState.timeout = playTime;
                            videoState.interval = curPlayTime;
                            videoState.duration = totalPlayTime;
                            videoState.unlocked = video_isAutoPlay;
                            videoState.ready = hasNativeAdVideoController;
                        }
                    }
                });

                //設置媒體視頻加載接口
                videoView.setVideoAdLoadListener(this);
                videoView.setVideoAdInteractionListener(this);
                // Type 5 can take its auto-play flag from the slot when the session says to use
                // the slot's setting. Every other type follows the session flag that
                // applyAutoPlayPolicy set.
                if(5 == adType){
                    videoView.setIsAutoPlay(adSession.useSlotAutoPlay() ? adSlot.isAutoPlay() : adSession.isAutoPlay());
                }else{
                    videoView.setIsAutoPlay(adSession.isAutoPlay());
                }
                // Mute state comes from the SDK-wide setting for this material type.
                videoView.setIsQuiet(SdkContext.getInstance().isMuted(materialType));

                AdInteractionManager interactionManager = adSession.getAdPanel().getInteractionManager();
                if (interactionManager != null) {
                    interactionManager.register(this);
                }
            } catch (Exception e) {
                videoView = null;
            }
        }

        // Crash reports are tagged with this ad's model, type and material type before the video
        // loads.
        CrashReporter2.getInstance().setAdModel(adSession.getAdModel()).setAdType(adType).setMaterialType(materialType);

        if (isVideoAdType() && videoView != null) {
            // Loads from position 0. When loading fails the caller gets null instead of the view.
            boolean isVideoLoaded = videoView.loadVideo(0L, true, false);
            if (isVideoLoaded) {
                return videoView;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Both video checks in getNativeView use this test, so a model that fails it never gets a
     * video view.
     */
    boolean isVideoAdType() {
        return AdModel.isSortRankSpecial(adSession.getAdModel());
    }


    /**
     * Policy 3 turns auto-play off. Policy 1 turns it on only on Wi-Fi, 2 turns it on on mobile,
     * Wi-Fi or 4G, 4 sets always-auto-play and leaves autoPlay alone, and 5 turns auto-play on for
     * Wi-Fi or 4G without touching always-auto-play. Any other value, or a policy whose network
     * test fails, leaves the session flags unchanged. Example: policy 1 on mobile data matches no
     * branch, because the later branches test for other policy values.
     */
    private void applyAutoPlayPolicy(int materialType) {
        int autoPlayPolicy = SdkContext.getInstance().getAutoPlayPolicy(materialType);
        if (3 == autoPlayPolicy) {
            adSession.setAlwaysAutoPlay(false);
            adSession.setAutoPlay(false);
        } else if (1 == autoPlayPolicy && NetworkUtils.isWifi(adSession.getContext())) {
            adSession.setAlwaysAutoPlay(false);
            adSession.setAutoPlay(true);
        } else if (2 == autoPlayPolicy) {
            if (NetworkUtils.isMobile(adSession.getContext()) || NetworkUtils.isWifi(adSession.getContext()) || NetworkUtils.is4G(adSession.getContext())) {
                adSession.setAlwaysAutoPlay(false);
                adSession.setAutoPlay(true);
            }
        } else if (4 == autoPlayPolicy) {
            adSession.setAlwaysAutoPlay(true);
        }else if (5 == autoPlayPolicy) {
            if (NetworkUtils.isWifi(adSession.getContext()) || NetworkUtils.is4G(adSession.getContext())) {
                adSession.setAutoPlay(true);
            }
        }
    }

    /**
     * Optional listener. Each forwarding callback checks it for null, so events are dropped while
     * none is set.
     */
    private VideoPlayListener videoListener;

    @Override
    public void setVideoListener(VideoPlayListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public double getVideoDuration() {
        // Returns 0 seconds when the model is flagged as having zero duration. The tracker turns
        // this value into milliseconds by truncating to whole seconds and multiplying by 1000.
        if (AdCheckUtils.hasZeroDuration(adSession.getAdModel())) return 0;
        return AdVideoInfo.getDuration(adSession.getAdModel());
    }

    /**
     * Cached width/height pair from loadVideoSize. A null result is not cached, so the lookup runs
     * again on the next call.
     */
    private int[] videoSize = null;

    @Override
    public int getVideoWidth() {
        // Falls back to 1280 when no size is known, the array has fewer than two entries, or the
        // lookup throws.
        try {
            if (videoSize == null) {
                videoSize = loadVideoSize();
            }
            if (videoSize != null && videoSize.length >= 2) {
                return videoSize[0];
            }
            return 1280;
        } catch (Throwable e) {
            Logger2.e(decrypt_string.decrypt((new int[]{55770, 142, 142, 156, 191, 191, 190, 155, 190, 147, 183, 170, 182})), decrypt_string.decrypt((new int[]{44293, 98, 96, 113, 68, 97, 83, 108, 96, 114, 82, 108, 97, 113, 109, 37, 96, 119, 119, 106, 119})), e);
        }
        return 1280;
    }

    /**
     * 解析视频尺寸
     */
    private int[] loadVideoSize() {
        // Sources are tried in order: the ad's video size for image mode 166, then the
        // alternate video when both the ad type and the video mode are 1, then the primary video
        // info (as AdVideoInfo.getResolution).
        if (adSession.getAdModel() == null) {
            return null;
        }
        // Image mode 166 takes its size from the download config, as long as that config reports a
        // size.
        if (adSession.getAdModel().getImageMode() == 166 && DownloadConfig.hasVideoSize(adSession.getAdModel())) {
            int videoHeight = DownloadConfig.getVideoHeight(adSession.getAdModel());
            return new int[]{DownloadConfig.getVideoWidth(adSession.getAdModel()), videoHeight};
        }
        if (adSession.getAdModel().getAdType() == 1 && adSession.getAdModel().getVideoMode() == 1
                && AdVideoInfo.getAlternateVideoInfo(adSession.getAdModel()) != null) {
            return AdVideoInfo.getAlternateVideoInfo(adSession.getAdModel()).parseResolution();
        }
        VideoInfo videoInfo = AdVideoInfo.getVideoInfo(adSession.getAdModel());
        // parseResolution yields width at index 0 and height at index 1, which is how
        // getVideoWidth and getVideoHeight read it.
        return videoInfo != null ? videoInfo.parseResolution() : null;
    }

    @Override
    public int getVideoHeight() {
        // Uses the same cache and fallbacks as getVideoWidth, with 720 as the default height.
        try {
            if (videoSize == null) {
                videoSize = loadVideoSize();
            }
            if (videoSize != null && videoSize.length >= 2) {
                return videoSize[1];
            }
            return 720;
        } catch (Throwable e) {
            Logger2.e(decrypt_string.decrypt((new int[]{61513, 29, 29, 15, 44, 44, 45, 8, 45, 0, 36, 57, 37})), decrypt_string.decrypt((new int[]{13309, 154, 152, 137, 188, 153, 171, 148, 152, 138, 181, 152, 148, 154, 149, 137, 221, 152, 143, 143, 146, 143})), e);
        }
        return 720;
    }

    @Override
    public void setCountdownCallback(CountdownListener callback) {
        this.countdownCallback = callback;
    }

    private VideoTracker videoTracker;

    @Override
    public VideoTracker getVideoTracker() {
        // Returns null when tracking is off for this ad. Otherwise one tracker is built on the
        // first call and the same instance is returned afterwards, so its startTime lasts across
        // all events.
        if (!VideoReportHelper.isTrackingEnabled(adSession.getAdModel())) {
            return null;
        }

        if (videoTracker == null) {
            videoTracker = new VideoTracker() {
                // Elapsed-realtime mark of the playback start. 0 means unset, and every handler
                // except onStart sets it on first use.
                private long startTime = 0;

                @Override
                public String getVideoUrl() {
                    if (adSession.getAdModel() == null) {
                        return null;
                    }
                    // Only play mode 1 with video info yields a URL. This is also the only place
                    // where playStarted becomes true.
                    if (adSession.getAdModel().getPlayMode() == 1
                            && AdVideoInfo.getVideoInfo(adSession.getAdModel()) != null) {
                        if (!playStarted) {
                            playStarted = true;
                        }
                        return AdVideoInfo.getVideoUrl(adSession.getAdModel());
                    }

                    return null;
                }

                @Override
                public void onStart() {
                    // onStart always resets the mark, so later handlers measure from the most
                    // recent start.
                    startTime = SystemClock.elapsedRealtime();
                    PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
                    playState.setPlaying(true);
                    playState.setValid(true);
                    AdReportHelper.reportPlayStart(NativeVideoController.this, playState);
                }

                @Override
                public void onProgress(long position) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // Valid play time is the wall time since the mark minus the current position,
                    // clamped at 0. Example: started 12000 ms ago at position 9000 gives 3000 ms;
                    // at position 13000 the result would be negative and becomes 0.
                    long validPlayTime = SystemClock.elapsedRealtime() - startTime - position;
                    if (validPlayTime < 0) {
                        validPlayTime = 0;
                    }
                    PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
                    playState.setCurrentPosition(position);
                    // The cast happens before the multiply, so a 15.6 s duration becomes 15 and
                    // then 15000 ms.
                    playState.setVideoDuration((long) getVideoDuration() * 1000);
                    playState.setTotalPlayTime(validPlayTime);
                    playState.setValid(true);
                    AdReportHelper.reportVideoProgress(NativeVideoController.this, playState);
                }

                @Override
                public void onLoad(long position) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }
                    // Same timing rule as onProgress, but reported as a load event.
                    long validPlayTime = SystemClock.elapsedRealtime() - startTime - position;
                    if (validPlayTime < 0) {
                        validPlayTime = 0;
                    }
                    PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
                    playState.setCurrentPosition(position);
                    playState.setVideoDuration((long) getVideoDuration() * 1000);
                    playState.setTotalPlayTime(validPlayTime);
                    playState.setValid(true);
                    AdReportHelper.reportVideoLoad(NativeVideoController.this, playState);
                }

                @Override
                public void onPause() {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }

                    long duration = (long) getVideoDuration() * 1000;
                    long validPlayTime = SystemClock.elapsedRealtime() - startTime - duration;
                    if (validPlayTime < 0) {
                        validPlayTime = 0;
                    }
                    PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
                    playState.setCurrentPosition(duration);
                    playState.setVideoDuration(duration);
                    playState.setTotalPlayTime(validPlayTime);
                    // Pause reports carry state 0 alongside the duration-based position.
                    playState.setState(0);
                    playState.setValid(true);
                    AdReportHelper.reportVideoPause(NativeVideoController.this, playState);
                }

                @Override
                public void onCustom(long position) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }

                    long duration = (long) getVideoDuration() * 1000;
                    // Same timing rule as onProgress. The report also carries type 0, state 0 and
                    // no extra map.
                    long validPlayTime = SystemClock.elapsedRealtime() - startTime - position;
                    if (validPlayTime < 0) {
                        validPlayTime = 0;
                    }
                    PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
                    playState.setCurrentPosition(position);
                    playState.setVideoDuration(duration);
                    playState.setTotalPlayTime(validPlayTime);
                    playState.setType(0);
                    playState.setState(0);
                    playState.setValid(true);
                    AdReportHelper.reportVideoCustom(NativeVideoController.this, playState, null);
                }

                @Override
                public void onSessionStart() {
                    // The counted event is always sent, but a player session starts only when the
                    // ad has video info.
                    AdEventReporter2.sendCountedEvent(adSession.getAdModel(), SdkUtils2.getTypeName(adSession.getAdModel()), decrypt_string.decrypt((new int[]{63460, 130, 129, 129, 128, 187, 133, 145, 144, 139, 187, 148, 136, 133, 157})), 0L, 0, null);

                    if (AdVideoInfo.getVideoInfo(adSession.getAdModel()) != null) {
                        // The request is built with 4 and carries the ad model and the slot's
                        // material id. The player type is set to -1 before the session starts.
                        VideoParams videoParams = AdVideoInfo.createVideoRequest(4, adSession.getAdModel());
                        AdModel adModel = adSession.getAdModel();
                        videoParams.putExtra(decrypt_string.decrypt((new int[]{28489, 36, 40, 61, 44, 59, 32, 40, 37, 22, 36, 44, 61, 40})), adModel);
                        AdMaterial adSlot = adSession.getAdModel().getSlotMaterial();
                        // Falls back to 0 when the model has no slot material.
                        Integer aMaterialId = adSlot != null ? Integer.valueOf(adSlot.getMaterialId()) : Integer.valueOf(0);
                        videoParams.putExtra(decrypt_string.decrypt((new int[]{57909, 84, 81, 106, 70, 89, 90, 65})), aMaterialId);
                        videoParams.setPlayerType(-1);
                        AdReportHelper.startSession(adSession.getAdModel(), NativeVideoController.this, videoParams);
                    }
                }

                @Override
                public void onStatus(int status, int percent) {
                    // The map always carries the ad id, status and percent. It adds the video
                    // length and resolution only when video info exists.
                    Map<String, Object> mParams = new HashMap<>();
                    String adId = adSession.getAdModel().getAdId();
                    mParams.put(decrypt_string.decrypt((new int[]{22378, 9, 24, 15, 11, 30, 3, 28, 15, 53, 3, 14})), adId);
                    Integer valueOf = Integer.valueOf(status);
                    mParams.put(decrypt_string.decrypt((new int[]{63195, 190, 169, 169, 180, 169, 132, 184, 180, 191, 190})), valueOf);
                    Integer valueOf2 = Integer.valueOf(percent);
                    mParams.put(decrypt_string.decrypt((new int[]{21867, 14, 19, 31, 25, 10, 52, 14, 25, 25, 4, 25, 52, 8, 4, 15, 14})), valueOf2);
                    VideoInfo videoInfo = AdVideoInfo.getVideoInfo(adSession.getAdModel());
                    if (videoInfo != null) {
                        Long length = videoInfo.getLength();
                        mParams.put(decrypt_string.decrypt((new int[]{35265, 183, 168, 165, 164, 174, 158, 178, 168, 187, 164})), length);
                        String resolution = videoInfo.getResolution();
                        mParams.put(decrypt_string.decrypt((new int[]{12699, 237, 242, 255, 254, 244, 196, 233, 254, 232, 244, 247, 238, 239, 242, 244, 245})), resolution);
                    }
                    AdEventReporter2.sendEventMap(adSession.getAdModel(), SdkUtils2.getTypeName(adSession.getAdModel()), decrypt_string.decrypt((new int[]{44623, 63, 35, 46, 54, 16, 60, 59, 46, 61, 59, 16, 42, 61, 61, 32, 61})), mParams);
                }

                @Override
                public void onEvent(long position, int percent, int count) {
                    if (startTime == 0) {
                        startTime = SystemClock.elapsedRealtime();
                    }

                    // Same timing rule as onProgress. The report also adds percent and count, and
                    // the event goes out with a fixed label.
                    long duration = (long) getVideoDuration() * 1000;
                    long validPlayTime = SystemClock.elapsedRealtime() - startTime - position;
                    if (validPlayTime < 0) {
                        validPlayTime = 0;
                    }
                    PlayStatsEvent.PlayState playState = new PlayStatsEvent.PlayState();
                    playState.setTotalPlayTime(validPlayTime);
                    playState.setVideoDuration(duration);
                    playState.setCurrentPosition(position);
                    playState.setPercent(percent);
                    playState.setCount(count);
                    playState.setValid(true);
                    AdReportHelper.reportVideoEvent(NativeVideoController.this, playState, decrypt_string.decrypt((new int[]{30337, 226, 244, 242, 245, 238, 236, 228, 243, 161, 228, 243, 243, 238, 243})));
                }
            };
        }
        return videoTracker;
    }

    @Override
    public void onVideoLoad() {
        // The player callbacks below only forward to videoListener. The load, start, pause,
        // continue and shown callbacks pass this controller as the ad.
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    @Override
    public void onVideoProgress(int current, int length) {
        if (videoListener != null) {
            videoListener.onVideoProgress(current, length);
        }
    }

    @Override
    public void onVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    @Override
    public void onVideoContinue() {
        if (videoListener != null) {
            videoListener.onVideoContinue(this);
        }
    }

    /**
     * Last countdown value sent, in whole seconds. It starts at 0.
     */
    private volatile int remainingSeconds;
    /**
     * Latched once the countdown reaches 0 or the video is shown. After that, progress ticks send
     * no countdown callbacks.
     */
    private volatile boolean countdownDone;

    @Override
    public void onVideoProgressTick(long currentPos, long totalDuration) {
        // Forwards the tick, then updates the countdown from the same position and duration in
        // milliseconds.
        if (videoListener != null) {
            videoListener.onVideoProgressTick(currentPos, totalDuration);
        }

        updateCountdown(currentPos, totalDuration);
    }

    /**
     * The countdown runs only when a callback is set and the countdown type is 1 or 2.
     */
    private boolean isCountdownEnabled() {
        if (adSession.getAdModel() == null) return false;
        if (countdownCallback == null) return false;

        int type = adSession.getAdModel().getCountdownType();
        boolean isEnabled = (type == 1 || type == 2);
        return isEnabled;
    }

    /**
     * Counts down to whichever comes first, the video's end or the type's limit. Example for type
     * 1 with its 15000 ms limit: a 10000 ms video at position 3200 gives (10000-3200)/1000 = 6; a
     * 60000 ms video at position 4500 gives (15000-4500)/1000 = 10, because integer division drops
     * the half second.
     */
    private void updateCountdown(long currentPos, long totalDuration) {
        if (!isCountdownEnabled()) {
            return;
        }

        if (countdownDone) {
            return;
        }

        int type = adSession.getAdModel().getCountdownType();
        // 倒计时上限：类型1为15秒，类型2为30秒
        long timeLimit = 0;
        if (type == 1) {
            timeLimit = 15 * 1000;
        } else if (type == 2) {
            timeLimit = 30 * 1000;
        }

        int timeRemaining = 0;
        if (totalDuration <= timeLimit) {
            timeRemaining = (int) ((totalDuration - currentPos) / 1000);
        } else {
            timeRemaining = (int) ((timeLimit - currentPos) / 1000);
        }

        // Positions past the end or the limit would give negative seconds, so they are clamped to
        // 0.
        if (timeRemaining < 0) timeRemaining = 0;
        // A callback fires only when the whole-second value changes. Because remainingSeconds
        // starts at 0, a first result of 0 returns here without firing and without setting
        // countdownDone.
        if (timeRemaining == remainingSeconds) return;

        remainingSeconds = timeRemaining;
        // Reaching 0 latches the countdown, so 0 is sent once and later ticks return early.
        if (remainingSeconds == 0) {
            countdownDone = true;
        }

        countdownCallback.onCountdown(remainingSeconds);
    }

    @Override
    public Map<String, Object> getExtraParams() {
        // Starts from the session's media extras, which may be null. A new map is created only
        // when there is something to add.
        Map<String, Object> params = adSession.getMediaExtra();
        if (adSession.getAdModel() == null) {
            return params;
        }

        boolean isDisallowFeedClick = false;
        if (adSession.getAdModel().getLiveInfo() != null) {
            if (params == null) {
                params = new HashMap<>();
            }
            JSONObject livePromotion = adSession.getAdModel().getLiveInfo().toJson();
            // Live ads get their live info as JSON. This entry is added before the flag lookup, so
            // it stays even if that lookup throws.
            params.put(decrypt_string.decrypt((new int[]{34163, 20, 1, 28, 6, 3, 44, 26, 29, 21, 28})), livePromotion);

            try {
                String researchUrl = adSession.getAdModel().getResearchUrl();
                int livePriceFen = adSession.getAdModel().getLivePriceFen();
                // True only when the live config mode is 2 and the config matches the ad's
                // research URL and live price.
                isDisallowFeedClick = (LiveConfig.getInstance().getMode() == 2 && LiveConfig.getInstance().isMatched(researchUrl, livePriceFen));
                params.put(decrypt_string.decrypt((new int[]{28640, 140, 137, 150, 133, 191, 147, 149, 144, 144, 143, 146, 148, 191, 147, 129, 129, 147, 191, 140, 137, 150, 133})), isDisallowFeedClick);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tracking fields apply only to image mode 166 ads. All others return here with at most
        // the live fields.
        if (adSession.getAdModel().getImageMode() != 166) {
            return params;
        }
        if (VideoReportHelper.isTrackingEnabled(adSession.getAdModel())) {
            int videoEffectType = DownloadConfig.getType(adSession.getAdModel());
            int downloadTaskProgress = adSession.getAdModel().getProgressThreshold();
            if (params == null) {
                params = new HashMap<>();
            }
            // Adds the download config type and the model's progress threshold, both boxed as
            // Integer.
            params.put(decrypt_string.decrypt((new int[]{6851, 175, 170, 181, 166, 156, 162, 182, 183, 171, 172, 177, 156, 165, 172, 175, 175, 172, 180, 166, 177, 156, 160, 172, 182, 173, 183})), Integer.valueOf(videoEffectType));
            params.put(decrypt_string.decrypt((new int[]{57811, 191, 186, 165, 182, 140, 164, 178, 167, 176, 187, 140, 176, 188, 166, 189, 167})), Integer.valueOf(downloadTaskProgress));
        }

        return params;
    }

    @Override
    public void showInContainer(Activity activity, ViewGroup container, List<View> extraView, List<View> clickViews, List<View> creativeViews, NativeAdListener nativeAdListener, MediationSlotConfig slotConfig) {
        // Registers the container first, then fills the logo and media slots found by the ids in
        // slotConfig. Without a slotConfig only the registration happens. Any Throwable is printed
        // and swallowed, leaving whatever was already done in place.
        try {
            registerViewForInteraction(container, null, extraView, clickViews, creativeViews, null, nativeAdListener);

            if (slotConfig != null) {
                View adLogo = container.findViewById(slotConfig.getLogoViewId());
                // The logo is placed only when both the slot view and the logo bitmap exist.
                if (adLogo != null && this.getAdLogo() != null) {
                    adLogo.setVisibility(View.VISIBLE);
                    // A ViewGroup slot is cleared, sized to 38 dp square and given a filling
                    // ImageView. An ImageView slot just receives the bitmap.
                    if (adLogo instanceof ViewGroup) {
                        ((ViewGroup) adLogo).removeAllViews();
                        ImageView imageView = new ImageView(container.getContext());
                        imageView.setImageBitmap(this.getAdLogo());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ViewGroup.LayoutParams params = adLogo.getLayoutParams();
                        params.width = DisplayUtils.dpToPx(container.getContext(), 38);
                        params.height = DisplayUtils.dpToPx(container.getContext(), 38);
                        adLogo.setLayoutParams(params);
                        ((ViewGroup) adLogo).addView(imageView, -1, -1);
                    } else if (adLogo instanceof ImageView) {
                        ((ImageView) adLogo).setImageBitmap(this.getAdLogo());
                    }
                }

                FrameLayout mediaContainer = container.findViewById(slotConfig.getMediaViewId());
                if (mediaContainer != null) {
                    // May build and load the video view here. A null result leaves the media
                    // container untouched.
                    View nativeAdView = this.getNativeView();
                    if (nativeAdView == null) {
                        return;
                    }
                    // An Android view can have only one parent, so the view is detached from any
                    // earlier parent before it fills the media container.
                    DisplayUtils.removeFromParent(nativeAdView);
                    mediaContainer.removeAllViews();
                    mediaContainer.addView(nativeAdView, -1, -1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdInteractionListener(final NativeAdCallback callback) {
        // Stores the callback on the session, if there is one.
        if (adSession != null) {
            adSession.setAdCallback(callback);
        }
    }

    private NativeExpressVideoView2 adSession = (NativeExpressVideoView2) getAdSession();

    @Override
    public void onVideoShown() {
        // Forwards the shown event. If the countdown is running and not yet finished, it then
        // sends a final 0 and latches, so later progress ticks send nothing.
        if (videoListener != null) {
            videoListener.onVideoShown(this);
        }

        if (isCountdownEnabled()) {
            if (countdownDone) {
                return;
            }

            countdownCallback.onCountdown(0);
            countdownDone = true;
        }
    }

    @Override
    public ProcessState getState() {
        return videoState;
    }

    /**
     * Registered on the session in the constructor. It passes clicks, creative clicks and show
     * events to the current video view and ignores them once the view is gone.
     */
    private NativeAdListener clickListener = new NativeAdListener(null) {
        @Override
        public void onClick(View view, AdMaterialData data) {
            if (videoViewRef == null || videoViewRef.get() == null) return;
            NativeVideoTsView videoView = videoViewRef.get();
            videoView.onAdClicked();
        }

        @Override
        public void onClickCreative(View view, AdMaterialData data) {
            if (videoViewRef == null || videoViewRef.get() == null) return;
            NativeVideoTsView videoView = videoViewRef.get();
            videoView.onAdClicked();
        }

        @Override
        public void onShow(AdMaterialData data) {
            if (videoViewRef == null) return;
            NativeVideoTsView videoView = videoViewRef.get();
            if (videoView == null) return;
            videoView.onAdShown();
        }
    };

    @Override
    public void release() {
        // Destroys the session when one is set.
        if (adSession != null) {
            adSession.destroy();
        }
    }

    @Override
    public MediationNativeManager createMediationManager() {
        // Each call returns a new default mediation manager.
        return new MediationNativeManagerDefault();
    }
}
