package com.bykv.vk.openvk.component.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.bykv.vk.openvk.component.video.api.preload.IVideoPreloader;
import com.bykv.vk.openvk.component.video.api.model.VideoInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoParams;
import com.bykv.vk.openvk.component.video.api.util.DigestUtils;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.db.CacheStore;
import com.bykv.vk.openvk.component.video.cache.file.FileCacheManager;
import com.bykv.vk.openvk.component.video.cache.manager.CacheInitializer;
import com.bykv.vk.openvk.component.video.cache2.ProxyServer;
import com.bykv.vk.openvk.component.video.cache3.FileCache;
import com.bykv.vk.openvk.component.video.player.PlayerConfig;
import com.bykv.vk.openvk.component.video.player.util.FileCacheUtils;
import com.bykv.vk.openvk.component.video.player.util.PlayerUtils;
import com.bykv.vk.openvk.component.video.player.util.VideoFrameUtils;
import com.bytedance.sdk.component.video.preload.VideoPreloader;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private String videoUrl;
    private static final byte[] VIDEO = new byte[20000];

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(VIDEO);
            }
        });
        server.start();
        videoUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private VideoParams params(String dir, String key) {
        VideoInfo info = new VideoInfo();
        info.setUrl(videoUrl);
        info.setCacheKey(key);
        info.setLength(VIDEO.length);
        return new VideoParams(dir, info, null, 0, 0);
    }

    @Test
    public void proxyUrlFallsBackToTheOriginWhileTheProxyIsDown() throws Exception {
        // the bind address is a hidden string, so the server never comes up (and VideoCacheManager.init
        // stops at VideoProxyUtils' hidden charset before it hands the caches over)
        ProxyServer proxy = ProxyServer.getInstance();
        proxy.start();
        assertEquals(videoUrl, proxy.getProxyUrl(false, false, "k", videoUrl));
        assertEquals(videoUrl, proxy.getProxyUrl(false, false, null, videoUrl));
        assertNull(proxy.getProxyUrl(false, false, "k"));
    }

    private static class Loads implements IVideoPreloader.PreloadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<>();

        public void onLoadFinished(VideoParams p, int code) {
            result.set("complete " + code);
            done.countDown();
        }

        public void onLoadFailed(VideoParams p, int code, String message) {
            result.set("error");
            done.countDown();
        }

        public void onLoadCached(VideoParams p, int code) {
            result.set("cancel");
            done.countDown();
        }

        String await() throws InterruptedException {
            assertTrue(done.await(30, TimeUnit.SECONDS));
            return result.get();
        }
    }

    @Test
    public void cacheInitializerRoute() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String dir = tmp.newFolder("dl").getPath();
        // a video whose complete file is on disk is reported at once
        Files.write(FileCacheUtils.getCacheFile(dir, "done").toPath(), VIDEO);
        Loads cached = new Loads();
        new CacheInitializer().preload(ctx, params(dir, "done"), cached);
        assertEquals("complete 200", cached.await());
        // else it is fetched from the origin; writing stops at the hidden file mode
        Loads fetched = new Loads();
        new CacheInitializer().preload(ctx, params(dir, "new"), fetched);
        assertEquals("error", fetched.await());
    }

    @Test
    public void engineRoutePreloadsThroughTheEngine() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Integer> key = new AtomicReference<>();
        File file = new File(tmp.getRoot(), "engine.mp4");
        VideoParams p = params(file.getPath(), "eng");
        new VideoPreloader().preload(RuntimeEnvironment.getApplication(), p, new IVideoPreloader.PreloadCallback() {
            public void onLoadFinished(VideoParams params, int k) {
                key.set(k);
                done.countDown();
            }

            public void onLoadFailed(VideoParams params, int k, String message) {
                done.countDown();
            }

            public void onLoadCached(VideoParams params, int k) {
                done.countDown();
            }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(2), key.get());
        assertEquals(VIDEO.length, file.length());
        assertEquals(0, p.getDelay());
    }

    @Test
    public void fileCacheTrimsTheOldestUnlessRetained() throws Exception {
        File dir = tmp.newFolder("lru");
        FileCache cache = new FileCache(dir);
        final CountDownLatch removed = new CountDownLatch(1);
        final AtomicReference<Set<String>> gone = new AtomicReference<>();
        cache.addListener(new FileCache.EvictionListener() {
            public void onFileAdded(String name) {
            }

            public void onFilesRemoved(Set<String> names) {
                gone.set(names);
                removed.countDown();
            }
        });
        for (String k : new String[]{"a", "b", "c"}) {
            Files.write(cache.obtainFile(k).toPath(), new byte[100]);
        }
        cache.retain("a");
        cache.setMaxSize(150);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(removed.await(30, TimeUnit.SECONDS));
        assertTrue(gone.get().contains("b"));
        assertFalse(gone.get().contains("a"));
        assertTrue(new File(dir, "a").exists());
        assertSame(cache.obtainFile("c"), cache.getCachedFile("c"));
    }

    @Test
    public void storeAnswersFromItsMemoryMapAndFileManagerTrims() throws Exception {
        CacheStore store = CacheStore.getInstance(RuntimeEnvironment.getApplication());
        store.insert(new CacheEntry("k", "headers", 42, 0, "x"));
        assertEquals(42, store.query("k", 0).size);
        store.delete("k", 0);
        assertNull(store.query("k", 0));

        FileCacheManager files = new FileCacheManager();
        files.setRootDir(tmp.newFolder("root").getPath());
        File media = new File(files.getMediaDir());
        for (int i = 0; i < 12; i++) {
            File f = new File(media, "f" + i);
            Files.write(f.toPath(), new byte[1]);
            f.setLastModified(1000000L * (i + 1));
        }
        files.trimOldFiles();
        assertTrue(media.list().length < 12);
        assertTrue(new File(media, "f11").exists());
    }

    @Test
    public void frameOfAVideoReachesTheListener() throws Exception {
        String video = new File(tmp.getRoot(), "clip.mp4").getPath();
        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(video, 2000L, frame);
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        VideoFrameUtils.extractFrame(2L, video, loaded::set);
        for (int i = 0; i < 400 && loaded.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(frame.sameAs(loaded.get()));
    }

    @Test
    public void modelsAndPlayerHelpers() throws Exception {
        VideoInfo info = new VideoInfo();
        info.setLength(1000);
        assertEquals(1000, info.getBufferSize());
        info.setBufferSize(-1);
        info.setLength(10_000_000);
        assertEquals(300 * 1024, info.getBufferSize());
        // asked before the length is known, the size is capped for that answer only
        VideoInfo early = new VideoInfo();
        assertEquals(0, early.getBufferSize());
        early.setLength(10_000_000);
        assertEquals(300 * 1024, early.getBufferSize());
        VideoInfo backup = new VideoInfo();
        backup.setUrl("http://127.0.0.1/b");
        VideoParams p = new VideoParams("n", info, backup, 1, 1);
        assertSame(backup, p.getActiveSource());
        assertEquals(backup.getUrl(), p.getResolvedUrl());
        assertTrue(info.toJson().length() > 10);

        // PlayerConfig's four keys give one and the same token
        PlayerConfig.applyConfig(new JSONObject().put(decrypt_string.decrypt(new int[]{}), 7));
        assertEquals(7, PlayerConfig.getPreloadSize());
        assertEquals(7, PlayerConfig.getCacheCount());
        PlayerConfig.applyConfig(new JSONObject().put(decrypt_string.decrypt(new int[]{}), -3));
        assertEquals(10, PlayerConfig.getBufferCount());
        assertEquals("0AFF", DigestUtils.toHex(new byte[]{10, (byte) 255}));
        assertEquals(25, PlayerUtils.getProgressPercent(30, 120));
        assertEquals(0, PlayerUtils.getProgressPercent(30, 0));
    }
}
