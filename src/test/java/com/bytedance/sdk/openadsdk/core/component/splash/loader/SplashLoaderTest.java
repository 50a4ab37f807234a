package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.model.splash.SplashMaterial;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCacheManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashContext;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.controller.SplashExpressAd;
import com.bytedance.sdk.openadsdk.core.component.splash.controller.SplashExpressAdTest;
import com.bytedance.sdk.openadsdk.core.component.splash.load.model.SplashLoadParams;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashBaseInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Splash loading: SplashLoader.loadSplashByType against a loopback ad server. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoaderTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile int status = 200;
    private volatile boolean dropConnection;
    private volatile long expireTime = 60_000;
    private volatile String lastBody;
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        SplashCacheManager.clearCache(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            if (dropConnection) {
                exchange.close();
                return;
            }
            AdModel ad = new AdModel();
            ad.setDescription("splash one");
            ad.setExpireTime(expireTime);
            // as a network ad: with its display section's (empty) extra settings, under their hidden keys
            JSONObject json = ad.toJsonObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{8519, 34, 38, 52, 62, 24, 55, 43, 38, 62, 38, 37, 43, 34, 24, 36, 43, 46, 34, 41, 51}),
                        new JSONObject().put(decrypt_string.decrypt(new int[]{26691, 32, 44, 46, 51, 44, 45, 38, 45, 55, 48}), new JSONObject()));
            } catch (Exception ignored) {
            }
            byte[] answer = new JSONArray().put(json).toString().getBytes(StandardCharsets.UTF_8);
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = status == 200 ? answer : new byte[0];
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkContext.getNetworkCallbacks().setAdUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
        SplashContext.init();
    }

    @After
    public void tearDown() {
        server.stop(0);
        SdkContext.getNetworkCallbacks().setAdUrl(null);
    }

    private Object load(int type) throws Exception {
        SplashMaterial material = new SplashMaterial();
        material.setMaterialType(3);
        SplashRequest request = new SplashRequest("slot-1", material);
        new SplashLoader(request, new SplashCallback<SplashAd, SplashAdInfo>() {
            @Override
            public void onSuccess(SplashAd result) {
                results.add(result);
            }

            @Override
            public void onFailure(SplashAdInfo error) {
                results.add(error);
            }
        }, new SplashContext()).loadSplashByType(type);
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer for type " + type, result);
        return result;
    }

    @Test
    public void networkLoadGivesTheServersAdAndKeepsItForTheCacheLoader() throws Exception {
        SplashAd fromNetwork = (SplashAd) load(0);
        assertEquals("splash one", fromNetwork.getDescription());
        assertFalse(fromNetwork.isFromCache());
        assertEquals(3, new JSONObject(lastBody).getInt("material_type"));
        assertSame(SplashMaterial.class, fromNetwork.getAdInfo().getSlotMaterial().getClass());

        SplashAd fromCache = (SplashAd) load(4);
        assertTrue(fromCache.isFromCache());
        assertEquals("splash one", fromCache.getDescription());
        assertEquals(1, requests.get());
    }

    /** A kept ad (cache only, type 4) renders as the express splash like the network's: it shows, counts down and closes. */
    @Test
    public void aKeptSplashAdShowsAndCloses() throws Exception {
        load(0);
        SplashAd kept = (SplashAd) load(4);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.bytedance.sdk.openadsdk.api.model.material.AdMaterial slot = new com.bytedance.sdk.openadsdk.api.model.material.AdMaterial();
        slot.setExpressViewAcceptedSize(360, 640);
        SplashLoadParams params = new SplashLoadParams(activity, "slot-1", null, kept, new SplashAdResult(kept.getAdInfo(), 1), false);
        List<String> events = new ArrayList<>();
        SplashLoadCallback<SplashBaseInfo, SplashAdInfo> callback = new SplashLoadCallback<SplashBaseInfo, SplashAdInfo>() {
            @Override
            public void onSuccess(SplashBaseInfo result) {
            }

            @Override
            public void onPreviewReady(SplashBaseInfo preview) {
            }

            @Override
            public void onError(SplashAdInfo error) {
                events.add("error");
            }
        };
        SplashExpressAd splash = new SplashExpressAd(activity, slot, "slot-1", 3, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        splash.setSplashInteractionListener(SplashExpressAdTest.recorder(events));
        splash.reload(params, callback);
        splash.showSplashView((ViewGroup) activity.findViewById(android.R.id.content));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(List.of("show", "close2"), events);
    }

    @Test
    public void withAnAdKeptType1ServesItType2AlsoAsksTheNetworkType3DeliversTheFirstOnly() throws Exception {
        load(0);
        assertTrue(((SplashAd) load(1)).isFromCache());
        assertEquals(1, requests.get());
        // network plus cache: each source reports
        boolean first = ((SplashAd) load(2)).isFromCache();
        SplashAd second = (SplashAd) results.poll(10, TimeUnit.SECONDS);
        assertNotNull(second);
        assertTrue(first != second.isFromCache());
        assertEquals(2, requests.get());
        // raced: both sources load, the first success alone reaches the callback; the network's
        // ad (its own expiry) is kept right before its success is handed on, and dropped
        expireTime = 60_001;
        load(3);
        AdModel kept = null;
        for (int i = 0; i < 1000 && (kept == null || kept.getExpireTime() != 60_001); i++) {
            Thread.sleep(10);
            kept = SplashCacheManager.load(RuntimeEnvironment.getApplication(), "slot-1");
        }
        assertEquals(60_001, kept.getExpireTime());
        assertEquals(3, requests.get());
        assertEquals(null, results.poll(100, TimeUnit.MILLISECONDS));
    }

    @Test
    public void cacheFirstFallsBackToTheNetworkWhenNothingIsCached() throws Exception {
        SplashAd ad = (SplashAd) load(1);
        assertFalse(ad.isFromCache());
        assertEquals(1, requests.get());
    }

    @Test
    public void raceReportsAFailureOnlyWhenBothSourcesFail() throws Exception {
        status = 500;
        SplashAdInfo info = (SplashAdInfo) load(3);
        assertEquals(500, info.getAdType());
        assertEquals(1, requests.get());
        // the cache loader failed too, with nothing cached: one failure only
        assertEquals(null, results.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void cacheOnlyLoadFailsWithNothingCached() throws Exception {
        SplashAdInfo info = (SplashAdInfo) load(4);
        assertEquals(1, info.getAdType());
        assertEquals(0, requests.get());
    }

    @Test
    public void anExpiredCachedAdIsNotServed() throws Exception {
        expireTime = -1;
        load(0);
        SplashAdInfo info = (SplashAdInfo) load(4);
        assertEquals(1, info.getAdType());
    }

    @Test
    public void theSplashRequestIsRetriedWhileTheServerCantBeReached() throws Exception {
        dropConnection = true;
        SplashAdInfo info = (SplashAdInfo) load(0);
        assertEquals(-2, info.getAdType());
        assertEquals(3, requests.get());
    }
}
