package com.bytedance.sdk.openadsdk.core.video.playback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.player.control.LocalVideoPlayer;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.WidgetEvents;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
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

/** AbstractVideoController's player control (load, play, pause, seek, complete) over the local engine. */
@RunWith(RobolectricTestRunner.class)
public class AbstractVideoControllerTest {
    static final String URL = "http://127.0.0.1:9/ad.mp4";

    /** The program's players (the reward and feed video views) are not in the build yet: this one adds only what they answer. */
    public static class Player extends AbstractVideoController {
        int scene;

        public Player(Context context, AdModel ad) {
            super(context, new FrameLayout(context), ad, null);
        }

        protected int getVideoScene() { return scene; }
        public boolean isAttached() { return true; }
        public boolean isIdle() { return false; }
        public boolean isLooping() { return false; }
        public boolean isPositionCheckDisabled() { return false; }
        public boolean isStarted() { return started; }
        public boolean isUnlocked() { return false; }
        public int getPauseCount() { return 0; }
        public int getPlayerType() { return 0; }
        public long getPlaybackPosition() { return 0; }
        public long getSecondaryPosition() { return 0; }
        public void setMuted(boolean muted) { }
        public void setVolume(int volume) { }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> told = new ArrayList<>();

    @Before
    public void sdkStarted() {
        AppContextHolder.setContext(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static VideoParams params(Context app) {
        VideoInfo info = new VideoInfo();
        info.setUrl(URL);
        info.setCacheKey("none");
        info.setLength(1000);
        return new VideoParams(app.getCacheDir().getPath(), info, null, 0, 0);
    }

    private Player player(int scene) {
        Player player = new Player(app, new AdModel());
        player.scene = scene;
        player.setCallback(new VideoPlayer.VideoPlayerCallback() {
            public void onLoadTimeout() { told.add("timeout"); }
            public void onComplete(long loadDuration, int percent) { told.add("complete " + percent); }
            public void onError(long loadDuration, int percent) { told.add("error"); }
            public void onProgress(long position, long duration) { }
        });
        return player;
    }

    @Test
    public void playPauseSeekAndCompleteThroughTheController() {
        Player player = player(0);
        assertTrue(player.load(params(app)));
        VideoPlayerState engine = player.getMediaPlayer();
        assertTrue(engine instanceof LocalVideoPlayer);
        // the play waits for the render view's surface
        ShadowLooper.idleMainLooper();
        assertEquals(false, engine.isPlaying());
        player.getVideoController().onSurfaceTextureAvailable(new SurfaceTexture(0));
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isPlaying());
        assertTrue(player.isPrepared());

        player.pause();
        assertTrue(engine.isPaused());
        player.seekTo(600);
        ShadowLooper.idleMainLooper();
        assertEquals(600, engine.getCurrentPosition());
        player.start();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(engine.isCompleted());
        assertEquals("[complete 100]", told.toString());

        // a second load reuses the prepared engine and only plays it again
        assertTrue(player.load(params(app)));
        assertTrue(engine == player.getMediaPlayer());
        player.release();
        assertEquals(null, player.getMediaPlayer());
    }

    /** The page's pause and resume events pause and resume the video; rewind goes back to the start. */
    @Test
    public void widgetPauseResumeAndRewind() {
        Player player = player(0);
        assertTrue(player.load(params(app)));
        VideoPlayerState engine = player.getMediaPlayer();
        player.getVideoController().onSurfaceTextureAvailable(new SurfaceTexture(0));
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isPlaying());

        player.onWidgetEvent(WidgetEvents.Type.PAUSE, null);
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isPaused());
        player.onWidgetEvent(WidgetEvents.Type.RESUME, null);
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isPlaying());

        player.seekTo(600);
        ShadowLooper.idleMainLooper();
        player.rewind();
        ShadowLooper.idleMainLooper();
        assertEquals(0, engine.getCurrentPosition());
    }

    @Test
    public void bufferingArmsTheAdsLoadTimeoutAndPlayingCancelsIt() {
        Player player = player(1);
        assertTrue(player.load(params(app)));
        VideoPlayerState engine = player.getMediaPlayer();
        // an ad without its own config waits 30 s (AdConfig2's load timeout)
        player.playerListener.onBufferingStart(engine, 701, 0, 0);
        ShadowLooper.idleMainLooper(29_999, TimeUnit.MILLISECONDS);
        assertEquals("[]", told.toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("[timeout]", told.toString());

        player.playerListener.onBufferingStart(engine, 701, 0, 0);
        ShadowLooper.idleMainLooper();
        player.playerListener.onStarted(engine, 0);
        ShadowLooper.idleMainLooper(60_000, TimeUnit.MILLISECONDS);
        assertEquals("[timeout]", told.toString());
    }

    @Test
    public void theFeedSceneWaitsForTheAdsOwnLoadTimeoutTheOthersForTheSdkWideOne() throws Exception {
        // the ad's own config asks 45 s (AdConfig2's keys, as tokens)
        JSONObject own = new JSONObject().put(decrypt_string.decrypt(new int[]{55599,66,70,65,112,75,90,93,78,91,70,64,65}), 45);
        JSONObject others = new JSONObject().put(decrypt_string.decrypt(new int[]{38816,208,204,193,217,255,195,207,205,208,204,197,212,197}), own);
        AdModel ad = new AdModel();
        JSONObject data = new JSONObject().put(decrypt_string.decrypt(new int[]{52095,13,26,8,30,13,27,32,30,27,9,30,17,28,26,27,32,28,16,17,25,22,24}), others);
        ad.setAdConfig2(new AdConfig2(new JSONObject().put(decrypt_string.decrypt(new int[]{42144,210,197,215,193,210,196,255,196,193,212,193}), data)));
        // the SDK-wide setting (no server key fills it here) is read through its getter
        int sdkWideMs = SdkContext.getSettings().getVideoLoadTimeoutSeconds() * 1000;
        assertTrue(sdkWideMs < 45_000);
        for (int scene : new int[]{3, 5}) {
            Player player = new Player(app, ad);
            player.scene = scene;
            player.setCallback(new VideoPlayer.VideoPlayerCallback() {
                public void onLoadTimeout() { told.add("timeout " + scene); }
                public void onComplete(long loadDuration, int percent) { }
                public void onError(long loadDuration, int percent) { }
                public void onProgress(long position, long duration) { }
            });
            assertTrue(player.load(params(app)));
            player.playerListener.onBufferingStart(player.getMediaPlayer(), 701, 0, 0);
        }
        ShadowLooper.idleMainLooper(sdkWideMs, TimeUnit.MILLISECONDS);
        assertEquals("[timeout 5]", told.toString());
        ShadowLooper.idleMainLooper(45_000 - sdkWideMs, TimeUnit.MILLISECONDS);
        assertEquals("[timeout 5, timeout 3]", told.toString());
    }
}
