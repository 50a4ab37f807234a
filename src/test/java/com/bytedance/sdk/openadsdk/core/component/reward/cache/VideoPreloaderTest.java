package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * VideoPreloader.preload of a reward ad's video from a loopback server. A served
 * video stops at the file downloader's hidden file mode under tokens (README), so the outcomes
 * checked are the failures: no video address, and an address the server doesn't have.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreloaderTest {
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
    private HttpServer server;
    private final BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(2);

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(VIDEO);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static AdModel videoAd(String url) {
        VideoInfo video = new VideoInfo();
        video.setUrl(url);
        video.setCacheKey("reward-video");
        AdVideoInfo info = new AdVideoInfo();
        info.setVideoInfo(video);
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        ad.setVideoInfo(info);
        return ad;
    }

    @Test
    public void missingOrUnreachableVideoFails() throws Exception {
        VideoPreloader.preload(false, videoAd(""), (success, data) -> results.add(success));
        assertEquals(Boolean.FALSE, results.poll(10, TimeUnit.SECONDS));
        VideoPreloader.preload(false, videoAd("http://127.0.0.1:" + server.getAddress().getPort() + "/none.mp4"),
                (success, data) -> results.add(success));
        assertEquals(Boolean.FALSE, results.poll(10, TimeUnit.SECONDS));
    }

    /** An ad whose video info has no primary block (and no play info) fails its preload. */
    @Test
    public void videoInfoWithoutItsPrimaryBlockFails() throws Exception {
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        ad.setVideoInfo(new AdVideoInfo());
        VideoPreloader.preload(false, ad, (success, data) -> results.add(success));
        assertEquals(Boolean.FALSE, results.poll(10, TimeUnit.SECONDS));
    }
}
