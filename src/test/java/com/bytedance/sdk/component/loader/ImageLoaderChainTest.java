package com.bytedance.sdk.component.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.Request2;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderChainTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private byte[] png;
    private RequestManager manager;

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            if (path.contains("slow")) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                    // answers at once
                }
            }
            byte[] body = path.endsWith(".png") ? png : "plain text".getBytes();
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The SDK's own key factory hashes with a hidden algorithm name (no key under tokens), so
        // the test keys requests by a hex hash of their URL and size (disk keys must be [a-z0-9]).
        manager = new RequestManager(RuntimeEnvironment.getApplication(), null, keys);
    }

    private final KeyGenerator2 keys = new KeyGenerator2() {
        @Override
        public String generateUrlKey(RequestInfo2 request) {
            return Integer.toHexString(request.getUrl().hashCode());
        }

        @Override
        public String generateKey(RequestInfo2 request) {
            return Integer.toHexString((request.getUrl() + "@" + request.getWidth() + "x" + request.getHeight()).hashCode());
        }
    };

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the requests and returns each outcome: an ImageResponse or the failure code. */
    private List<Object> run(Request2... requests) throws Exception {
        List<Object> results = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(requests.length);
        for (Request2 r : requests) {
            r.request(new Callback2() {
                @Override
                public void onSuccess(ImageResponse response) {
                    results.add(response);
                    done.countDown();
                }

                @Override
                public void onFailure(int code, String message, Throwable error) {
                    results.add(code);
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return results;
    }

    @Test
    public void networkImageDecodesOnceThenComesFromMemory() throws Exception {
        List<Object> first = run(manager.load(url("/a.png")).size(8, 8), manager.load(url("/a.png")).size(8, 8));
        assertEquals(1, hits.get());
        for (Object r : first) {
            assertTrue(((ImageResponse) r).getData() instanceof Bitmap);
        }
        ImageResponse cached = (ImageResponse) run(manager.load(url("/a.png")).size(8, 8)).get(0);
        assertEquals(1, hits.get());
        assertTrue(cached.isFromCache() && cached.getData() instanceof Bitmap);
        // Load type 3 wants the raw bytes; they are in the byte cache already.
        ImageResponse raw = (ImageResponse) run(manager.load(url("/a.png")).loadType(3)).get(0);
        assertArrayEquals(png, (byte[]) raw.getData());
        assertFalse(raw.isGif());
        // A second loader (empty memory) finds the bytes on disk once the background write is done.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image");
        for (int i = 0; i < 50 && (dir.list() == null || dir.list().length < 2); i++) Thread.sleep(100);
        RequestManager fresh = new RequestManager(RuntimeEnvironment.getApplication(), null, keys);
        ImageResponse fromDisk = (ImageResponse) run(fresh.load(url("/a.png")).size(8, 8)).get(0);
        assertEquals(1, hits.get());
        assertTrue(fromDisk.isFromCache() && fromDisk.getData() instanceof Bitmap);
    }

    @Test
    public void failuresCarryTheirCodes() throws Exception {
        assertEquals(404, run(manager.load(url("/missing.png"))).get(0));
        // Load type 2 insists on a bitmap: bytes of no image format fail with 1001.
        assertEquals(1001, run(manager.load(url("/text")).loadType(2)).get(0));
        // Load type 1 hands such bytes on as they are.
        assertArrayEquals("plain text".getBytes(), (byte[]) ((ImageResponse) run(manager.load(url("/text"))).get(0)).getData());
        assertEquals(1004, run(manager.load("http://127.0.0.1:1/none.png")).get(0));
    }

    @Test
    public void loadsOfOneSequenceRunInOrderEvenPastAFailure() throws Exception {
        // The quick load waits for the slow one before it of its sequence, which fails.
        List<Object> results = run(manager.load(url("/missing-slow.png")).loadSequence("ad").useLoadSequence(true),
                manager.load(url("/b.png")).loadSequence("ad").useLoadSequence(true));
        assertEquals(404, results.get(0));
        assertTrue(results.get(1) instanceof ImageResponse);
    }
}
