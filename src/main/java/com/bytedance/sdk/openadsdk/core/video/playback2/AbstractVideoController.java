/*
 * Drives one ad video: it builds the on-screen control view, picks and prepares a media engine,
 * turns engine callbacks into UI changes and reports, and resizes the render view once the video
 * size is known. The usual order is: construct, then load() with VideoParams, which builds the
 * engine once and starts preparation. After that the engine calls playerListener, and callers use
 * start(), pause(), seekTo(), restart() and release(). Engine callbacks post their UI work to
 * mainHandler. Progress flows through updateProgress() into currentPosition, duration,
 * maxPlayedPosition and lastPosition, and from there checkCompletion() and performStart() drive
 * the finish screen and completion callbacks.
 */
package com.bytedance.sdk.openadsdk.core.video.playback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoPlayer;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.renderview.RenderView;
import com.bykv.vk.openvk.component.video.player.control.LocalVideoPlayer;
import com.bykv.vk.openvk.component.video.player.util.PlayerUtils;
import com.bytedance.sdk.component.player.external.ExternalVideoPlayer;
import com.bytedance.sdk.component.player.live.LiveVideoPlayer;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkChangeReceiver;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.appinfo.FullScreenHost;
import com.bytedance.sdk.openadsdk.core.config3.AdControlConfig;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdSettings;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.stats.AdEventReporter2;
import com.bytedance.sdk.openadsdk.core.stats.ReportEvent;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.playback.VideoPlayerBase;
import com.bytedance.sdk.openadsdk.core.video.report.VideoReportHelper;
import com.bytedance.sdk.openadsdk.core.widget.WidgetEvents;
import com.bytedance.sdk.openadsdk.report.json.JsonCallback;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;
import com.bytedance.sdk.openadsdk.ttderive.VideoConfig;
import com.bytedance.sdk.openadsdk.ttderive.video.lottie.LottieVideoPlayer;
import com.bytedance.sdk.openadsdk.utils.AdCheckUtils;
import com.bytedance.sdk.openadsdk.video.AdVideoUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses only have to supply getVideoScene(). That value picks the load timeout in
 * startTimeoutCheck(), and whether the start-cost, error and play-type events in this class are
 * sent: only scenes 1 and 2 send them.
 */
public abstract class AbstractVideoController extends VideoPlayerBase {


    /**
     * The view group the control view is attached to in load() and onPlayPauseClick().
     * fitInContainer() reads its size, and resizeWithRatio() can overwrite its layout params with
     * the computed render size.
     */
    protected ViewGroup container;
    /**
     * Handed to the control view in init() and set on the engine as its click listener in
     * startPlay(), so both react to clicks through the same tracker.
     */
    protected AdTracker playerSettings;
    /**
     * Set once, from the start length the engine passes to onStarted(), through markPrepared().
     * getExtraParams() passes it to the event parameter builder.
     */
    protected long playPosition = 0;


    /**
     * Computed in load(): true only when the resolved URL lacks a fixed prefix and tracking is off
     * for the ad.
     */
    protected boolean needsProxy = false; //是否需要代理
    /**
     * Becomes true together with isPrepared in markPrepared(), and isStarted() reports it.
     */
    protected boolean started = false;
    /**
     * Caller-supplied extras. getExtraParams() copies them first, so any key also produced by the
     * event parameter builder is overwritten by that builder's value.
     */
    protected Map<String, Object> extraParams = null;

    /**
     * Incremented by restart() only while isWithinPlayLimit() holds. A value above zero makes
     * isReplayed() true, and it is the count getPlayCount() returns when AdCheckUtils is off for
     * the ad.
     */
    private final AtomicInteger playCount = new AtomicInteger(0);

    /**
     * Incremented on every restart(), whatever the limit. When AdCheckUtils is on for the ad, it
     * replaces playCount in getPlayCount() and sets the canReplay() and isWithinPlayLimit()
     * bounds.
     */
    private final AtomicInteger completedCount = new AtomicInteger(0);

    /**
     * The total last passed to updateProgress(). It is 0 until the first progress tick, so
     * percentages and onProgressChanged() seeks use 0 until then.
     */
    public long duration;
    /**
     * Stored by onVideoSizeChanged() and read by the posted layout task in adjustVideoLayout().
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Both are derived from the ad once in the constructor. cacheKey is the event key for the
     * play-info report in onPlayInfo().
     */
    private final int adType;
    private final String cacheKey;
    /**
     * Set through setCallback() and cleared by release(). It receives the load timeout, errors,
     * completion and progress.
     */
    private VideoPlayer.VideoPlayerCallback videoListener;

    /**
     * Set when startPlay() runs and again when the deferred prepare task runs. performStart()
     * measures playedDuration from the later of the two.
     */
    private long lastLoadTime = 0;
    /**
     * Time from the last load to the finish, in milliseconds: a load at 10000 and a finish at
     * 25000 give 15000. load() resets it to 0, so an error before any finish reports 0.
     */
    private long playedDuration = 0;
    /**
     * Posted by startTimeoutCheck(). onPrepared, onStarted, onRenderStart, onBufferingEnd,
     * onError, performStart() and release() remove it, so it only fires when none of those happen
     * within the timeout. When it fires it tells both listeners.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoListener != null) {
                videoListener.onLoadTimeout();
            }
            if (progressCallback != null) {
                progressCallback.yp();
            }
        }
    };
    /**
     * Set through p(PlaybackCallback) and cleared by release(). Every use checks it for null
     * first.
     */
    private PlaybackCallback progressCallback;
    /**
     * Set once by markPrepared() and not reset anywhere in this class, so later loads on the same
     * controller see it as already prepared.
     */
    private boolean isPrepared = false;

    public boolean isPrepared() {
        return isPrepared;
    }

    /** The ad's click handling, which the engine gets for a view of its own. */
    public AdTracker getPlayerSettings() {
        return playerSettings;
    }
    /**
     * Set by the first finishPlayState() call. Once set, pause(), start(), onDisappear() and later
     * finishes are gated by isReplayed() and canReplay().
     */
    private boolean hasFirstPlayed = false;
    /**
     * Set by the PAUSE widget event and cleared by handleNetworkChange(). While it is true,
     * onNetworkChanged() does not react to network changes.
     */
    private boolean isPausedByUser = false;
    /**
     * True from a buffering start until the engine starts or the buffering ends; isPaused()
     * returns it.
     */
    private boolean paused = false;
    private boolean autoPlay = true;
    /**
     * Becomes true once applyScaledLayout() has computed new render params, and stays true.
     */
    private boolean layoutAdjusted = false;

    /**
     * Field initializers run before this body, so orientation ends up holding the network type
     * read here, and onNetworkChanged() later compares against it. adInfo and playerSettings must
     * be assigned before init(), because the control view is built from them. For the same reason
     * the ad-derived fields are computed after init().
     */
    protected AbstractVideoController(Context context, ViewGroup container, AdModel adInfo, AdTracker adTracker) {
        this.orientation = NetworkUtils.getNetworkType(context);
        this.container = container;
        this.contextRef = new WeakReference<>(context);
        this.adInfo = adInfo;
        this.playerSettings = adTracker;
        init(context);
        adType = SdkUtils2.getMaterialType(this.adInfo);
        cacheKey = SdkUtils2.getTypeName(this.adInfo);
    }


    /**
     * Builds the control view with a control panel and a seek bar on the application context. The
     * layout inflation still uses the caller's context.
     */
    private void init(Context context) {
        EnumSet<VideoPlayerListener.Feature> features = EnumSet.noneOf(VideoPlayerListener.Feature.class);
        features.add(VideoPlayerListener.Feature.CONTROL_PANEL);
        features.add(VideoPlayerListener.Feature.SEEK_BAR);
        videoController = new NativeVideoController(context.getApplicationContext(), new LayoutVideoPlayLayoutForLive(context), true, features, adInfo, this, playerSettings);
        // The cast needs the concrete subclass to also be a NativeVideoPlayer. If it is not,
        // construction fails with a ClassCastException.
        this.videoController.setEvents((NativeVideoPlayer) this);
    }

    /**
     * Runs on the main thread from onStarted(). Only the first call records the start position,
     * notifies the stats listener and sets the prepared and started flags; later calls do nothing.
     */
    public void markPrepared(long startPosition) {
        if (!isPrepared) {
            this.playPosition = startPosition;
            notifyStatsListener();
            isPrepared = true;
            this.started = true;
        }
    }

