package com.bytedance.sdk.openadsdk.core.component.reward.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.mode.RewardDrawPresenter;
import com.bytedance.sdk.openadsdk.core.component.reward.player.PlainVideoPlayerFrame;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;

import java.util.Map;

/**
 * The view of one Draw page: the page's ad video in the reward screen's player frame. Selected
 * pages play, a page that leaves the screen pauses; start and stop go to the mode's listener.
 */
public class DrawPageView extends FrameLayout {

    private final DrawPageItem item;
    private final PlainVideoPlayerFrame player;
    private RewardDrawPresenter.VideoEventListener listener;
    private boolean loaded;
    private boolean started;
    private boolean selected;

    public DrawPageView(TTBaseVideoActivity activity, DrawPageItem item) {
        super(activity);
        this.item = item;
        this.player = new PlainVideoPlayerFrame(activity, this, item.p(), null);
        player.setCallback(new VideoPlayer.VideoPlayerCallback() {
            @Override
            public void onLoadTimeout() {
            }

            // the page's video ended: its play time goes to the mode, which may slide on
            @Override
            public void onComplete(long loadDuration, int percent) {
                if (listener != null) {
                    listener.p(DrawPageView.this.item.ut());
                    listener.yp();
                    listener.ut();
                }
            }

            @Override
            public void onError(long loadDuration, int percent) {
                if (listener != null) {
                    listener.yp();
                }
            }

            @Override
            public void onProgress(long position, long duration) {
            }
        });
    }

    void setOptions(Map<String, Object> options) {
        if (options != null) {
            player.setExtraParams(options);
        }
    }

    private boolean load(boolean autoPlay) {
        AdModel ad = item.p();
        if (AdVideoInfo.getOrCreateVideoInfo(ad) == null) {
            return false;
        }
        VideoParams params = AdVideoInfo.createVideoRequest(1, ad);
        params.setLocalPath(ad.getVideoPath());
        params.setAutoPlay(autoPlay);
        loaded = player.load(params);
        return loaded;
    }

    void preload() {
        if (!loaded) {
            load(false);
        }
    }

    /** Plays the page's video (loads it first). */
    public void p() {
        if (!loaded) {
            load(true);
        } else {
            player.start();
        }
        started = true;
        if (listener != null) {
            listener.p();
        }
    }

    /** Resumes the video of the page on screen. */
    public void yp() {
        if (selected && started) {
            player.start();
            if (listener != null) {
                listener.p();
            }
        }
    }

    /** Selected (on screen) or not; a page that leaves the screen pauses and reports its play time. */
    public void yp(boolean selected) {
        this.selected = selected;
        if (!selected && started) {
            player.pause();
            if (listener != null) {
                listener.p(item.ut());
                listener.yp();
            }
        }
    }

    public void p(RewardDrawPresenter.VideoEventListener listener) {
        this.listener = listener;
        if (listener != null) {
            player.setExtraParams(listener.e());
        }
    }

    public boolean xp() {
        return player.isPlaying();
    }

    /** The page's video has been started. */
    public boolean zd() {
        return started;
    }

    /** The video's position in ms. */
    public long y() {
        return player.getPlaybackPosition();
    }

    public void e(boolean mute) {
        player.setMuted(mute);
    }

    public VideoPlayer mk() {
        return player;
    }

    /** Shows a view of the mode over the page's video. */
    public void p(View view) {
        if (view != null && view.getParent() == null) {
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    void release() {
        player.release();
    }
}
