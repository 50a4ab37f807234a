package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.listener.VideoEventListener;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.expressvideo.PlayableFeedBridge;
import com.bytedance.sdk.openadsdk.core.video.playback2.AbstractVideoController;

import java.lang.ref.WeakReference;

/**
 * The feed ad's video view (component/ads NativeVideoController.getNativeView, the placeholder of
 * BaseNativeAdPresenter): a FrameLayout that holds the ad's player, which plays the ad's video
 * inside it.
 */
public class NativeVideoTsView extends FrameLayout {
    private final AdModel adModel;
    private final String adType;
    private final FeedVideoPlayer player;
    private boolean quiet;
    private ControllerStatusCallback statusCallback;
    private VideoEventListener loadListener;

    /** Hears the player's state (the owner keeps it as the ad's process state). */
    public interface ControllerStatusCallback {
        void onControllerStatus(boolean isPlaying, long playTime, long curPlayTime, long totalPlayTime, boolean isAutoPlay, boolean hasController);
    }

    /** The four flags the callers pass (all false) switch nothing this view has. */
    public NativeVideoTsView(Context context, AdModel adModel, boolean flag1, boolean flag2, String adType, boolean flag3, boolean flag4) {
        super(context);
        this.adModel = adModel;
        this.adType = adType;
        this.player = new FeedVideoPlayer(context, this, adModel);
        player.p(new AbstractVideoController.PlaybackCallback() {
            public void p() {
                PlayableFeedBridge sender = eventSender;
                if (sender != null) sender.notifyEnd();
                reportStatus();
            }
            public void p(int code, String msg) { reportStatus(); }
            public void e() {
                VideoEventListener load = loadListener;
                if (load != null) load.onVideoLoad();
                VideoEventListener events = player.events;
                if (events != null) events.onVideoStart();
                reportStatus();
            }
            public void yp() { reportStatus(); }
            public void p(long current, long duration) {
                VideoEventListener events = player.events;
                if (events != null) events.onVideoProgressTick(current, duration);
                reportStatus();
            }
        });
        panelView = new UGenVideoPanelView(context);
        panelView.setOnClickListener(v -> {
            CreativeClickListener listener = creativeClickListener;
            if (listener != null) listener.onCreativeClick(v, 0);
        });
        panelView.setClickable(false);
        addView(panelView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Hears the taps on the panel over the video (action 0: a tap on the panel). */
    public interface CreativeClickListener {
        void onCreativeClick(View view, int action);
    }

    private final UGenVideoPanelView panelView;
    private CreativeClickListener creativeClickListener;
    private WeakReference<ViewGroup> registerContainer;
    private VideoPlayer.Callback shownCallback;

    private PlayableFeedBridge eventSender;

    /** The playable ad's event sender: it is told when the video has played to its end. */
    public void setEasyPlayableEventSender(PlayableFeedBridge sender) {
        this.eventSender = sender;
    }

    /** The panel over the video: it takes taps once an ad's panel binds it. */
    public UGenVideoPanelView getGenVideoPanelView() {
        return panelView;
    }

    public void setAdCreativeClickListener(CreativeClickListener listener) {
        this.creativeClickListener = listener;
    }

    /** The app's container the ad was registered in; the ad's show reaches the video only while this view is inside it. */
    public void setRegisterContainer(ViewGroup container) {
        this.registerContainer = new WeakReference<>(container);
    }

    /** The ad this video belongs to: its extra params go with the video to the player, and it hears the video shown. */
    public <T extends VideoPlayer.ConfigManager & VideoPlayer.Callback> void setVideoAdClickListenerTTNativeAd(T ad) {
        this.shownCallback = ad;
        player.setExtraParams(ad.getExtraParams());
    }

    /** The ad was clicked: its page opens over the feed, so the video pauses. */
    public void onAdClicked() {
        VideoPlayerState engine = player.getMediaPlayer();
        if (engine != null && engine.isPlaying()) {
            player.pause();
        }
    }

    /** The ad was first shown: the ad hears that its video was shown. */
    public void onAdShown() {
        ViewGroup container = registerContainer != null ? registerContainer.get() : null;
        if (container != null && !isInside(container)) {
            return;
        }
        VideoPlayer.Callback callback = shownCallback;
        if (callback != null) {
            callback.onVideoShown();
        }
    }

    private boolean isInside(ViewGroup container) {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent == container) {
                return true;
            }
        }
        return false;
    }

    /** Hears onVideoLoad when the video's first frame shows. */
    public void setVideoAdLoadListener(VideoEventListener listener) {
        this.loadListener = listener;
    }

    /** Hears start, pause, continue and each progress update. */
    public void setVideoAdInteractionListener(VideoEventListener listener) {
        player.events = listener;
    }

    public void setControllerStatusCallBack(ControllerStatusCallback callback) {
        this.statusCallback = callback;
    }

    /** On each start, progress, completion, error and load timeout: played time, position, duration, auto play. */
    private void reportStatus() {
        ControllerStatusCallback callback = statusCallback;
        if (callback != null) {
            VideoPlayerState engine = player.getMediaPlayer();
            callback.onControllerStatus(engine != null && engine.isPlaying(), player.getTotalPlayTime(), player.getCurrentPosition(), player.getVideoDuration(), player.isUnlocked(), true);
        }
    }

    public void setIsAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
        player.setMuted(quiet);
    }

    /** The player that plays the ad's video in this view. */
    public FeedVideoPlayer getNativeVideoController() {
        return player;
    }

    /**
     * Loads the ad's video from the feed's cache (type 4, where AdRequestManager preloads it) into
     * the player; it plays once the view's surface is ready. False without a video to play.
     */
    public boolean loadVideo(long duration, boolean autoStart, boolean looping) {
        if (AdVideoInfo.getOrCreateVideoInfo(adModel) == null) {
            return false;
        }
        VideoParams params = AdVideoInfo.createVideoRequest(4, adModel);
        params.setAdType(adType);
        params.setDuration(duration);
        params.setAutoPlay(autoStart && player.autoPlay);
        if (looping) {
            params.setLooping(true);
        }
        player.setMuted(quiet);
        return player.load(params);
    }

    /** The feed video's player: an AbstractVideoController in the view. */
    public static class FeedVideoPlayer extends AbstractVideoController {
        private boolean autoPlay = true;
        private VideoEventListener events;

        FeedVideoPlayer(Context context, FrameLayout container, AdModel adModel) {
            super(context, container, adModel, null);
        }

        /** Scene 3: the feed video, timed out by its ad's load timeout. */
        @Override
        protected int getVideoScene() {
            return 3;
        }

        @Override
        public void pause() {
            super.pause();
            if (events != null) events.onVideoPause();
        }

        /** A start after a pause is the video continuing. */
        @Override
        public void start() {
            boolean wasPaused = mediaPlayer != null && mediaPlayer.isPaused();
            super.start();
            if (wasPaused && events != null) events.onVideoContinue();
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            super.setAutoPlay(autoPlay);
        }

        /** A feed ad has no reward: its state's unlocked flag carries the auto-play setting (as component/ads NativeVideoController stores it). */
        @Override
        public boolean isUnlocked() {
            return autoPlay;
        }
    }
}
