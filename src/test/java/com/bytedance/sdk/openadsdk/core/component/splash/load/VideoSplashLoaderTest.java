package com.bytedance.sdk.openadsdk.core.component.splash.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Splash video preloading: VideoSplashLoader from load(SplashInfo, callback). A video not
 * yet cached goes to VideoLoader (ad type 1: the outside engine's preloader, a stand-in, into the
 * request's cache folder); a cached one is served at once.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSplashLoaderTest {
    private static final byte[] VIDEO = new byte[30000];
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(VIDEO);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void load(AdModel ad) {
        AdResponse response = new AdResponse();
        response.setAds(Collections.singletonList(ad));
        SplashAd splashAd = new SplashAd(response, false);
        splashAd.setAdType(7);
        new VideoSplashLoader().load(new SplashInfo(splashAd, 1), new SplashLoadCallback<SplashAdResult, SplashAdInfo>() {
            @Override
            public void onSuccess(SplashAdResult result) {
                results.add(result);
            }

            @Override
            public void onPreviewReady(SplashAdResult preview) {
                results.add(preview);
            }

            @Override
            public void onError(SplashAdInfo error) {
                results.add(error);
            }
        });
    }

    private static AdModel videoAd(String url) {
        VideoInfo video = new VideoInfo();
        video.setUrl(url);
        video.setCacheKey("splash-video");
        video.setLength(VIDEO.length);
        AdVideoInfo info = new AdVideoInfo();
        info.setVideoInfo(video);
        AdModel ad = new AdModel();
        ad.setAdType(1);
        ad.setVideoInfo(info);
        return ad;
    }

    @Test
    public void aCachedSplashVideoIsServedWithoutARequest() throws Exception {
        AdModel ad = videoAd("http://127.0.0.1:" + server.getAddress().getPort() + "/splash.mp4");
        VideoParams params = AdVideoInfo.createVideoRequest(3, ad);
        File cached = new File(params.getName(), params.getResolvedCodec());
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), VIDEO);
        load(ad);
        SplashAdResult result = (SplashAdResult) results.poll(10, TimeUnit.SECONDS);
        assertTrue(result.isVideo());
        assertEquals(7, result.getAdType());
        assertEquals(0, hits.get());
    }

    @Test
    public void anUncachedSplashVideoIsPreloadedThenServedFromTheCache() throws Exception {
        AdModel ad = videoAd("http://127.0.0.1:" + server.getAddress().getPort() + "/fresh.mp4");
        load(ad);
        SplashAdResult fetched = (SplashAdResult) results.poll(10, TimeUnit.SECONDS);
        assertTrue(fetched.isVideo());
        assertEquals(1, hits.get());
        load(ad);
        assertTrue(((SplashAdResult) results.poll(10, TimeUnit.SECONDS)).isVideo());
        assertEquals(1, hits.get());
    }

    @Test
    public void adsWithoutAVideoUrlFailWithAdType2() throws Exception {
        load(videoAd(""));
        SplashAdInfo info = (SplashAdInfo) results.poll(5, TimeUnit.SECONDS);
        assertEquals(2, info.getAdType());
        assertEquals(0, hits.get());
    }
}
