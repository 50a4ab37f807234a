package com.bytedance.sdk.openadsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {
    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    private static JSONObject item(String url, String name, long expire) throws Exception {
        return new JSONObject()
                .put(d(34130, 39, 32, 62), url)
                .put(d(63043, 37, 42, 47, 38, 28, 43, 34, 48, 43), name)
                .put(d(19589, 224, 253, 245, 236, 247, 228, 241, 236, 234, 235, 218, 241, 236, 232, 224), expire);
    }

    private static void awaitHits(AtomicInteger hits, int n) throws InterruptedException {
        for (int i = 0; i < 600 && hits.get() < n; i++) { // up to 30 s on a loaded machine
            Thread.sleep(50);
        }
        Thread.sleep(100);
        assertEquals(n, hits.get());
    }

    /** Job: the listed videos are merged, kept and fetched 20 s after preloadCache. */
    @Test
    public void preloadDownloadsListedFilesOnce() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        final byte[] video = "fake video bytes".getBytes("UTF-8");
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
            long later = System.currentTimeMillis() + 3_600_000L;
            JSONArray files = new JSONArray().put(item(url, "v1", later))
                    .put(item(url, "../escape", later)) // not a plain file name: dropped
                    .put(item(url, "old", 1L)); // expired: never downloaded
            JSONObject settings = new JSONObject().put(d(38562, 193, 208, 199, 195, 214, 203, 212, 199, 209),
                    new JSONArray().put(new JSONObject().put(
                            d(25554, 162, 160, 183, 177, 179, 177, 186, 183, 141, 176, 160, 179, 188, 182, 141, 164, 187, 182, 183, 189),
                            files)));
            VideoCacheManager.getInstance().preloadCache(settings);

            shadowOf(ThreadUtils.getHandler().getLooper()).idle();
            assertEquals(0, hits.get()); // nothing before the delay
            ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
            shadowOf(ThreadUtils.getHandler().getLooper()).idle();
            awaitHits(hits, 1);
            // only the kept entry is persisted in the SDK's store
            String stored = AppConfig.getInstance().getAll().values().toString();
            assertTrue(stored.contains("v1"));
            assertTrue(!stored.contains("escape") && !stored.contains("old"));

            // the download ends (here at the file-mode string the downloader hides), which frees
            // the name: the next preload asks for the file again
            VideoCacheManager.getInstance().preloadCache(settings);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
            shadowOf(ThreadUtils.getHandler().getLooper()).idle();
            awaitHits(hits, 2);
        } finally {
            server.stop(0);
        }
    }
}
