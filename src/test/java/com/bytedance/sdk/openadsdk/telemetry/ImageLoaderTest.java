package com.bytedance.sdk.openadsdk.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.Callback2;
import com.bytedance.sdk.component.image.ImageResponse;
import com.bytedance.sdk.component.image.core.RequestManager;
import com.bytedance.sdk.component.loader.KeyGenerator2;
import com.bytedance.sdk.component.loader.RequestInfo2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // the first hit of a "flaky" path fails, later ones serve the image
            boolean fail = exchange.getRequestURI().getPath().startsWith("/flaky") && hits.getAndIncrement() == 0;
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : png.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (!fail) os.write(png);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The SDK's keys hash with a hidden algorithm name, so loads here key by a plain hex hash. */
    private final KeyGenerator2 keys = new KeyGenerator2() {
        @Override public String generateUrlKey(RequestInfo2 request) { return Integer.toHexString(request.getUrl().hashCode()); }
        @Override public String generateKey(RequestInfo2 request) { return Integer.toHexString((request.getUrl() + request.getWidth()).hashCode()); }
    };

    /**
     * Image loads as the panels and ugeno views make them through ImageLoader.load (whose shared
     * loader keys by a hidden hash name, so it stops there under tokens): a failed load is
     * retried, into() shows the bitmap.
     */
    @Test
    public void retriesAndShowsTheImage() throws Exception {
        RequestManager manager = new RequestManager(RuntimeEnvironment.getApplication(), null, keys);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Object> got = new AtomicReference<>();
        manager.load(base + "/flaky/a.png").retryCount(1).bitmapConfig(Bitmap.Config.RGB_565).request(new Callback2() {
            @Override public void onSuccess(ImageResponse r) { got.set(r.getData()); done.countDown(); }
            @Override public void onFailure(int code, String m, Throwable e) { got.set(code); done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(got.get() instanceof Bitmap);
        assertEquals(2, hits.get());
        // without retries the failure reaches the caller
        hits.set(0);
        final CountDownLatch failed = new CountDownLatch(1);
        manager.load(base + "/flaky/b.png").request(new Callback2() {
            @Override public void onSuccess(ImageResponse r) { }
            @Override public void onFailure(int code, String m, Throwable e) { failed.countDown(); }
        });
        assertTrue(failed.await(10, TimeUnit.SECONDS));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        manager.load(base + "/c.png").into(view);
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}