    /**
     * Returns false for null params, an empty URL, a missing render view or any exception while
     * building or starting the engine, and true otherwise. If an engine already exists and is
     * prepared, it only resumes play and returns true: the new params are not applied in that
     * case.
     */
    @Override
    public boolean load(final VideoParams params) {
        if (params == null) {
            return false;
        }
        // This short-cut runs before statsListener is updated, so a second load on a prepared
        // engine keeps the earlier params.
        if (mediaPlayer != null && mediaPlayer.isPrepared()) {
            mediaPlayer.play();
            return true;
        }
        this.statsListener = params;
        String title = decrypt_string.decrypt(new int[]{26009, 239, 240, 253, 252, 246, 185, 245, 246, 250, 248, 245, 185, 236, 235, 245, 185}) + params.getResolvedUrl();
        String tag = decrypt_string.decrypt(new int[]{11781, 71, 100, 118, 96, 83, 108, 97, 96, 106, 70, 106, 107, 113, 119, 106, 105, 105, 96, 119});
        Logger2.debug(tag, title);
        // 视频地址无效，不播放
        if (TextUtils.isEmpty(params.getResolvedUrl())) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{10555, 117, 84, 27, 77, 82, 95, 94, 84, 27, 82, 85, 93, 84}));
            return false;
        }

        // The end of the previous session is reported before the new session's fields are
        // overwritten, unless the earlier play was prepared and had already reached its end.
        if (!isPrepared() || !hasReachedEnd()) {
            reportPlayEnd();
        }
        // needsProxy depends on both the URL prefix and the ad's tracking flag.
        needsProxy = !params.getResolvedUrl().startsWith(decrypt_string.decrypt(new int[]{20161, 169, 181, 181, 177})) && !VideoReportHelper.isTrackingEnabled(this.adInfo);
        // The params' looping flag is stored in buffering, which every later prepare() call passes
        // as its third argument.
        this.buffering = params.getLooping();
        // A positive start position seeds currentPosition and can only raise maxPlayedPosition.
        // With maxPlayedPosition 3000 and a start of 5000 both become 5000; with maxPlayedPosition
        // 8000 it stays 8000.
        if (params.getStartPosition() > 0) {
            this.currentPosition = params.getStartPosition();
            maxPlayedPosition = maxPlayedPosition > this.currentPosition ? maxPlayedPosition : this.currentPosition;
        }

        // Clears the control view, leaves full-screen mode through updateHostVisibility(8), shows
        // loading, and attaches to the container before an engine exists, so the spinner is
        // visible while preparing.
        if (videoController != null) {
            videoController.reset();
            updateHostVisibility(8);
            videoController.showLoading();
            videoController.setVideoSize(params.getVideoWidth(), params.getVideoHeight());
            videoController.attachTo(container);
        }

        try {
            // The engine is built only when none exists, so it is reused across loads until
            // release() clears it. Priority: a video-type ad gets the Lottie player, then
            // tracking-enabled ads get the live player, then player type 1 with the external
            // player switched on gets the external player, and anything else gets the local player
            // keyed by the cache type.
            if (mediaPlayer == null) {
                if (AdVideoUtils.isVideoType(adInfo)) {

                    final RenderView renderView = getRenderView();
                    // Without a render view, the error goes through the same listener as engine
                    // errors, with codes 60008 and 10005 and a message ending in whether the
                    // control view is null. load() then returns false and no engine is created.
                    if (renderView == null) {
                        if (playerListener != null) {
                            playerListener.onError(null, new VideoError(60008, 10005, decrypt_string.decrypt(new int[]{39736, 117027, 116162, 84, 87, 76, 76, 81, 93, 130965, 130566, 118096, 130766, 91188, 81, 106, 93, 86, 92, 93, 74, 110, 81, 93, 79, 120066, 86, 77, 84, 84, 20, 24, 85, 93, 92, 81, 89, 116, 89, 65, 87, 77, 76, 24, 81, 75, 24, 86, 77, 84, 84, 2, 24}) + (videoController == null)));
                        }
                        Logger2.warn(tag, decrypt_string.decrypt(new int[]{21917, 198, 235, 244, 249, 248, 242, 192, 189, 244, 243, 235, 242, 246, 248, 189, 211, 252, 233, 244, 235, 248, 203, 244, 249, 248, 242, 222, 242, 243, 233, 239, 242, 241, 241, 248, 239, 190, 237, 241, 252, 228, 203, 244, 249, 248, 242, 189, 248, 239, 239, 242, 239, 167, 189, 244, 207, 248, 243, 249, 248, 239, 203, 244, 248, 234, 72615, 243, 232, 241, 241}));
                        return false;
                    }
                    AdModel adModel = adInfo;
                    VideoConfig config = AdVideoUtils.buildVideoConfig(adModel);
                    mediaPlayer = new LottieVideoPlayer(renderView, config);
                } else {
                    int cacheType = adInfo.getCacheType();

                    // The live player takes auto-play from isAutoPlayAllowed(), which is always
                    // true in this class, plus the ad's expire time and extra info from the live
                    // bridge.
                    if (VideoReportHelper.isTrackingEnabled(adInfo)) {
                        Context context = SdkContext.getContext();
                        boolean isAutoPlay = isAutoPlayAllowed();
                        long tokenExpiredTime = adInfo.getExpireTime();
                        JSONObject ckSearchObject = LiveConfig.getInstance().getLiveBridge().getExtraInfo();
                        mediaPlayer = new LiveVideoPlayer(context, isAutoPlay, tokenExpiredTime, ckSearchObject);
                    } else if (SdkConstants.isExternalPlayerEnabled() && params.getPlayerType() == 1) {
                        Context context = SdkContext.getContext();
                        String videoCacheDir = String.valueOf(cacheType);
                        mediaPlayer = new ExternalVideoPlayer(context, videoCacheDir);
                    } else {
                        mediaPlayer = new LocalVideoPlayer(String.valueOf(cacheType));
                    }
                }
                // The state listener is attached before readyListener sees the engine, so no
                // callback triggered by the ready listener is missed.
                mediaPlayer.setStateListener(playerListener);
                if (readyListener != null) {
                    readyListener.onPlayerReady(mediaPlayer);
                }
            }
            // The surface is applied before startPlay() hands the data source to the engine.
            // playedDuration restarts at 0 for each load.
            applySurface();
            playedDuration = 0;
            startPlay(params);
        } catch (Throwable ex) {
            Logger2.warn(tag, decrypt_string.decrypt(new int[]{6284, 239, 254, 233, 237, 248, 233, 172, 250, 229, 232, 233, 227, 172, 233, 254, 254, 227, 254, 182}) + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Maps a tick position into a running position across plays: the position minus getDuration(),
     * plus the checkpoint times the play count. With position 5000, getDuration() 15000,
     * checkpoint 15000 and play count 1 the result is 5000. lastPosition never decreases; a
     * smaller result returns the stored value unchanged.
     */
    public long updateLastPosition(long lastPlayProgress) {
        long checkpointMs = getCheckpointMs();
        long duration = getDuration();
        long realProgress = (lastPlayProgress - duration) + checkpointMs * getPlayCount();
        if (realProgress < lastPosition) {
            return lastPosition;
        }
        this.lastPosition = realProgress;
        return this.lastPosition;
    }

    public long getLastPosition() {
        return this.lastPosition;
    }

    /**
     * Sends one play event named after the ad's type name, with the slot, source and referrer
     * filled in. Nothing is sent without an ad.
     */
    public void sendPlayLog() {
        if (adInfo == null) {
            return;
        }
        final String cacheKey = SdkUtils2.getTypeName(adInfo);
        new ReportEvent.Builder().setSlotId(decrypt_string.decrypt(new int[]{33844, 85, 65, 64, 91, 107, 70, 81, 68, 88, 85, 77})).setEventName(cacheKey).setSourceId(adInfo.getSourceId()).setReferrer(adInfo.getReferrer()).send(new JsonCallback() {
            @Override
            public void fill(JSONObject json) throws JSONException {
                JSONObject ext = new JSONObject();
                // The extra JSON is built inside the callback, so it reads the current
                // AdCheckUtils state and the current speed ratio when the event is filled in. A
                // speed ratio of 0 or less is left out, and the extra object is stored as a
                // string, not as nested JSON.
                if (AdCheckUtils.isEnabled(adInfo)) {
                    ext.put(decrypt_string.decrypt(new int[]{63895, 254, 228, 200, 246, 226, 243, 254, 248}), 1);
                }
                if (statsListener != null) {
                    VideoInfo videoInfo = statsListener.getActiveSource();
                    if (videoInfo != null && videoInfo.getPlaySpeedRatio() > 0) {
                        double videoSpeed = videoInfo.getPlaySpeedRatio();
                        ext.put(decrypt_string.decrypt(new int[]{42018, 81, 86, 67, 80, 86}), videoSpeed);
                    }
                }
                String extValue = ext.toString();
                json.put(decrypt_string.decrypt(new int[]{40143, 174, 171, 144, 170, 183, 187, 189, 174, 144, 171, 174, 187, 174}), extValue);
            }
        });
    }

    /**
     * Does nothing without an engine. The play count is checked against the limit before
     * completedCount grows. With a maximum of 3 and 2 completions, this restart counts a play and
     * sends the play log, and completedCount becomes 3. The next restart sees 3 < 3 fail, so it
     * only raises completedCount.
     */
    @Override
    public void restart() {
        if (mediaPlayer == null) {
            return;
        }

        if (isWithinPlayLimit()) {
            playCount.getAndAdd(1);
            sendPlayLog();
        }

        completedCount.getAndAdd(1);

        // On an unprepared session the play end is reported before the engine restarts. Playing is
        // cleared before the restart so the state is consistent when the engine calls back.
        if (!isPrepared()) {
            reportPlayEnd();
        }

        setPlaying(false);
        mediaPlayer.restart();
    }

    /**
     * The counter this returns depends on AdCheckUtils for the ad: completedCount when it is on,
     * playCount when it is off.
     */
    public int getPlayCount() {
        if (AdCheckUtils.isEnabled(adInfo)) {
            return completedCount.get();
        }
        return playCount.get();
    }

    /**
     * Always uses playCount, even when AdCheckUtils is on. A replay with the limit already reached
     * does not raise playCount, so it does not change this result.
     */
    @Override
    public boolean isReplayed() {
        return playCount.get() > 0;
    }

    /**
     * When AdCheckUtils is on, replay is allowed while completions are at or below the maximum.
     * With a maximum of 3, this stays true for 0 through 3 completions, one more than
     * isWithinPlayLimit() allows.
     */
    @Override
    public boolean canReplay() {
        if (!AdCheckUtils.isEnabled(adInfo)) {
            return super.canReplay();
        }
        double executeCount = PlayerConfig.getMaxCount(adInfo);
        return completedCount.get() <= executeCount;
    }

    /**
     * Same bound with a strict comparison: with a maximum of 3 it holds for 0 to 2 completions.
     * When AdCheckUtils is off, it returns the parent's canReplay().
     */
    @Override
    public boolean isWithinPlayLimit() {
        if (!AdCheckUtils.isEnabled(adInfo)) {
            return super.canReplay();
        }
        double executeCount = PlayerConfig.getMaxCount(adInfo);
        return completedCount.get() < executeCount;
    }


    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Uses maxPlayedPosition, so seeking back does not lower the reported percent. It is measured
     * against the duration field, which stays 0 until the first progress tick.
     */
    @Override
    public int getPlayedPercent() {
        return PlayerUtils.getProgressPercent(maxPlayedPosition, duration);
    }

    @Override
    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }


    /**
     * Only load() calls this, after the engine exists. It tags the params with the ad type and
     * source type 1 before handing them over, then defers the prepare call with runWhenReady(), so
     * preparation waits until the surface is ready.
     */
    private void startPlay(VideoParams params) throws Exception {
        if (params == null)
            return;
        this.statsListener = params;
        // Read before the params are handed to the player, which changes them with canReplay().
        final long startPosition = resolveStartPosition(params);
        if (mediaPlayer != null) {
            if (adInfo != null) {
                params.setAdType(String.valueOf(SdkUtils2.getMaterialType(adInfo)));
            }
            // The click listener set on the engine is the same tracker the control view got in
            // init().
            params.setSourceType(1);
            mediaPlayer.setDataSource(params);
            mediaPlayer.setClickListener(getPlayerSettings());
        }

        lastLoadTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(params.getResolvedUrl())) {
            return;
        }

        // Setting the render view hidden and then visible in this order makes it visible even if
        // it was already showing.
        videoController.setRenderVisibility(8);
        videoController.setRenderVisibility(0);
        // The deferred task stamps lastLoadTime again, so playedDuration counts from the moment
        // preparation really begins.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                // Prepare
                lastLoadTime = System.currentTimeMillis();
                videoController.setLoadingVisibility(0);
                // A seek or a positive start position already set currentPosition, and that value
                // wins. Only a position of exactly 0 uses the start position captured above.
                if (mediaPlayer != null && currentPosition == 0) {
                    mediaPlayer.prepare(true, startPosition, buffering);
                } else if (mediaPlayer != null) {
                    mediaPlayer.prepare(true, currentPosition, buffering);
                }
            }
        });
    }

    /**
     * Scene values that this class handles: 1, 2 and 5 use the SDK load timeout, and 3 uses the
     * ad's own timeout. Only 1 and 2 send the start-cost, error and play-type events.
     */
    protected abstract int getVideoScene();

    // The player state the SDK's video frames share: read from the engine and this controller's fields.
    private int pauseCount;

    /**
     * Counts calls to pause(); pauseWithoutReport() does not add to it.
     */
    @Override
    public int getPauseCount() {
        return pauseCount;
    }

    /**
     * False when no container was given or the container is not attached to a window.
     */
    @Override
    public boolean isAttached() {
        return container != null && container.isAttachedToWindow();
    }

    /**
     * True before the first load and again after release() clears the engine.
     */
    @Override
    public boolean isIdle() {
        return mediaPlayer == null;
    }

    @Override
    public boolean isLooping() {
        return statsListener != null && statsListener.getLooping();
    }

    @Override
    public boolean isPositionCheckDisabled() {
        return false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public int getPlayerType() {
        return statsListener != null ? statsListener.getPlayerType() : 0;
    }

    /**
     * With no engine, for example after release(), this returns the last position the controller
     * recorded.
     */
    @Override
    public long getPlaybackPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : currentPosition;
    }

    @Override
    public long getSecondaryPosition() {
        return secondaryProgress;
    }

    /**
     * The sound flag is recorded even without an engine. The engine is only told when it exists,
     * so a later load does not carry the mute state over through this call.
     */
    @Override
    public void setMuted(boolean muted) {
        setSoundOn(!muted);
        if (mediaPlayer != null) {
            mediaPlayer.setMute(muted);
        }
    }

    /** The engine has no volume level: volume 0 mutes it, any other volume unmutes it. */
    @Override
    public void setVolume(int volume) {
        setMuted(volume <= 0);
    }

    /**
     * Any pending timeout is removed before the new one is posted, so only one is ever pending and
     * each buffering start restarts the countdown. For example, an SDK setting of 10 gives 10000
     * ms for scenes 1, 2 and 5.
     */
    protected void startTimeoutCheck() {
        // The timeout is passed to postDelayed, which takes milliseconds. The SDK-wide seconds are
        // scaled by 1000, while the feed ad's own load timeout and the fallback of 5 are used as they are.
        int timeOutTime = 5;
        final int videoScene = getVideoScene();
        switch (videoScene) {
            case 2:
            case 1:
            case 5:
                timeOutTime = SdkContext.getSettings().getVideoLoadTimeoutSeconds() * 1000;
                break;
            case 3:
                timeOutTime = AdConfig2.getLoadTimeoutMillis(adInfo);
                break;
            default:
                break;
        }
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.postDelayed(timeoutRunnable, timeOutTime);
    }


    /**
     * Held weakly so this controller does not keep the full-screen listener alive.
     * toggleFullScreen() reads it and skips the notification if it was collected.
     */
    private WeakReference<VideoPlayer.StateListener> stateListenerRef;

    @Override
    public void setFullScreenListener(VideoPlayer.StateListener listener) {
        this.stateListenerRef = new WeakReference<>(listener);
    }


    /**
     * Receives the engine's callbacks. Work that touches the control view, the timeout or the
     * finish path is posted to mainHandler. Reporting such as reportPlayType(4), reportStartCost()
     * and reportPlayError() runs directly on the calling thread.
     */
    VideoPlayerState.StateListener playerListener = new VideoPlayerState.StateListener() {
        @Override
        public void onCompletion(VideoPlayerState player) {
            // The finish screen is posted, but the play-type report with 4 is sent right away, so
            // it can go out before the finish UI runs.
            Logger2.e(decrypt_string.decrypt(new int[]{46166, 20, 55, 37, 51, 0, 63, 50, 51, 57, 21, 57, 56, 34, 36, 57, 58, 58, 51, 36}), decrypt_string.decrypt(new int[]{48865, 168, 183, 136, 133, 132, 142, 177, 141, 128, 152, 132, 147, 162, 128, 141, 141, 131, 128, 130, 138, 193, 142, 143, 162, 142, 140, 145, 141, 132, 149, 136, 142, 143, 219, 193}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    performStart(false);
                }
            });
            AbstractVideoController.this.reportPlayType(4);
        }

        // UI changes and markPrepared() are posted, so isPrepared becomes true only when the
        // posted task runs. The timestamp for play-type durations and the start-cost report happen
        // at once.
        @Override
        public void onStarted(VideoPlayerState player, final long playLength) {
            Logger2.e(decrypt_string.decrypt(new int[]{49272, 58, 25, 11, 29, 46, 17, 28, 29, 23, 59, 23, 22, 12, 10, 23, 20, 20, 29, 10}), decrypt_string.decrypt(new int[]{20886, 223, 192, 255, 242, 243, 249, 198, 250, 247, 239, 243, 228, 213, 247, 250, 250, 244, 247, 245, 253, 182, 249, 248, 196, 243, 248, 242, 243, 228, 197, 226, 247, 228, 226, 172, 182}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        updateHostVisibility(0);
                        videoController.hideLoading();
                        mainHandler.removeCallbacks(timeoutRunnable);
                        paused = false;
                    }
                    markPrepared(playLength);
                }
            });
            // reportPlayType() measures from this stamp, so it must be set before completion or
            // close reports happen.
            lastPlayTimestamp = System.currentTimeMillis();
            reportStartCost();
            if (progressCallback != null) {
                progressCallback.e();
            }
        }

        // Ends loading without marking the session prepared. Only onStarted() does that, through
        // markPrepared().
        @Override
        public void onPrepared(VideoPlayerState player) {
            Logger2.e(decrypt_string.decrypt(new int[]{34246, 132, 167, 181, 163, 144, 175, 162, 163, 169, 133, 169, 168, 178, 180, 169, 170, 170, 163, 180}), decrypt_string.decrypt(new int[]{27549, 212, 203, 244, 249, 248, 242, 205, 241, 252, 228, 248, 239, 222, 252, 241, 241, 255, 252, 254, 246, 189, 242, 243, 205, 239, 248, 237, 252, 239, 248, 249, 167, 189}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(timeoutRunnable);
                    if (videoController != null) {
                        updateHostVisibility(0);
                        videoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onPaused(VideoPlayerState player) {
        }

        @Override
        public void onStopped(VideoPlayerState player) {
        }

        // A null error is ignored. Otherwise the error is logged at once and the UI reset is
        // posted to the main thread.
        @Override
        public void onError(final VideoPlayerState player, final VideoError error) {
            if (error == null) {
                return;
            }
            StringBuilder errorInfo = new StringBuilder();
            String errorTitle = decrypt_string.decrypt(new int[]{13055, 182, 169, 150, 155, 154, 144, 175, 147, 158, 134, 154, 141, 188, 158, 147, 147, 157, 158, 156, 148, 223, 137, 150, 155, 154, 144, 160, 143, 150, 143, 160, 157, 150, 152, 160, 154, 141, 141, 144, 141, 223, 144, 145, 186, 141, 141, 144, 141, 197, 223, 156, 144, 155, 154, 197});
            errorInfo.append(errorTitle).append(error.getCode());
            String errExtra = decrypt_string.decrypt(new int[]{1242, 250, 183, 169, 189, 224});
            errorInfo.append(errExtra).append(error.getMessage());
            Logger2.e(decrypt_string.decrypt(new int[]{29387, 137, 170, 184, 174, 157, 162, 175, 174, 164, 136, 164, 165, 191, 185, 164, 167, 167, 174, 185}), errorInfo.toString());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int code = error.getCode();
                    // A 308 error from a local player that is no longer the current engine, whose
                    // last command was 200 or 203, is only logged. That keeps an old engine from
                    // resetting the UI of the current one.
                    if (code == 308
                            && mediaPlayer != null
                            && mediaPlayer != player
                            && player instanceof LocalVideoPlayer) {
                        int lastType = ((LocalVideoPlayer) player).getLastCommand();
                        if (lastType == 200
                                || lastType == 203) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(decrypt_string.decrypt(new int[]{32180, 221, 211, 218, 219, 198, 209, 148, 209, 198, 198, 219, 198, 247, 219, 208, 209, 142})).append(code).append(decrypt_string.decrypt(new int[]{48800, 128, 211, 212, 193, 212, 197, 154})).append(
                                    lastType);
                            Logger2.warn(decrypt_string.decrypt(new int[]{6559, 221, 254, 236, 250, 201, 246, 251, 250, 240, 220, 240, 241, 235, 237, 240, 243, 243, 250, 237}), builder.toString());
                            return;
                        }
                    }
                    // The rest of this task resets the view and tells both listeners.
                    // videoListener gets playedDuration and the current percent; progressCallback
                    // gets the code and message.
                    int extra = error.getExtra();
                    String errInfo = error.getMessage();
                    AbstractVideoController.this.reportPlayEvent(code, extra, errInfo);
                    mainHandler.removeCallbacks(timeoutRunnable);
                    if (videoController != null) {
                        updateHostVisibility(0);
                        videoController.hideLoading();
                    }
                    if (videoListener != null) {
                        videoListener.onError(playedDuration, PlayerUtils.getProgressPercent(currentPosition, duration));
                    }
                    if (progressCallback != null) {
                        progressCallback.p(code, error.getMessage());
                    }
                }
            });
            // This report runs on the calling thread, outside the posted task. It goes out even
            // for the 308 errors the task drops.
            final int what = error.getCode();
            final String extra = error.getMessage();
            reportPlayError(what, extra);
        }

        // All four steps run only while a control view exists. startTimeoutCheck() restarts the
        // load timeout, so a stall that lasts past the timeout fires timeoutRunnable.
        @Override
        public void onBufferingStart(VideoPlayerState player, final int what, final int extra, final int errorCode) {
            Logger2.e(decrypt_string.decrypt(new int[]{55328, 98, 65, 83, 69, 118, 73, 68, 69, 79, 99, 79, 78, 84, 82, 79, 76, 76, 69, 82}), decrypt_string.decrypt(new int[]{8728, 81, 78, 113, 124, 125, 119, 72, 116, 121, 97, 125, 106, 91, 121, 116, 116, 122, 121, 123, 115, 56, 119, 118, 90, 109, 126, 126, 125, 106, 75, 108, 121, 106, 108, 34, 56}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        updateHostVisibility(8);
                        videoController.showLoading();
                        // paused is set here and cleared by onStarted or onBufferingEnd, so
                        // isPaused() means buffering, not a user pause.
                        startTimeoutCheck();
                        paused = true;
                    }
                }
            });
        }

        @Override
        public void onRenderStart(VideoPlayerState player, boolean isOutAutoTimeOut) {
            Logger2.e(decrypt_string.decrypt(new int[]{28258, 32, 3, 17, 7, 52, 11, 6, 7, 13, 33, 13, 12, 22, 16, 13, 14, 14, 7, 16}), decrypt_string.decrypt(new int[]{23725, 228, 251, 196, 201, 200, 194, 253, 193, 204, 212, 200, 223, 238, 204, 193, 193, 207, 204, 206, 198, 141, 194, 195, 254, 200, 200, 198, 238, 194, 192, 221, 193, 200, 217, 196, 194, 195, 151, 141}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(timeoutRunnable);
                    if (videoController != null) {
                        updateHostVisibility(0);
                        videoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onSeekComplete(VideoPlayerState player) {
            Logger2.e(decrypt_string.decrypt(new int[]{54101, 23, 52, 38, 48, 3, 60, 49, 48, 58, 22, 58, 59, 33, 39, 58, 57, 57, 48, 39}), decrypt_string.decrypt(new int[]{2901, 28, 3, 60, 49, 48, 58, 5, 57, 52, 44, 48, 39, 22, 52, 57, 57, 55, 52, 54, 62, 117, 58, 59, 7, 48, 57, 48, 52, 38, 48, 111, 117}));
        }

        // The size is stored on the calling thread. adjustVideoLayout() posts its own task, which
        // reads the stored fields when it runs.
        @Override
        public void onVideoSizeChanged(VideoPlayerState player, final int videoWidth, final int videoHeight) {
            Logger2.e(decrypt_string.decrypt(new int[]{25384, 106, 73, 91, 77, 126, 65, 76, 77, 71, 107, 71, 70, 92, 90, 71, 68, 68, 77, 90}), decrypt_string.decrypt(new int[]{48970, 3, 28, 35, 46, 47, 37, 26, 38, 43, 51, 47, 56, 9, 43, 38, 38, 40, 43, 41, 33, 106, 37, 36, 28, 35, 46, 47, 37, 25, 35, 48, 47, 9, 34, 43, 36, 45, 47, 46, 112, 106}));
            AbstractVideoController.this.videoWidth = videoWidth;
            AbstractVideoController.this.videoHeight = videoHeight;
            adjustVideoLayout();
        }

        @Override
        public void onBufferingEnd(VideoPlayerState player, int what) {
            Logger2.e(decrypt_string.decrypt(new int[]{48874, 168, 139, 153, 143, 188, 131, 142, 143, 133, 169, 133, 132, 158, 152, 133, 134, 134, 143, 152}), decrypt_string.decrypt(new int[]{29942, 191, 160, 159, 146, 147, 153, 166, 154, 151, 143, 147, 132, 181, 151, 154, 154, 148, 151, 149, 157, 214, 153, 152, 180, 131, 144, 144, 147, 132, 179, 152, 146, 204, 214}));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        updateHostVisibility(0);
                        videoController.hideLoading();
                        mainHandler.removeCallbacks(timeoutRunnable);
                        paused = false;
                    }
                }
            });
        }

        @Override
        public void onBufferingUpdate(VideoPlayerState player, int percent) {
            Logger2.e(decrypt_string.decrypt(new int[]{5888, 66, 97, 115, 101, 86, 105, 100, 101, 111, 67, 111, 110, 116, 114, 111, 108, 108, 101, 114}), decrypt_string.decrypt(new int[]{42151, 238, 241, 206, 195, 194, 200, 247, 203, 198, 222, 194, 213, 228, 198, 203, 203, 197, 198, 196, 204, 135, 200, 201, 229, 210, 193, 193, 194, 213, 206, 201, 192, 242, 215, 195, 198, 211, 194, 157, 135}));
        }


        // Ticks within 50 ms of currentPosition are dropped before logging. currentPosition is
        // updated in the posted task, so the check compares against the last tick that was
        // applied. With 1000 applied, 1040 is dropped and 1060 is handled.
        @Override
        public void onProgress(final VideoPlayerState player, final long position, final long duration) {
            //最小50ms播放变化
            if (Math.abs(position - currentPosition) < 50) {
                return;
            }
            Logger2.debug(decrypt_string.decrypt(new int[]{52114, 208, 243, 225, 247, 196, 251, 246, 247, 253, 209, 253, 252, 230, 224, 253, 254, 254, 247, 224}), decrypt_string.decrypt(new int[]{23055, 70, 89, 102, 107, 106, 96, 95, 99, 110, 118, 106, 125, 76, 110, 99, 99, 109, 110, 108, 100, 47, 96, 97, 95, 99, 110, 118, 95, 96, 124, 102, 123, 102, 96, 97, 90, 127, 107, 110, 123, 106, 53, 47, 108, 122, 125, 125, 106, 97, 123, 47, 50, 47}), position, decrypt_string.decrypt(new int[]{22592, 123, 96, 36, 53, 50, 33, 52, 41, 47, 46, 125}), duration);

            // The progress listener, the control view, completion checks and the 60 s cut all run
            // on the main thread, in that order.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //进度回调、进度条更新
                    if (progressListener != null) {
                        progressListener.onProgress(position, duration);
                    }

                    // Runs before the 60 s check, so the last tick is recorded and
                    // checkCompletion() sees it first.
                    updateProgress(position, duration);

                    // Applies only to ads where gw() is 2 and the video is longer than 60 s. At
                    // the first tick at or past 60000 ms, the player's canReplay() is called and the
                    // finish path runs. seekNeedsCheck makes this happen once.
                    if ((adInfo.getSkipType() == 2) && (duration > 60000L) && (position >= 60000L) && (!seekNeedsCheck)) {
                        seekNeedsCheck = true;
                        // The engine that reported the tick is stopped before the finish screen is
                        // shown, so playback ends at the 60 s mark.
                        player.stop();
                        performStart(false);
                    }
                }
            });
        }

        // Only when the bridge's debug mode is on, several fields of the info JSON and the
        // difference between two of its long fields are logged. The click event with cacheKey and
        // the full JSON is sent every time. The context comes from a weak reference and can
        // already be null.
        @Override
        public void onPlayInfo(VideoPlayerState player, JSONObject extraJson, String type) {
            if (BridgeManager.getInstance().isDebugEnabled()) {
                String labelName = decrypt_string.decrypt(new int[]{37729, 18, 21, 0, 19, 21, 91, 65});
                String playVideoInfo1 = decrypt_string.decrypt(new int[]{8637, 206, 201, 220, 207, 201});
                String playVideoInfo1Value = extraJson.optString(playVideoInfo1);
                String playVideoInfoName2 = decrypt_string.decrypt(new int[]{39716, 46, 87, 64, 79, 123, 64, 74, 87, 123, 69, 74, 69, 72, 93, 87, 77, 87, 123, 65, 74, 64, 30, 4});
                String playVideoInfo2Value = extraJson.optString(decrypt_string.decrypt(new int[]{33885, 46, 57, 54, 2, 57, 51, 46, 2, 60, 51, 60, 49, 36, 46, 52, 46, 2, 56, 51, 57}));
                String playVideoInfoName3 = decrypt_string.decrypt(new int[]{44858, 48, 74, 86, 91, 67, 95, 72, 101, 94, 84, 73, 101, 91, 84, 91, 86, 67, 73, 83, 73, 101, 95, 84, 94, 0, 26});
                String playVideoInfo3Value = extraJson.optString(decrypt_string.decrypt(new int[]{65455, 223, 195, 206, 214, 202, 221, 240, 203, 193, 220, 240, 206, 193, 206, 195, 214, 220, 198, 220, 240, 202, 193, 203}));
                String playVideoInfoName5 = decrypt_string.decrypt(new int[]{48446, 52, 74, 93, 78, 97, 93, 81, 80, 80, 91, 93, 74, 97, 91, 80, 90, 4, 30});
                String playVideoInfo5Value = extraJson.optString(decrypt_string.decrypt(new int[]{46741, 225, 246, 229, 202, 246, 250, 251, 251, 240, 246, 225, 202, 240, 251, 241}));
                String playVideoInfoName6 = decrypt_string.decrypt(new int[]{54712, 178, 204, 219, 200, 231, 222, 209, 202, 203, 204, 231, 200, 217, 219, 211, 217, 223, 221, 231, 221, 214, 220, 130, 152});
                String playVideoInfo6Value = extraJson.optString(decrypt_string.decrypt(new int[]{52061, 41, 62, 45, 2, 59, 52, 47, 46, 41, 2, 45, 60, 62, 54, 60, 58, 56, 2, 56, 51, 57}));
                String playVideoInfoName7 = decrypt_string.decrypt(new int[]{48306, 184, 212, 219, 192, 193, 198, 237, 196, 219, 214, 215, 221, 237, 194, 211, 209, 217, 211, 213, 215, 237, 215, 220, 214, 136, 146});
                String playVideoInfo7Value = extraJson.optString(decrypt_string.decrypt(new int[]{15182, 40, 39, 60, 61, 58, 17, 56, 39, 42, 43, 33, 17, 62, 47, 45, 37, 47, 41, 43, 17, 43, 32, 42}));
                String playVideoInfoName8 = decrypt_string.decrypt(new int[]{33980, 182, 218, 213, 206, 207, 200, 227, 218, 206, 221, 209, 217, 227, 202, 213, 216, 217, 211, 227, 216, 217, 223, 211, 216, 217, 227, 217, 210, 216, 134, 156});
                String playVideoInfo8Value = extraJson.optString(decrypt_string.decrypt(new int[]{39845, 195, 204, 215, 214, 209, 250, 195, 215, 196, 200, 192, 250, 211, 204, 193, 192, 202, 250, 193, 192, 198, 202, 193, 192, 250, 192, 203, 193}));
                String playVideoInfoName9 = decrypt_string.decrypt(new int[]{43084, 70, 42, 37, 62, 63, 56, 19, 42, 62, 45, 33, 41, 19, 62, 41, 34, 40, 41, 62, 19, 41, 34, 40, 118, 108});
                String timestampInfoKey = decrypt_string.decrypt(new int[]{24905, 47, 32, 59, 58, 61, 22, 47, 59, 40, 36, 44, 22, 59, 44, 39, 45, 44, 59, 22, 44, 39, 45});
                String printInfo =
                        labelName + playVideoInfo1Value + playVideoInfoName2 + playVideoInfo2Value + playVideoInfoName3 + playVideoInfo3Value + playVideoInfoName5 + playVideoInfo5Value + playVideoInfoName6
                                + playVideoInfo6Value + playVideoInfoName7 + playVideoInfo7Value + playVideoInfoName8 + playVideoInfo8Value + playVideoInfoName9 + extraJson.optString(timestampInfoKey);

                String tagId = decrypt_string.decrypt(new int[]{21752, 148, 145, 142, 157, 168, 148, 153, 129, 157, 138, 181, 151, 150, 145, 140, 151, 138});
                Logger2.debug(tagId, printInfo);
                Logger2.debug(tagId, decrypt_string.decrypt(new int[]{14169, 63, 48, 43, 42, 45, 63, 43, 56, 52, 60, 11, 60, 55, 61, 60, 43, 121, 58, 54, 42, 45, 113, 52, 42, 112, 99, 121}) + (extraJson.optLong(timestampInfoKey) - extraJson.optLong(playVideoInfo1)));
            }
            //视频(上报)
            AdEventReporter2.sendClickEvent((Context) contextRef.get(), adInfo, cacheKey, decrypt_string.decrypt(new int[]{47689, 57, 40, 39, 46, 37, 44, 22, 37, 32, 63, 44, 22, 58, 45, 34, 22, 36, 38, 39, 32, 61, 38, 59}), extraJson);
        }

    };

    /**
     * The completion, error, start, timeout and progress hooks, in that order of declaration. p()
     * fires from notifyComplete(), p(int, String) from onError, e() from onStarted, and p(long,
     * long) from every applied progress tick.
     */
    public interface PlaybackCallback {

        /**
         * complete
         */
        void p();

        /**
         * error
         *
         * @param code 状态码
         * @param msg  描述
         */
        void p(int code, String msg);

        /**
         * start
         */
        void e();

        /**
         * Called by timeoutRunnable when no prepare, start, render, buffering-end or error
         * callback arrives in time.
         */
        void yp();

        /**
         * Called after each applied progress tick with the position and the total in milliseconds.
         * An exception it throws is logged and swallowed by updateProgress().
         */
        void p(long current, long duration);
    }


    /**
     * The constructor overwrites the 1 with the current network type, and onNetworkChanged() keeps
     * it up to date.
     */
    private int orientation = 1;
    /**
     * Forwards each network change to onNetworkChanged() with the new type the receiver passes.
     */
    private final NetworkChangeReceiver.Listener screenListener = new NetworkChangeReceiver.Listener() {
        @Override
        public void onNetworkChange(Context context, Intent intent, boolean isInitialStickyBroadcast, int currentOrientation) {
            onNetworkChanged(context, currentOrientation);

        }
    };

    /**
     * The finish path. hasCache is false when the engine reports completion or the 60 s cut fires,
     * and true when checkCompletion() detects the end. It does nothing without a context or a
     * control view.
     */
    protected void performStart(boolean hasCache) {
        if (!hasContext()) {
            return;
        }
        if (videoController == null) {
            return;
        }

        // Cancelling the timeout first keeps a late timeoutRunnable from reporting a timeout after
        // the video has ended.
        mainHandler.removeCallbacks(timeoutRunnable);
        updateHostVisibility(0);

        videoController.hideLoading();

        // Measured from the last prepare, not from the first start, so buffering and preparation
        // time are included.
        playedDuration = System.currentTimeMillis() - lastLoadTime;
        videoController.showEnd(true);

        // Depending on the ad settings, the end card or the plain replay button is shown over the
        // end state.
        if (AdSettings.isEndCardEnabled(adInfo)) {
            videoController.showEndCard(adInfo, contextRef, true);
        } else {
            videoController.showReplay();
        }

        // Progress and completion reporting happen before the listeners below are told, so they
        // see the final position.
        finishPlayState(hasCache);

        // Arms checkCompletion() after an engine finish. checkCompletion() clears the flag before
        // calling back with hasCache true, so that path runs at most once per engine finish.
        if (!hasCache) {
            seekPending.set(true);
        }
        // The percent is computed from currentPosition. After finishPlayState() moved it to the
        // duration, this gives 100.
        if (videoListener != null) {
            videoListener.onComplete(playedDuration, PlayerUtils.getProgressPercent(currentPosition, duration));
        }

        // progressCallback.p() only fires here for an unprepared session or a cached finish.
        notifyComplete(hasCache);

        // playing is set true at the end, after the finish state has been applied.
        playing = true;
    }

    /**
     * Moves progress to the end unless an earlier finish was already handled and both isReplayed() and canReplay()
     * are false. Without preparation or an ad, progress jumps to the duration. For a cached
     * finish, v() is skipped when in() is 8.
     */
    private void finishPlayState(boolean hasCache) {

        //如果已经播放过的视频，不需要重复播放
        if (hasFirstPlayed && !isReplayed() && !canReplay()) {
            return;
        }
        // Set here, after the early return, so the very first finish always runs in full.
        hasFirstPlayed = true;

        // With no prepared session or no ad, progress jumps to the end: a duration of 15000 puts
        // current and max at 15000 and the bar at 100. Completion is then reported.
        if (!isPrepared() || adInfo == null) {
            updateProgress(this.duration, this.duration);
            maxPlayedPosition = currentPosition = this.duration;
            reportPlayComplete();
            return;
        }

        // A cached finish reports completion, and also the play end unless the ad's play state is
        // 8. An engine finish only moves progress to the end.
        if (hasCache) {
            reportPlayComplete();
            if (this.adInfo.getPlayState() != 8) {
                reportPlayEnd();
            }
        } else {
            updateProgress(this.duration, this.duration);
            maxPlayedPosition = currentPosition = this.duration;
        }
    }

    /**
     * Nothing happens without a progressCallback. When prepared, only a cached finish calls p(),
     * so an engine completion followed by the cached check calls it once. When not prepared, every
     * finish calls it.
     */
    private void notifyComplete(boolean hasCache) {
        if (progressCallback == null) {
            return;
        }

        if (isPrepared()) {
            if (hasCache) {
                progressCallback.p();
            }
        } else {
            progressCallback.p();
        }
    }


    @Override
    public void setCallback(VideoPlayer.VideoPlayerCallback listener) {
        this.videoListener = listener;
    }

    /**
     * The pause always reaches the engine, but the report goes out only when the finish gate
     * allows and the session is prepared or AdCheckUtils is on.
     */
    @Override
    public void pause() {
        pauseCount++;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        if ((!hasFirstPlayed || isReplayed() || canReplay()) && (isPrepared || AdCheckUtils.isEnabled(adInfo))) {
            reportPlayPause();
        }
    }

    /**
     * Pauses the engine without counting the pause or sending a report.
     */
    @Override
    public void pauseWithoutReport() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 恢复播放
     */
    @Override
    public void start() {
        // Clears the end state and shows the paused controls before resuming.
        if (videoController != null) {
            videoController.reset();
            videoController.showPaused();
            videoController.hideEnd();
        }

        Object[] printInfo = {decrypt_string.decrypt(new int[]{7993, 75, 92, 74, 76, 84, 92, 111, 80, 93, 92, 86, 3, 25, 25, 84, 112, 74, 106, 76, 75, 95, 88, 90, 92, 111, 88, 85, 80, 93, 25, 4, 25}), surfaceReady};
        String tag = decrypt_string.decrypt(new int[]{64995, 161, 130, 144, 134, 181, 138, 135, 134, 140, 160, 140, 141, 151, 145, 140, 143, 143, 134, 145});
        Logger2.debug(tag, printInfo);
        if (mediaPlayer != null) {
            // Only a prepared player is resumed here.
            if (mediaPlayer.isPrepared()) {

                // A prepared engine resumes at once, except when the surface is not ready,
                // auto-play is off in the params and the ad is not a video-type ad. In that case
                // the resume waits for the surface through delayedPlayTask.
                if (!surfaceReady && !(statsListener != null && statsListener.getAutoPlay())
                        && !AdVideoUtils.isVideoType(adInfo)) {
                    runWhenReady(delayedPlayTask);
                } else {
                    resumeOnMainThread();
                }

                String tag2 = decrypt_string.decrypt(new int[]{29282, 16, 7, 17, 23, 15, 7, 52, 11, 6, 7, 13, 88, 66, 11, 17, 50, 3, 23, 17, 7, 6, 66, 95, 66, 22, 16, 23, 7, 66, 78, 66, 15, 43, 17, 49, 23, 16, 4, 3, 1, 7, 52, 3, 14, 11, 6, 66, 95, 66});
                Logger2.debug(tag, tag2, Boolean.valueOf(surfaceReady));
            } else {
                // An engine that is not prepared is prepared without auto-start at the current
                // position. It does not resume here.
                mediaPlayer.prepare(false, currentPosition, buffering);
            }
        }

        // Same gate as pause(): after a finish, a resume is reported only while replays are
        // allowed. Before a finish it needs a prepared session or AdCheckUtils.
        if (!hasFirstPlayed || isReplayed() || canReplay()) {
            if (!isPrepared && !AdCheckUtils.isEnabled(adInfo)) {
                return;
            }
        } else {
            return;
        }

        reportPlayResume();
    }

    /**
     * Uses the same gate as start() and sends the same resume report, without touching the engine.
     */
    public void onDisappear() {
        if (!hasFirstPlayed || isReplayed() || canReplay()) {
            if (!isPrepared && !AdCheckUtils.isEnabled(adInfo)) {
                return;
            }
        } else {
            return;
        }

        reportPlayResume();
    }


    @Override
    public void seekTo(long progress) {
        // A negative position is treated as the start.
        currentPosition = Math.max(progress, 0L);
        // The maximum is raised with getCurrentPosition(), not with the clamped value assigned
        // above.
        maxPlayedPosition = Math.max(maxPlayedPosition, getCurrentPosition());
        if (videoController != null) {
            videoController.reset();
        }

        // The engine is prepared at the target before the seek, so seeking also works on an engine
        // that has not been prepared yet.
        if (mediaPlayer != null) {
            mediaPlayer.prepare(false, currentPosition, buffering);
            mediaPlayer.seekTo(currentPosition);
        }
    }


    /**
     * Releasing and clearing the engine makes the next load() build a new one. close() and stop()
     * both come here.
     */
    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoController != null) {
            videoController.release();
        }
        mainHandler.removeCallbacks(timeoutRunnable);
        // Removes every pending task on mainHandler, including UI tasks already posted by engine
        // callbacks, so none of them runs after release.
        mainHandler.removeCallbacksAndMessages(null);

        // Both listeners are dropped, so later timeout or progress events reach no one.
        videoListener = null;
        progressCallback = null;
    }

    @Override
    public void close(boolean isSeekTo, int playType) {
        release();
    }

    @Override
    public void stop() {
        release();
    }

    /**
     * With no ad the default scale is assumed. Otherwise only a size percent of exactly 100
     * counts.
     */
    protected boolean isDefaultScale() {
        if (adInfo == null) {
            return true;
        }
        return adInfo.getSizePercent() == 100.0F;
    }

    /**
     * Letterboxes the video inside the container, keeping its aspect ratio and centring it. It
     * needs a render view and an engine, and only a TextureView render view gets the new params.
     */
    private void fitInContainer(int videoWidth, int videoHeight) {
        try {
            if (getRenderView() != null && mediaPlayer != null) {
                ViewGroup parent = container;
                if (parent != null) {
                    int width = parent.getWidth();
                    int height = container.getHeight();
                    float videoW = videoWidth;
                    float videoH = videoHeight;
                    float layoutWidth = width;
                    float layoutHeight = height;
                    // The side whose ratio to the container is larger decides the fit. A 1920x1080
                    // video in a 1080x1920 container gives 1.78 against 0.5625, so the width stays
                    // 1080 and the height becomes 1080 * 1080 / 1920 = 607.
                    if (videoW / (layoutWidth * 1.0F) <= videoH / (layoutHeight * 1.0F)) {
                        layoutWidth = videoW * (layoutHeight / (videoH * 1.0F));
                    } else {
                        layoutHeight = videoH * (layoutWidth / (videoW * 1.0F));
                    }
                    // The float sizes are cut to int, not rounded.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) layoutWidth, (int) layoutHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    if (getRenderView() instanceof TextureView) {
                        ((TextureView) getRenderView()).setLayoutParams(params);
                    }
                }
            }
        } catch (Throwable ex) {
            Logger2.e(decrypt_string.decrypt(new int[]{47369, 106, 97, 104, 103, 110, 108, 95, 96, 109, 108, 102, 90, 96, 115, 108}), decrypt_string.decrypt(new int[]{48656, 115, 120, 113, 126, 119, 117, 70, 121, 116, 117, 127, 67, 121, 106, 117, 67, 101, 96, 96, 127, 98, 100, 89, 126, 100, 117, 98, 113, 115, 100, 121, 127, 126, 48, 117, 98, 98, 127, 98}), ex);
        }
    }

    private boolean shouldSkipResize() throws Throwable {
        // Any missing context, render view, player or ad, and any of the listed ad values (a
        // layout config or template model, or wrap mode 1), leave the layout untouched.
        return contextRef == null || contextRef.get() == null || getRenderView() == null || mediaPlayer == null || adInfo == null || adInfo.getLayoutConfig() != null
                || adInfo.getUgenoModel() != null || adInfo.getWrapMode() == 1;
    }

    /**
     * When the video's orientation fits the ad's, one screen side is kept and the other follows
     * the video's ratio. When it does not, applyScaledLayout() handles it. The container is not
     * resized here.
     */
    private void resizeForScreen(int videoWidth, int videoHeight) {
        try {
            if (contextRef == null || contextRef.get() == null || getRenderView() == null || mediaPlayer == null || adInfo == null) {
                return;
            }
            int[] screenSize = VideoUtils.getScreenSize(SdkContext.getContext());
            boolean isPortrait = adInfo.getOrientation() == 1;
            float screenWidth = screenSize[0];
            float screenHeight = screenSize[1];
            float width = videoWidth;
            float height = videoHeight;
            // A portrait ad with a wider-than-tall video is passed to applyScaledLayout().
            if (isPortrait) {
                if (width > height) {
                    applyScaledLayout(screenWidth, screenHeight, width, height, true);
                    return;
                }
                // Portrait fit: the screen width is kept. A 720x1280 video on a 1080-wide screen
                // gets height 1280 * 1080 / 720 = 1920.
                screenHeight = height * screenWidth / width;
            } else {
                if (width < height) {
                    applyScaledLayout(screenWidth, screenHeight, width, height, false);
                    return;
                }
                // Landscape fit: the screen height is kept. A 1920x1080 video on a 1080-high
                // screen gets width 1920 * 1080 / 1080 = 1920.
                screenWidth = width * screenHeight / height;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) screenWidth, (int) screenHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (getRenderView() != null && container != null && getRenderView() instanceof TextureView) {
                ((TextureView) getRenderView()).setLayoutParams(params);
            }
        } catch (Throwable ex) {
            Logger2.e(decrypt_string.decrypt(new int[]{1539, 96, 107, 98, 109, 100, 102, 85, 106, 103, 102, 108, 80, 106, 121, 102}), decrypt_string.decrypt(new int[]{53873, 18, 25, 16, 31, 22, 20, 39, 24, 21, 20, 30, 34, 24, 11, 20, 51, 8, 38, 24, 21, 5, 25, 81, 20, 3, 3, 30, 3}), ex);
        }
    }

    /**
     * Sizes the render view and the container to the screen. Only a video of exactly 9:16 on a
     * narrower portrait screen, or exactly 16:9 on a wider landscape screen, is recomputed to keep
     * its ratio. Every other case fills the full screen.
     */
    private void resizeWithRatio(int videoWidth, int videoHeight) {
        String label = decrypt_string.decrypt(new int[]{54661, 169, 243, 236, 225, 224, 234, 210, 236, 225, 241, 237, 184});
        String tag = decrypt_string.decrypt(new int[]{34930, 17, 26, 19, 28, 21, 23, 36, 27, 22, 23, 29, 33, 27, 8, 23});
        try {
            Logger2.e(tag, decrypt_string.decrypt(new int[]{42257, 114, 121, 112, 127, 118, 116, 71, 120, 117, 116, 126, 66, 120, 107, 116, 49, 98, 101, 112, 99, 101, 63, 63, 63, 63, 63, 63, 63, 124, 92, 112, 101, 116, 99, 120, 112, 125, 92, 116, 101, 112, 63, 118, 116, 101, 80, 117, 66, 125, 126, 101, 57, 56, 44}) + adInfo.getScaleMode());
            // shouldSkipResize() also returns for ads with a layout config, a template model or
            // wrap mode 1, besides the null checks.
            if (shouldSkipResize()) {
                return;
            }
            Logger2.e(tag, decrypt_string.decrypt(new int[]{19225, 122, 113, 120, 119, 126, 124, 79, 112, 125, 124, 118, 74, 112, 99, 124, 57, 106, 109, 120, 107, 109, 57, 122, 113, 124, 122, 114, 57, 122, 118, 119, 125, 112, 109, 112, 118, 119, 57, 122, 118, 116, 105, 117, 124, 109, 124, 57, 55, 55, 55, 57, 126, 118, 57, 55, 55}));
            int[] screenSize = VideoUtils.getScreenSize(SdkContext.getContext());
            boolean isPortrait = adInfo.getOrientation() == 1;
            boolean resized = false;
            float screenWidth = screenSize[0];
            float screenHeight = screenSize[1];
            float width = videoWidth;
            float height = videoHeight;
            // As in resizeForScreen(), an orientation mismatch goes to applyScaledLayout() and
            // returns without the ratio rules.
            if (isPortrait) {
                if (width > height) {
                    Logger2.debug(tag, decrypt_string.decrypt(new int[]{18944, 73770, 116076, 78038, 71247, 72021, 80108, 121346, 121677, 46, 46, 46, 46, 46}));
                    applyScaledLayout(screenWidth, screenHeight, width, height, true);
                    return;
                }
            } else if (width < height) {
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{24057, 75567, 65974, 119445, 79827, 69292, 77589, 118267, 117940, 215, 215, 215, 215, 215}));
                applyScaledLayout(screenWidth, screenHeight, width, height, false);
                return;
            }
            // The ratios are compared with ==, so a video ratio only matches when the float
            // division gives exactly 0.5625 or 1.7777778.
            float videoRatio = width / height;
            float screenRatio = screenWidth / screenHeight;
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{38744, 43, 59, 42, 61, 61, 54, 16, 61, 49, 63, 48, 44, 101}) + screenHeight
                    + decrypt_string.decrypt(new int[]{54228, 248, 167, 183, 166, 177, 177, 186, 131, 189, 176, 160, 188, 233}) + screenWidth);
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{35003, 205, 210, 223, 222, 212, 243, 222, 210, 220, 211, 207, 134}) + height + label + width);
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{1794, 102084, 106387, 89279, 105946, 93398, 46, 116, 107, 102, 103, 109, 81, 97, 99, 110, 103, 63}) + videoRatio
                    + decrypt_string.decrypt(new int[]{57782, 154, 114169, 114659, 113163, 97134, 100962, 152, 197, 213, 196, 211, 211, 216, 229, 213, 215, 218, 211, 139}) + screenRatio
                    + decrypt_string.decrypt(new int[]{4617, 37, 95, 76, 91, 93, 64, 74, 72, 69, 86, 90, 74, 72, 69, 76, 33, 48, 51, 56, 63, 32, 52}) + 0.5625F
                    + decrypt_string.decrypt(new int[]{2131, 127, 27, 28, 1, 26, 9, 28, 29, 7, 18, 31, 12, 0, 16, 18, 31, 22, 123, 98, 101, 105, 106, 122, 115, 110}) + 1.7777778F);
            // 9:16 或 16:9 的视频按屏幕宽高重新计算尺寸
            if (isPortrait) {
                // On a 1080x2400 portrait screen (ratio 0.45), a 720x1280 video (ratio 0.5625)
                // becomes 9 * 2400 / 16 = 1350 wide and 2400 high. That is wider than the screen.
                if (screenRatio < 0.5625F && videoRatio == 0.5625F) {
                    width = 9.0F * screenHeight / 16.0F;
                    resized = true;
                    height = screenHeight;
                }
            } else if (screenRatio > 1.7777778F && videoRatio == 1.7777778F) {
                // The landscape case keeps the screen width and sets the height to 9/16 of it: a
                // 2400-wide screen gives a height of 1350.
                height = 9.0F * screenWidth / 16.0F;
                resized = true;
                width = screenWidth;
            }
            Logger2.e(tag, decrypt_string.decrypt(new int[]{4147, 98353, 98686, 83005, 84878, 101099, 126761, 69, 90, 87, 86, 92, 123, 86, 90, 84, 91, 71, 14}) + height + label + width);
            // Without a match, the full screen size from above is used.
            if (resized) {
                screenWidth = width;
                screenHeight = height;
            } else {
                Logger2.e(tag, decrypt_string.decrypt(new int[]{27314, 146, 79613, 79079, 65894, 75065, 81470, 123764, 127523, 65894, 75065, 72778, 81598, 103870, 74839, 80248, 80836, 74852, 68215, 80647, 129615, 68027, 72661, 79613, 79079, 78095, 127082, 69151, 69516, 103870, 196, 219, 214, 215, 221, 250, 215, 219, 213, 218, 198, 143}) + screenHeight
                        + decrypt_string.decrypt(new int[]{20725, 110585, 131, 156, 145, 144, 154, 162, 156, 145, 129, 157, 200}) + screenWidth);
            }
            int layoutWidth = (int) screenWidth;
            int layoutHeight = (int) screenHeight;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The container is resized only when the render view is a TextureView, and only if it
            // already has layout params.
            if (getRenderView() != null && getRenderView() instanceof TextureView) {
                ((TextureView) getRenderView()).setLayoutParams(params);
                // container is not null-checked here. A null container throws, and the catch below
                // logs it.
                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                if (containerParams != null) {
                    containerParams.height = layoutHeight;
                    containerParams.width = layoutWidth;
                    container.setLayoutParams(containerParams);
                }
            }
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{7084, 207, 196, 205, 194, 203, 201, 250, 197, 200, 201, 195, 255, 197, 214, 201, 140, 130, 130, 130, 130, 140, 207, 195, 193, 220, 192, 201, 216, 201, 140, 130, 130, 130, 140, 201, 194, 200, 140, 141, 141, 141}));
        } catch (Throwable ex) {
            Logger2.e(tag, decrypt_string.decrypt(new int[]{41295, 44, 39, 46, 33, 40, 42, 28, 38, 53, 42, 111, 42, 61, 61, 32, 61}), ex);
        }
    }

    /**
     * Hands the screen size and the ad's orientation to applyScaledLayout(). Missing context,
     * render view, engine or ad leave the layout unchanged.
     */
    private void resizeByScreen(int videoWidth, int videoHeight) {
        String tag = decrypt_string.decrypt(new int[]{10347, 8, 3, 10, 5, 12, 14, 61, 2, 15, 14, 4, 56, 2, 17, 14});
        try {
            if (contextRef == null || contextRef.get() == null || getRenderView() == null || mediaPlayer == null || adInfo == null) {
                return;
            }
            boolean isPortrait = adInfo.getOrientation() == 1;
            int[] screenSize = VideoUtils.getScreenSize(SdkContext.getContext());
            applyScaledLayout(screenSize[0], screenSize[1], videoWidth, videoHeight, isPortrait);
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{15333, 134, 141, 132, 139, 130, 128, 182, 140, 159, 128, 216, 128, 139, 129}));
        } catch (Throwable ex) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{51304, 11, 0, 9, 6, 15, 13, 59, 1, 18, 13, 72, 13, 26, 26, 7, 26}), ex);
        }
    }

    /**
     * Scales the video to one screen side when its orientation differs from the ad's: a landscape
     * video in a portrait ad, or a portrait video in a landscape ad. A square video counts as
     * both.
     */
    private void applyScaledLayout(float screenWidth, float screenHeight, float videoWidth, float videoHeight, boolean isPortrait) {
        String tag = decrypt_string.decrypt(new int[]{39220, 87, 92, 85, 90, 83, 81, 98, 93, 80, 81, 91, 103, 93, 78, 81});
        try {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{63354, 9, 25, 8, 31, 31, 20, 45, 19, 30, 14, 18, 71}) + screenWidth
                    + decrypt_string.decrypt(new int[]{65532, 208, 143, 159, 142, 153, 153, 146, 180, 153, 149, 155, 148, 136, 193}) + screenHeight);
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{30965, 131, 156, 145, 144, 154, 189, 144, 156, 146, 157, 129, 200}) + videoHeight
                    + decrypt_string.decrypt(new int[]{33157, 169, 243, 236, 225, 224, 234, 210, 236, 225, 241, 237, 184}) + videoWidth);
            // A missing or non-positive reported size falls back to the ad's own video size. If
            // that is also unusable, nothing changes.
            if (videoWidth <= 0.0F || videoHeight <= 0.0F) {
                videoWidth = AdVideoInfo.getVideoWidth(adInfo);
                videoHeight = AdVideoInfo.getVideoHeight(adInfo);
            }
            if (videoHeight <= 0.0F || videoWidth <= 0.0F) {
                return;
            }
            RelativeLayout.LayoutParams params;
            // In portrait, a taller-than-wide video returns without any change and without setting
            // layoutAdjusted.
            if (isPortrait) {
                if (videoWidth < videoHeight) {
                    return;
                }
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{50987, 114173, 105316, 109834, 104484, 100640, 107554, 85741, 90042, 105622, 104845, 85130, 113852, 107029, 105996, 104230, 107099, 104215}));
                // The full screen width is kept and the height follows the ratio: on a 1080-wide
                // screen a 1920x1080 video gets 1080 * 1080 / 1920 = 607.
                params = new RelativeLayout.LayoutParams((int) screenWidth, (int) (videoHeight * screenWidth / videoWidth));
            } else {
                // In landscape, a wider-than-tall video returns without any change.
                if (videoWidth > videoHeight) {
                    return;
                }
                Logger2.debug(tag, decrypt_string.decrypt(new int[]{65361, 103803, 107294, 103792, 106590, 110938, 105560, 95895, 92096, 91529, 106999, 95472, 99526, 105071, 108150, 110428, 104993, 110445}));
                // The full screen height is kept and the width follows the ratio: on a 1080-high
                // screen a 1080x1920 video gets 1080 * 1080 / 1920 = 607.
                params = new RelativeLayout.LayoutParams((int) (videoWidth * screenHeight / videoHeight), (int) screenHeight);
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (getRenderView() != null && getRenderView() instanceof TextureView) {
                ((TextureView) getRenderView()).setLayoutParams(params);
            }
            // Set even when the render view is not a TextureView and no params were applied.
            layoutAdjusted = true;
        } catch (Throwable ex) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{50255, 44, 39, 46, 33, 40, 42, 28, 38, 53, 42, 111, 42, 61, 61, 32, 61}), ex);
        }
    }

    /**
     * Posts the layout choice to the main thread, where it reads the video size stored by
     * onVideoSizeChanged().
     */
    public void adjustVideoLayout() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Ads that are not of the one-sub-two control type and have a default scale go
                // through the screen-based strategies. All others are fitted into the container.
                if (!AdControlConfig.isTypeOneSubTwo(adInfo) && isDefaultScale()) {
                    // A tracking-enabled ad with orientation 2 and default scale keeps its layout
                    // unchanged.
                    if (VideoReportHelper.isTrackingEnabled(adInfo) && adInfo.getOrientation() == 2 && isDefaultScale()) {
                        return;
                    }
                    if (isDefaultScale()) {
                        // The scale mode chooses the strategy: 0 scales by screen orientation, 2 stretches
                        // one side to the screen, and any other value uses the 9:16 and 16:9 ratio
                        // rules.
                        if (adInfo != null && adInfo.getScaleMode() == 0) {
                            resizeByScreen(videoWidth, videoHeight);
                        } else if (adInfo != null && adInfo.getScaleMode() == 2) {
                            resizeForScreen(videoWidth, videoHeight);
                        } else {
                            resizeWithRatio(videoWidth, videoHeight);
                        }
                    } else {
                        fitInContainer(videoWidth, videoHeight);
                    }
                    return;
                }
                // Ads of the one-sub-two control type, and ads whose size percent is not 100, are
                // letterboxed into the container.
                fitInContainer(videoWidth, videoHeight);
            }
        });
    }

    private boolean isPlayPending = false;

    /**
     * Reacts only when the network type really changes and a context is still present.
     */
    private void onNetworkChanged(Context context, int newOrientation) {
        if (!hasContext()) {
            return;
        }
        // A repeat of the same type is ignored, so repeated broadcasts do not pause the video
        // again.
        if (this.orientation == newOrientation) {
            return;
        }
        // After a user pause, changes are only recorded and not acted on. Otherwise
        // handleNetworkChange(2) is posted to the shared handler from ThreadUtils.
        if (!isPausedByUser) {
            ThreadUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleNetworkChange(2);
                }
            });
        }

        // The new type is stored whether or not a change was handled.
        this.orientation = newOrientation;
    }

    /**
     * The running position built by updateLastPosition(). It never decreases, and hasReachedEnd()
     * compares it with the checkpoint.
     */
    private long lastPosition = 0;//记录上一次视频播放的位置

    /**
     * Only for tracking-enabled ads. The JSON carries the given type, the engine's play state and
     * the player type. Callers pass 4 on completion and 1 on a close or back click.
     */
    @Override
    public void reportPlayType(int effectivePlayType) {
        if (!VideoReportHelper.isTrackingEnabled(adInfo)) {
            return;
        }
        final int videoScene = getVideoScene();
        // Measured from lastPlayTimestamp, which onStarted() sets. Before any start the stamp is
        // 0, so the elapsed value is the whole current clock reading.
        long playVideoTime = System.currentTimeMillis() - lastPlayTimestamp;
        JSONObject reportPlayType = new JSONObject();
        try {
            reportPlayType.putOpt(decrypt_string.decrypt(new int[]{30768, 83, 92, 95, 67, 85, 111, 66, 85, 81, 67, 95, 94}), effectivePlayType);
            reportPlayType.putOpt(decrypt_string.decrypt(new int[]{58283, 201, 222, 205, 205, 206, 217, 244, 200, 196, 222, 197, 223}), getPlayState());
            reportPlayType.putOpt(decrypt_string.decrypt(new int[]{20328, 10, 29, 14, 14, 13, 26, 55, 28, 1, 5, 13}), getPlayerType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scenes 1 and 2 send their own timed event. Other scenes skip it but still send the
        // report below.
        if (videoScene == 1) {
            AdEventReporter2.sendLongJsonEvent(adInfo, decrypt_string.decrypt(new int[]{30007, 69, 82, 64, 86, 69, 83, 82, 83, 104, 65, 94, 83, 82, 88}), playVideoTime, reportPlayType);
        } else if (videoScene == 2) {
            AdEventReporter2.sendLongJsonEvent(adInfo, decrypt_string.decrypt(new int[]{50893, 171, 184, 161, 161, 190, 174, 191, 168, 168, 163, 146, 164, 163, 185, 168, 191, 190, 185, 164, 185, 164, 172, 161, 146, 172, 169}), playVideoTime, reportPlayType);
        }

        // Live ads report through the live config and other ads through the video report helper,
        // each with the same elapsed time.
        if (VideoReportHelper.isTrackingEnabled(adInfo)) {
            boolean isLiveMode = LiveConfig.getInstance().isLiveAd(adInfo);
            String event = decrypt_string.decrypt(new int[]{40426, 158, 133, 136, 153, 142, 129, 181, 134, 131, 156, 143, 153, 142, 129, 181, 134, 131, 156, 143, 181, 157, 131, 132, 142, 133, 157, 181, 142, 159, 152, 139, 158, 131, 133, 132, 181,
                    156, 216});
            if (isLiveMode) {
                LiveConfig.getInstance().report(event, adInfo, playVideoTime);
            } else {
                VideoReportHelper.reportClickEvent(event, adInfo, playVideoTime);
            }
        }
    }


    /**
     * Armed by an engine finish in performStart() and cleared by checkCompletion() when it
     * triggers the cached finish.
     */
    private final AtomicBoolean seekPending = new AtomicBoolean(false);

    /**
     * Seek target in milliseconds, set by onProgressChanged() and used by onSeekFinished().
     */
    private long seekProgress;

    /**
     * Only 0 puts a FullScreenHost context into full screen; any other visibility takes it out.
     * Nothing happens for ads without tracking, for a missing context or for a context that is not
     * a FullScreenHost.
     */
    protected void updateHostVisibility(int visibility) {
        if (contextRef == null) {
            return;
        }
        if (!VideoReportHelper.isTrackingEnabled(adInfo)) {
            return;
        }
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // load(), buffering starts and resetControls() pass 8, while start, prepare, render,
        // buffering end, error and finish pass 0. The host therefore follows whether a loading
        // spinner is showing.
        if (context instanceof FullScreenHost) {
            ((FullScreenHost) context).setFullScreen(visibility == 0);
        }
    }

    /**
     * Set in onStarted() and read by reportPlayType().
     */
    private long lastPlayTimestamp;

    /**
     * Reports the time since a start time stored in the app config under a scene-specific key. A
     * missing key reads as 0, so the cost is then the whole current clock reading.
     */
    protected void reportStartCost() {
        if (!VideoReportHelper.isTrackingEnabled(adInfo)) {
            return;
        }
        final int videoScene = getVideoScene();
        KeyValueStore valueSet = AppConfig.getInstance();
        if (videoScene == 1) {
            // Scene 1 and scene 2 use different stored keys and event names. Other scenes send
            // nothing.
            long costTime = System.currentTimeMillis() - valueSet.getLong(decrypt_string.decrypt(new int[]{49520, 2, 21, 7, 17, 2, 20, 47, 6, 25, 20, 21, 31, 47, 3, 24, 31, 7, 47, 4, 25, 29, 21}), 0L);
            AdEventReporter2.sendTimedEvent(adInfo, decrypt_string.decrypt(new int[]{23377, 35, 52, 38, 48, 35, 53, 52, 53, 14, 39, 56, 53, 52, 62}), costTime);
        } else if (videoScene == 2) {
            long costTime = System.currentTimeMillis() - valueSet.getLong(decrypt_string.decrypt(new int[]{35271, 161, 178, 171, 171, 152, 177, 174, 163, 162, 168, 152, 180, 175, 168, 176, 152, 179, 174, 170, 162}), 0L);
            AdEventReporter2.sendTimedEvent(adInfo, decrypt_string.decrypt(new int[]{14835, 149, 134, 159, 159, 128, 144, 129, 150, 150, 157, 172, 154, 157, 135, 150, 129, 128, 135, 154, 135, 154, 146, 159, 172, 146, 151}), costTime);
        }
    }

    /**
     * Sends the error code and message for tracking-enabled ads in scenes 1 and 2 only.
     */
    private void reportPlayError(int code, String errorMsg) {
        if (!VideoReportHelper.isTrackingEnabled(adInfo)) {
            return;
        }
        final int videoScene = getVideoScene();
        if (videoScene == 1) {
            AdEventReporter2.sendIntStringEvent(adInfo, decrypt_string.decrypt(new int[]{43512, 138, 157, 143, 153, 138, 156, 157, 156, 167, 142, 145, 156, 157, 151}), code, errorMsg);
        } else if (videoScene == 2) {
            AdEventReporter2.sendIntStringEvent(adInfo, decrypt_string.decrypt(new int[]{26063, 169, 186, 163, 163, 188, 172, 189, 170, 170, 161, 144, 166, 161, 187, 170, 189, 188, 187, 166, 187, 166, 174, 163, 144, 174, 171}), code, errorMsg);
        }
    }


    /**
     * True once applyScaledLayout() has computed new render params.
     */
    public boolean isLayoutAdjusted() {
        return layoutAdjusted;
    }

    // -----------------------------   VideoPlayerEvents   -----------------------------------

    @Override
    public void onPlayPauseClick(VideoPlayerListener controlView, View v) {
        // A playing engine is paused and the play button shown. An unprepared engine is attached
        // and prepared through seekTo() at the current position. A prepared, paused engine resumes
        // through start().
        if (mediaPlayer != null && hasContext()) {
            if (mediaPlayer.isPlaying()) {
                pause();
                videoController.setPlayButton(true, false);
                videoController.toggleControls();
            } else if (!mediaPlayer.isPrepared()) {
                if (videoController != null) {
                    videoController.attachTo(container);
                }
                // seekTo() prepares the engine before seeking, which is what lets this branch
                // start an engine that was never prepared.
                seekTo(currentPosition);
                if (videoController != null) {
                    videoController.setPlayButton(false, false);
                }
            } else {
                start();
                if (videoController != null) {
                    videoController.setPlayButton(false, false);
                }
            }
        }
    }

    /**
     * Always asks for the normal landscape orientation, with no toast.
     */
    @Override
    public void onFullScreenClick(final VideoPlayerListener controlView, final View v) {
        toggleFullScreen(controlView, v, false, false);
    }

    /**
     * The inherited prepared flag serves as the full-screen flag here. It is flipped before the
     * Activity check, so it also changes when the context is not an Activity and the method
     * returns early.
     */
    public void toggleFullScreen(final VideoPlayerListener controlView, final View v, final boolean isFullScreen, boolean toastVisible) {
        if (!hasContext()) {
            return;
        }
        // After the flip, true means entering full screen and false means leaving it.
        setPrepared(!this.prepared);
        final Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            Logger2.debug(decrypt_string.decrypt(new int[]{5380, 70, 101, 119, 97, 82, 109, 96, 97, 107, 71, 107, 106, 112, 118, 107, 104, 104, 97, 118}), decrypt_string.decrypt(new int[]{40163, 128, 140, 141, 151, 134, 155, 151, 195, 138, 144, 195, 141, 140, 151, 195, 130, 128, 151, 138, 149, 138, 151, 154, 207, 195, 141, 140, 151, 195, 144, 150, 147, 147, 140, 145, 151, 195, 151, 139, 138, 144, 195, 133, 150, 141, 128, 151, 138, 140, 141, 205}));
            return;
        }
        // Entering uses reverse landscape (8) when isFullScreen is set and landscape (0)
        // otherwise. Leaving uses portrait (1). The seek bar is disabled in both cases.
        if (this.prepared) {
            setScreenOrientation(isFullScreen ? 8 : 0);
            if (videoController != null) {
                videoController.enterFullScreen(container);
                videoController.setSeekBarEnabled(false);
            }
        } else {
            setScreenOrientation(1);
            if (videoController != null) {
                videoController.exitFullScreen(container);
                videoController.setSeekBarEnabled(false);
            }
        }
        // The listener is told the new flag after the layout change. It is skipped if the weak
        // reference was collected.
        VideoPlayer.StateListener stateListener = null;
        if (stateListenerRef != null) {
            stateListener = stateListenerRef.get();
        }
        if (stateListener != null) {
            stateListener.onFullScreenChanged(prepared);
        }
    }

    /**
     * Applies the requested Activity orientation and toggles the window's full-screen flag. A
     * non-Activity context or no context at all leaves both unchanged.
     */
    public void setScreenOrientation(int hidden) {
        if (!hasContext()) {
            return;
        }
        // Landscape (0) and reverse landscape (8) count as full screen here. Every other value
        // counts as not full screen.
        final boolean isFullScreen = hidden == 0 || hidden == 8;
        Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            return;
        }

        final Activity activity = (Activity) context;
        // Exceptions from setRequestedOrientation() are swallowed, so the window flag below is
        // still updated.
        try {
            activity.setRequestedOrientation(hidden);
        } catch (Throwable t) {
            //ignore
        }
        // For 0 or 8 the window's FLAG_FULLSCREEN is cleared. For any other value it is set.
        if (isFullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Releases the control view, reports a play type of 1, then releases everything through
     * close().
     */
    @Override
    public void onCloseClick(VideoPlayerListener controlView, View v) {
        if (videoController != null) {
            videoController.release();
        }
        reportPlayType(1);
        close(true, 3);
    }

    /**
     * Any click pauses playback when the controls are visible. With disableClick set and the
     * controls hidden, checkPlayerState() is called, which needs an engine.
     */
    @Override
    public void onVideoAreaClick(VideoPlayerListener controlView, View v, boolean disableClick, boolean isFullScreen) {
        // The control view is used without a null check throughout this method.
        if (videoController.isControlsVisible()) {
            pause();
        }
        // When the controls are hidden and the video has not completed, the play button is shown
        // with the opposite of isPlayerPaused(), and the controls are shown.
        if (disableClick && !videoController.isControlsVisible() && !checkPlayerState()) {
            videoController.setPlayButton(!isPlayerPaused(), false);
            videoController.showControls(isFullScreen, true, false);
        }
        // While the engine plays, the controls are toggled and then hidden; otherwise they are
        // only toggled.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            videoController.toggleControls();
            videoController.hideControls();
        } else {
            videoController.toggleControls();
        }
    }

    /**
     * From full screen, back only leaves full screen and returns to portrait. Otherwise it reports
     * a play type of 1 and closes the player.
     */
    @Override
    public void onBackClick(VideoPlayerListener controlView, View v) {
        if (prepared) {
            setPrepared(false);
            if (videoController != null) {
                videoController.exitFullScreen(container);
            }
            setScreenOrientation(1);
        } else {
            reportPlayType(1);
            close(true, 3);
        }
    }

    @Override
    public void onMoreClick(VideoPlayerListener controlView, View v) {
        p(controlView, v, false);
    }

    /**
     * Null whenever the context has been collected or there is no control view, which makes load()
     * fail and the resize methods return.
     */
    private RenderView getRenderView() {
        if (contextRef == null || contextRef.get() == null || videoController == null) {
            return null;
        }
        return videoController.getRenderView();
    }

    /**
     * Returns the engine's completed state. The engine is not null-checked, so calling this
     * without one throws.
     */
    public boolean checkPlayerState() {
        return mediaPlayer.isCompleted();
    }


    /**
     * Hides the controls and the end state, then restarts from the beginning through seekTo(),
     * which also prepares the engine.
     */
    @Override
    public void rewind() {
        if (videoController != null) {
            videoController.hideControls();
            videoController.reset();
        }
        if (videoController != null) {
            videoController.hideEnd();
        }
        // Since -1 is below any position, currentPosition becomes 0, the start.
        this.seekTo(-1L);
    }


    /**
     * Returns true only while an engine exists and reports that it is playing.
     */
    public boolean isPlayerPaused() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Seeks the engine without preparing it first, unlike the public seekTo(). With playAfter set,
     * the controls are reset to the loading state before the seek.
     */
    private void seekTo(long progress, boolean playAfter) {
        if (mediaPlayer == null) {
            return;
        }

        if (playAfter) {
            resetControls();
        }
        mediaPlayer.seekTo(progress);
    }


    /**
     * The control view decides from the seek type whether the controls reset before the seek.
     */
    private boolean shouldHideControls(int type) {
        return videoController.isSeekToEnd(type);
    }

    public boolean hasReachedEnd() {
        boolean reachedEnd = isReplayed();
        if (reachedEnd && getPlayCount() < 2) {
            // On the first counted play, the end counts as reached only within 400 ms of the
            // checkpoint. A 15000 ms checkpoint needs lastPosition of at least 14600. From the
            // second play on, isReplayed() alone decides.
            long endPosition = getCheckpointMs() - 400;
            reachedEnd = lastPosition >= endPosition;
        }
        return reachedEnd;
    }

    /**
     * For a prepared session this is hasReachedEnd(); before preparation any counted replay is
     * enough.
     */
    public boolean isPlaybackDone() {
        if (isPrepared()) {
            return hasReachedEnd();
        }
        return isReplayed();
    }

    /**
     * Shows loading, disables the controls and the seek bar, hides the controls and takes the host
     * out of full screen. Nothing happens without a control view.
     */
    private void resetControls() {
        if (videoController != null) {
            videoController.setLoadingVisibility(0);
            videoController.setControlsEnabled(false, false);
            videoController.setSeekBarEnabled(false);
            videoController.hideControls();
            updateHostVisibility(8);
            videoController.showLoading();
        }
    }

    /**
     * Maps widget commands onto playback: RESUME starts, FINISH closes and PAUSE pauses. Other
     * types are ignored.
     */
    @Override
    public void onWidgetEvent(WidgetEvents.Type type, String args) {
        switch (type) {
            case RESUME:
                start();
                break;
            case FINISH:
                close(true, 3);
                break;
            // A widget pause clears completed and marks the pause as the user's, which stops
            // onNetworkChanged() from acting until handleNetworkChange() clears it.
            case PAUSE:
                pause();
                completed = false;
                isPausedByUser = true;
                break;
            default:
                break;
        }
    }

    /**
     * Network types 0 and 4 leave playback running, and type 4 also shows the paused controls. Any
     * other type pauses playback, sets completed and shows the network tip. Returns the tip's
     * result, or true if no tip was shown.
     */
    private boolean handleNetworkChange(int playSource) {
        int networkType = NetworkUtils.getNetworkType(SdkContext.getContext());
        // The current type is read again here instead of using the value passed to
        // onNetworkChanged(), because the change is handled in a posted task.
        if (networkType == 4 || networkType == 0) {
            if (networkType == 4) {
                completed = false;
                if (videoController != null) {
                    videoController.showPaused();
                }
            }
            return true;
        }
        // This pause is not a user pause, so isPausedByUser is cleared and later network changes
        // are handled again.
        pause();
        completed = true;
        isPausedByUser = false;
        if (videoController != null) {
            if (adInfo != null) {
                return videoController.showNetworkTip(playSource, AdVideoInfo.getVideoInfo(adInfo), true);
            }
        }
        return true;
    }


    /**
     * Registers the PlaybackCallback. release() clears it again, so it must be registered again
     * after a release.
     */
    public void p(PlaybackCallback callback) {
        this.progressCallback = callback;
    }


    /**
     * Always true. load() passes this to the live player as its auto-play flag.
     */
    @Override
    public boolean isAutoPlayAllowed() {
        return true;
    }

    /**
     * Returns 0 without an engine, for example before load() or after release().
     */
    @Override
    public int getPlayState() {
        return mediaPlayer == null ? 0 : mediaPlayer.getPlayState();
    }

    @Override
    public void setVideoParams(VideoParams params) {
        this.statsListener = params;
    }

    /**
     * Returns a new map each time, so callers can change it freely. Caller extras are copied first
     * and the event parameters second, so on a shared key the event value wins.
     */
    @Override
    public Map<String, Object> getExtraParams() {
        Map map = new HashMap<>();
        Map<String, Object> extraParams = this.extraParams;
        if (extraParams != null) {
            for (Map.Entry entry : extraParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // The event parameters are built from the recorded start position, the ad and the current
        // engine.
        for (Map.Entry entry : SdkUtils2.buildEventParams(playPosition, adInfo, getMediaPlayer()).entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    @Override
    public void setEventListener(VideoPlayer.EventListener listener) {
    }

    public void p(VideoPlayerListener controlView, View v, boolean flag) {
    }

    @Override
    public boolean isCustomControl() {

        return false;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {

    }

    /**
     * The seek target is the value from the last onProgressChanged(). The progress argument only
     * decides whether the controls are reset first.
     */
    @Override
    public void onSeekFinished(VideoPlayerListener controlView, int progress) {
        if (mediaPlayer == null) {
            return;
        }
        // Does nothing without an engine; the target is used as stored, without preparing the
        // engine.
        seekTo(seekProgress, shouldHideControls(progress));
    }

    @Override
    public void onControlsVisibilityChanged(VideoPlayerListener controlView, int visibility) {
        if (videoController != null) {
            videoController.toggleControls();
        }
    }

    /**
     * Turns a percent from the seek bar into a target in milliseconds and shows it on the control
     * view. The seek itself waits for onSeekFinished().
     */
    @Override
    public void onProgressChanged(VideoPlayerListener controlView, int progress, boolean fromUser) {

        if (!hasContext()) {
            return;
        }

        final long duration = this.duration;
        // 25 percent of a 60000 ms duration gives 15000. Before the first progress tick the
        // duration is 0, so the target is 0.
        final long newPosition = (long) (progress * duration * 1.0f / 100.0f);
        if (duration > 0) {
            seekProgress = (int) newPosition;
        } else {
            seekProgress = 0;
        }

        if (videoController != null) {
            videoController.setSeekPosition(seekProgress);
        }
    }

    @Override
    public void onReplayClick(VideoPlayerListener controlView, View v) {

    }


    /**
     * True after an engine finish until checkCompletion() triggers the cached finish.
     */
    public boolean isSeekPending() {
        return seekPending.get();
    }


    /** The total the player last reported with a progress update. */
    public long getCheckpointMs() {
        return duration;
    }

    /**
     * Records the tick, updates the time display and progress bar, checks for completion, then
     * tells both listeners. It uses the control view without a null check, so there must be one.
     */
    private void updateProgress(final long currentPosition, final long totalDuration) {
        this.currentPosition = currentPosition;
        this.duration = totalDuration;
        videoController.updateTime(currentPosition, totalDuration);
        int progress = PlayerUtils.getProgressPercent(currentPosition, totalDuration);

        //组件播放完成进度条一定要100
        if ((isReplayed() || canReplay())) {
            // Whenever a replay happened or is still allowed, the bar shows 100 instead of the
            // real percent.
            videoController.setProgress(100);
        } else {
            videoController.setProgress(progress);
        }

        // The completion check runs before the listeners, so a finish posted from it follows this
        // tick's progress.
        checkCompletion(currentPosition, totalDuration);

        // Exceptions thrown by either listener are logged and swallowed, so one failing listener
        // does not break progress handling.
        try {
            if (videoListener != null) {
                videoListener.onProgress(currentPosition, totalDuration);
            }
            if (progressCallback != null) {
                progressCallback.p(currentPosition, totalDuration);
            }
        } catch (Throwable ex) {
            Logger2.e(decrypt_string.decrypt(new int[]{44274, 176, 147, 129, 151, 164, 155, 150, 151, 157, 177, 157, 156, 134, 128, 157, 158, 158, 151, 128}), decrypt_string.decrypt(new int[]{10535, 72, 73, 119, 85, 72, 64, 85, 66, 84, 84, 114, 87, 67, 70, 83, 66, 7, 66, 85, 85, 72, 85, 29, 7}), ex);
        }

    }

    /**
     * For a prepared session in a terminal play state, this triggers the cached finish once, close
     * to the end. With getDuration() 15000, a total of 30000 and a position of 14850: 14850 >=
     * 14800, the flag is armed and |14850 - 30000| > 200, so it fires.
     */
    private void checkCompletion(final long currentPosition, final long totalDuration) {
        if (isPrepared()) {
            final int showType = adInfo.getPlayState();
            if (isTerminalState(showType)) {
                long finalDuration = getDuration();
                // All four conditions must hold: playback is done, the position is within 200 ms
                // of getDuration(), an engine finish has armed the flag, and the position is more
                // than 200 ms away from the reported total.
                if (isPlaybackDone() && currentPosition >= finalDuration - 200 && seekPending.get()
                        && Math.abs(currentPosition - totalDuration) > 200) {
                    final String text = decrypt_string.decrypt(new int[]{31282, 65, 70, 83, 64, 70, 18}) + currentPosition;
                    Logger2.debug(decrypt_string.decrypt(new int[]{52815, 39, 35, 59}), text);
                    // The flag is cleared before the task is posted, so a second tick arriving
                    // before the task runs cannot post it again.
                    seekPending.set(false);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            performStart(true);
                            // A play state of 8 also stops the engine after the cached finish.
                            // finishPlayState() skips the play-end report for that same state.
                            if (showType == 8) {
                                getMediaPlayer().stop();
                            }
                        }
                    });
                }
            }
        }
        // The running position is updated on every tick, whether or not a finish was triggered.
        updateLastPosition(currentPosition);
    }

}
