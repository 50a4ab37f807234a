package com.bytedance.sdk.openadsdk.core.video.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.bykv.vk.openvk.component.video.api.VideoPlayerState;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.player.control.LocalVideoPlayer;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.video.playback2.AbstractVideoControllerTest.Player;
import com.bytedance.sdk.openadsdk.q.report.AdReportHelper;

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

/** VideoPlayerBase's surface, position and report rules over the local engine. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerBaseTest {
    private static final String URL = "http://127.0.0.1:9/ad.mp4";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void sdkStarted() {
        AppContextHolder.setContext(app);
    }

    private VideoParams params() {
        VideoInfo info = new VideoInfo();
        info.setUrl(URL);
        info.setCacheKey("none");
        info.setLength(1000);
        return new VideoParams(app.getCacheDir().getPath(), info, null, 0, 0);
    }

    @Test
    public void playWaitsForTheSurfaceAndTheSessionFollowsThePlayer() {
        Player player = new Player(app, new AdModel());
        LocalVideoPlayer engine = new LocalVideoPlayer(app.getCacheDir().getPath());
        player.mediaPlayer = engine;
        List<String> ran = new ArrayList<>();
        // the render view is not on screen and has no surface: the play waits
        player.runWhenReady(() -> ran.add("play"));
        assertTrue(ran.isEmpty());
        SurfaceTexture texture = new SurfaceTexture(0);
        player.getVideoController().onSurfaceTextureAvailable(texture);
        assertEquals("[play]", ran.toString());
        assertSame(texture, engine.getSurfaceTexture());

        // the playback session is keyed by the player's view controller
        VideoParams params = params();
        player.statsListener = params;
        player.notifyStatsListener();
        assertSame(params, AdReportHelper.getVideoModel(player.getPlayerListener()));
        // the completion report leaves the session for the later progress and pause reports
        player.reportPlayComplete();
        assertSame(params, AdReportHelper.getVideoModel(player.getPlayerListener()));

        // the furthest position stays when the player seeks back
        player.setCurrentPosition(9000);
        player.setCurrentPosition(2000);
        assertEquals(9000, player.maxPlayedPosition);
        assertEquals(2000, player.getCurrentPosition());
    }

    @Test
    public void theLocalEngineTellsItsPlayerEachStep() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        LocalVideoPlayer engine = new LocalVideoPlayer(app.getCacheDir().getPath());
        List<String> steps = new ArrayList<>();
        engine.setStateListener(new VideoPlayerState.StateListener() {
            public void onCompletion(VideoPlayerState p) { steps.add("complete"); }
            public void onStarted(VideoPlayerState p, long position) { steps.add("started"); }
            public void onPrepared(VideoPlayerState p) { steps.add("prepared"); }
            public void onPaused(VideoPlayerState p) { steps.add("paused"); }
            public void onStopped(VideoPlayerState p) { steps.add("stopped"); }
            public void onError(VideoPlayerState p, VideoError error) { steps.add("error " + error.getCode()); }
            public void onBufferingStart(VideoPlayerState p, int what, int extra, int code) { }
            public void onRenderStart(VideoPlayerState p, boolean timedOut) { }
            public void onSeekComplete(VideoPlayerState p) { }
            public void onVideoSizeChanged(VideoPlayerState p, int w, int h) { }
            public void onBufferingEnd(VideoPlayerState p, int what) { }
            public void onBufferingUpdate(VideoPlayerState p, int percent) { }
            public void onProgress(VideoPlayerState p, long position, long duration) { }
            public void onPlayInfo(VideoPlayerState p, JSONObject info, String type) { }
        });
        engine.setDataSource(params());
        engine.prepare(true, 0, false);
        ShadowLooper.idleMainLooper();
        assertTrue(engine.isPlaying());
        engine.pause();
        assertTrue(engine.isPaused());
        engine.play();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("[prepared, started, paused, complete]", steps.toString());
        assertTrue(engine.isCompleted());
        engine.release();
        assertTrue(engine.shouldRelease());
    }
}
