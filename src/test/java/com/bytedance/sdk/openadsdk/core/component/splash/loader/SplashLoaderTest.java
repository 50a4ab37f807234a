package com.bytedance.sdk.openadsdk.core.component.splash.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.model.splash.SplashMaterial;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashCacheManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashContext;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 2 (splash loading): SplashLoader.loadSplashByType against a loopback ad server. */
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
            byte[] answer = new JSONArray().put(ad.toJsonObject()).toString().getBytes(StandardCharsets.UTF_8);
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
