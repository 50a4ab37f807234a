package com.bytedance.sdk.openadsdk.q.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayerListener;
import com.bytedance.sdk.openadsdk.core.bridge2.AdReportBuilder;
import com.bytedance.sdk.openadsdk.core.config3.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.report.event.PlayStatsEvent;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A playback session's reports and the report the bridge cached. */
@RunWith(RobolectricTestRunner.class)
public class AdReportHelperTest {
    @org.junit.Before
    public void sdkStarted() {
        // the SDK's start hands it the application (BaseApp does)
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sessionStartsUpdatesTheCachedReportAndEndsAtCompletion() throws Exception {
        AdModel ad = new AdModel();
        // the material's ad id, under the key its parser reads (tokens only)
        ad.setMaterial(AdMaterial.fromJson(new JSONObject().put(decrypt_string.decrypt(new int[]{33810, 103, 97, 119, 96, 77, 123, 118}), 42)));
        VideoInfo info = new VideoInfo();
        info.setUrl("http://127.0.0.1:9/v.mp4");
        info.setCacheKey("vk");
        info.setLength(1000);
        VideoParams params = new VideoParams(RuntimeEnvironment.getApplication().getCacheDir().getPath(), info, null, 0, 0);
        // the bridge's report for that material, naming this video among its keys
        JSONObject report = new JSONObject().put(decrypt_string.decrypt(new int[]{51490, 80, 75, 86}), 42)
                .put(decrypt_string.decrypt(new int[]{20876, 248, 254, 237, 239, 233, 211, 229, 232}), "a,vk");
        AdReportBuilder.cacheReport(params, report, 0, 200);

        VideoPlayerListener player = new VideoPlayerListener() {
        };
        AdReportHelper.startSession(ad, player, params);
        assertSame(params, AdReportHelper.getVideoModel(player));
        // nothing of the video is cached yet: play result 2 lands in the cached report
        assertEquals(2, report.getInt(decrypt_string.decrypt(new int[]{52628, 228, 248, 245, 237, 203, 224, 237, 228, 241})));

        PlayStatsEvent.PlayState state = new PlayStatsEvent.PlayState();
        state.setComplete(true);
        AdReportHelper.reportVideoComplete(player, state);
        assertNull(AdReportHelper.getVideoModel(player));
    }

    @Test
    public void reportsOfOtherVideosOrWithoutAnIdAreLeftAlone() throws Exception {
        AdModel ad = new AdModel();
        ad.setMaterial(AdMaterial.fromJson(new JSONObject().put(decrypt_string.decrypt(new int[]{33810, 103, 97, 119, 96, 77, 123, 118}), 7)));
        VideoInfo info = new VideoInfo();
        info.setCacheKey("mine");
        VideoParams params = new VideoParams("/", info, null, 0, 0);
        String keys = decrypt_string.decrypt(new int[]{20876, 248, 254, 237, 239, 233, 211, 229, 232});
        String position = decrypt_string.decrypt(new int[]{52628, 228, 248, 245, 237, 203, 224, 237, 228, 241});
        JSONObject other = new JSONObject().put(decrypt_string.decrypt(new int[]{51490, 80, 75, 86}), 7).put(keys, "theirs");
        AdReportBuilder.cacheReport(params, other, 0, 200);
        AdReportBuilder.updateProgress(5, 1L, ad, params);
        assertFalse(other.has(position));
        // a report without a positive id is never cached, so the next one for id 7 stays the one above
        AdReportBuilder.cacheReport(params, new JSONObject().put(keys, "mine"), 0, 200);
        AdReportBuilder.updateProgress(5, 1L, ad, params);
        assertFalse(other.has(position));
    }
}
