package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.listener.VideoEventListener;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.player.control.LocalVideoPlayer;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The feed ad's video loads and plays in its view (NativeVideoTsView) on the local engine. */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoTsViewTest {
    static final String URL = "http://127.0.0.1:9/feed.mp4";
    private final Context app = RuntimeEnvironment.getApplication();

    static class Events implements VideoEventListener {
        final List<String> heard;
        final String prefix;
        Events(List<String> heard, String prefix) { this.heard = heard; this.prefix = prefix; }
        public void onVideoLoad() { heard.add(prefix + "loaded"); }
        public void onVideoProgress(int current, int length) { }
        public void onVideoStart() { heard.add(prefix + "start"); }
        public void onVideoPause() { heard.add(prefix + "pause"); }
        public void onVideoContinue() { heard.add(prefix + "continue"); }
        public void onVideoProgressTick(long currentPos, long totalDuration) { heard.add(prefix + currentPos); }
    }

    @Test
    public void theAdsVideoLoadsAndPlaysInTheView() {
        AppContextHolder.setContext(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoInfo video = new VideoInfo();
        video.setUrl(URL);
        video.setCacheKey("feed-video");
        video.setLength(1000);
        AdVideoInfo info = new AdVideoInfo();
        info.setVideoInfo(video);
        AdModel ad = new AdModel();
        ad.setAdType(1);
        ad.setVideoInfo(info);

        NativeVideoTsView view = new NativeVideoTsView(app, ad, false, false, "embeded_ad", false, false);
        view.setIsAutoPlay(true);
        final List<String> status = new ArrayList<>();
        view.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallback() {
            public void onControllerStatus(boolean isPlaying, long playTime, long curPlayTime, long totalPlayTime, boolean isAutoPlay, boolean hasController) {
                status.add(isPlaying + " " + curPlayTime + "/" + totalPlayTime + " " + isAutoPlay);
            }
        });
        final List<String> events = new ArrayList<>();
        view.setVideoAdLoadListener(new Events(events, "load "));
        view.setVideoAdInteractionListener(new Events(events, ""));
        assertTrue(view.loadVideo(0L, true, false));
        NativeVideoTsView.FeedVideoPlayer player = view.getNativeVideoController();
        VideoPlayerState engine = player.getMediaPlayer();
        assertTrue(engine instanceof LocalVideoPlayer);
        // the player's layout is in the view; it plays once the surface is there
        assertTrue(view.getChildCount() > 0);
        player.getVideoController().onSurfaceTextureAvailable(new SurfaceTexture(0));
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isPlaying());
        player.pause();
        player.start();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(engine.isCompleted());
        assertEquals("[load loaded, start, pause, continue, 200, 400, 600, 800, 1000]", events.toString());
        // the owner hears the player's state: playing from the start, stopped at the end
        assertEquals("true 0/1000 true", status.get(0));
        assertEquals("false 1000/1000 true", status.get(status.size() - 1));

        // an ad without a video loads nothing
        assertFalse(new NativeVideoTsView(app, new AdModel(), false, false, "embeded_ad", false, false).loadVideo(0L, true, false));
        // the view holds the player's layout once, beside the panel over the video
        assertEquals(2, view.getChildCount());
    }
}
