package com.bytedance.sdk.openadsdk.core.video.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** VideoLoader.loadVideo preloads an ad's video (the SDK's preload entry). */
@RunWith(RobolectricTestRunner.class)
public class VideoLoaderTest {
    private static final byte[] VIDEO = new byte[30000];
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void start() throws Exception {
        AppContextHolder.setContext(org.robolectric.RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(VIDEO);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private final IVideoPreloader.PreloadCallback callback = new IVideoPreloader.PreloadCallback() {
        public void onLoadFinished(VideoParams params, int code) {
            results.add("finished " + code);
        }

        public void onLoadFailed(VideoParams params, int code, String message) {
            results.add("failed " + code);
        }

        public void onLoadCached(VideoParams params, int code) {
            results.add("cached " + code);
        }
    };

    private VideoParams params(File file, int loaderType) {
        VideoInfo info = new VideoInfo();
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
        info.setCacheKey("k" + loaderType);
        info.setLength(VIDEO.length);
        VideoParams params = new VideoParams(file.getPath(), info, null, loaderType, 0);
        // the ad rides along under the extra key VideoLoader reads (a token here)
        params.putExtra(decrypt_string.decrypt(new int[]{34621, 80, 92, 73, 88, 79, 84, 92, 81, 98, 80, 88, 73, 92}), new AdModel());
        return params;
    }

    @Test
    public void adVideoIsPreloadedThroughTheEngineAfterTheBridgeFallback() throws Exception {
        File file = new File(tmp.getRoot(), "ad.mp4");
        VideoParams params = params(file, 1);
        VideoLoader.loadVideo(params, callback);
        assertEquals("finished 2", results.poll(30, TimeUnit.SECONDS));
        assertEquals(VIDEO.length, file.length());
        // the bridge is off, so the local load ran with the fallback code written into the params
        assertEquals(-1000, params.getJson().getInt(decrypt_string.decrypt(new int[]{4460, 28, 5, 24, 13, 21, 13, 51, 15, 13, 15, 4, 9, 51, 31, 5, 22, 9})));
        assertEquals(6000, params.getReadTimeout());
    }

    @Test
    public void unusableParamsAreRefusedAndTheDownloaderStopsAtTheHiddenFileMode() throws Exception {
        VideoParams nothing = params(new File(tmp.getRoot(), "none"), 0);
        // a bounded preload of zero bytes: told -100 through its finish callback
        nothing.getPrimary().setLoadState(1);
        nothing.getPrimary().setLength(0);
        VideoLoader.loadVideo(nothing, callback);
        assertEquals("finished -100", results.poll(5, TimeUnit.SECONDS));
        // loader type 0 goes to the SDK's own downloader, whose file mode is a hidden string
        VideoLoader.loadVideo(params(tmp.newFolder("dl"), 0), callback);
        assertTrue(results.poll(30, TimeUnit.SECONDS).startsWith("failed"));
    }
}
