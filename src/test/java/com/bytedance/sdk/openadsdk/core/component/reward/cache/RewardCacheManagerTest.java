package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.api.model.material.AdMaterial;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.CacheStrategy;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.NoopCache;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache.AdDiskCache;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.RewardAdLoader;
import com.bytedance.sdk.openadsdk.core.component.reward.loader.RewardLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.ReferenceTrackingCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.SimpleCache;
import com.bytedance.sdk.openadsdk.core.component.reward.cache2.TrackingCache;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.data.AdEventData;
import com.bytedance.sdk.openadsdk.proxy.bridge.listener.base.BaseBridgeRenderer;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reward ads saved and got by key through RewardCacheManager and the cache2 strategies. */
@RunWith(RobolectricTestRunner.class)
public class RewardCacheManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static AdMaterial slot(String codeId) {
        AdMaterial material = new AdMaterial();
        material.setCodeId(codeId);
        material.setValue("20");
        return material;
    }

    private static AdModel ad(String title) {
        AdModel ad = new AdModel();
        ad.setTitle(title);
        return ad;
    }

    private static void await(CacheStrategy cache, String codeId, boolean allowed) throws InterruptedException {
        for (int i = 0; i < 200 && cache.isAllowed(codeId) != allowed; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void preloadedAdIsServedByCodeIdUntilCleanedUp() throws Exception {
        CacheStrategy cache = new TrackingCache(true);
        assertTrue(cache.isAllowed("901"));

        cache.preload(slot("901"), ad("Reward"));
        await(cache, "901", false);

        assertFalse(cache.isAllowed("901"));
        AdModel cached = cache.getCachedAd("901");
        assertEquals("Reward", cached.getTitle());
        assertEquals("901", cached.getCacheKey());
        assertNull(new NoopCache(false).getCachedAd("901"));

        cache.cleanup("901");
        assertTrue(cache.isAllowed("901"));
        assertNull(cache.getCachedAd("901"));
    }

    @Test
    public void cachedDataIsTheAdsJsonUntilItExpires() throws Exception {
        RewardCacheManager manager = RewardCacheManager.getInstance();
        AdModel fresh = ad("Fresh");
        fresh.setStartTime(System.currentTimeMillis());
        fresh.setExpireTime(60_000);
        manager.saveResult(false, slot("902"), fresh, true);
        String none = decrypt_string.decrypt(new int[]{48584, 248});
        String data = manager.getCachedData(false, "902");
        assertNotEquals(none, data);
        new JSONObject(data);

        AdModel stale = ad("Stale");
        stale.setStartTime(System.currentTimeMillis() - 120_000);
        stale.setExpireTime(60_000);
        manager.saveResult(false, slot("903"), stale, true);
        assertEquals(decrypt_string.decrypt(new int[]{30069, 68}), manager.getCachedData(false, "903"));
        assertFalse(manager.has(false, "903"));
        assertEquals(none, manager.getCachedData(false, "904"));

        AdMaterial saved = slot("902");
        saved.setLocalPath("/data/902.json");
        manager.saveInfo(saved, "902");
        assertEquals("902", manager.getInfo("902").getKey());
        assertEquals("/data/902.json", manager.getInfo("902").getLocalPath());
        assertEquals("20", manager.getInfo("902").getValue());
        assertNull(manager.getInfo("905"));
    }

    /** Job from the reward loader: a server's ad (no max progress or ratios in its JSON) is cached whole, its start and expiry with it. */
    @Test
    public void anAdFromTheLoaderIsCachedWithItsStartAndExpiry() throws Exception {
        long start = System.currentTimeMillis();
        byte[] body = new JSONArray().put(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{7003, 56, 58, 56, 51, 62, 4, 47, 50, 54, 62}), start)
                .put(decrypt_string.decrypt(new int[]{53806, 93, 113, 93, 75, 64, 74, 113, 90, 93}), 60_000))
                .toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SdkContext.getNetworkCallbacks().setAdUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ads");
        BlockingQueue<AdEventData> loaded = new LinkedBlockingQueue<>();
        AdEventData launcher;
        try {
            RewardAdLoader.getInstance().load(slot("911"), null, 0, new RewardLoadCallback(new BaseBridgeRenderer(null) {
                @Override
                public void onAdLoaded(AdEventData ad) {
                    loaded.add(ad);
                }
            }));
            launcher = loaded.poll(10, TimeUnit.SECONDS);
        } finally {
            server.stop(0);
            SdkContext.getNetworkCallbacks().setAdUrl(null);
        }
        CacheStrategy cache = new TrackingCache(false);
        cache.preload(slot("911"), ((RewardPageLauncher) launcher).getAd());
        await(cache, "911", false);

        String data = RewardCacheManager.getInstance().getCachedData(false, "911");
        assertEquals(start, new JSONObject(data).getLong(decrypt_string.decrypt(new int[]{34389, 54, 52, 54, 61, 48, 10, 33, 60, 56, 48})));
    }

    @Test
    public void strategiesDifferInWhatTheyAllowAndRecord() throws Exception {
        RewardCacheManager manager = RewardCacheManager.getInstance();
        CacheStrategy simple = new SimpleCache(true);
        manager.put(true, "906", "ad-906");
        assertTrue(simple.isAllowed("906"));
        assertFalse(new ReferenceTrackingCache(true).isAllowed("906"));

        CacheStrategy reference = new ReferenceTrackingCache(false);
        reference.prefetch(slot("907"), ad("Prefetched"));
        await(reference, "907", false);
        assertEquals("Prefetched", reference.getCachedAd("907").getTitle());

        new NoopCache(false).put("908", ad("Noop"));
        new SimpleCache(false).prefetch(slot("908"), ad("Noop"));
        AdMaterial local = slot("908");
        local.setLocalPath("/data/908.json");
        new TrackingCache(false).preload(local, ad("Local"));
        Thread.sleep(100);
        assertFalse(manager.has(false, "908"));
    }

    @Test
    public void onlyAdsSavedToDiskOutliveTheMemoryCopy() throws Exception {
        RewardCacheManager manager = RewardCacheManager.getInstance();
        manager.saveResult(true, slot("909"), ad("Disk"), true);
        manager.saveResult(true, slot("910"), ad("Memory"), false);
        AdModel fromDisk = null;
        for (int i = 0; i < 300 && fromDisk == null; i++) {
            Thread.sleep(10);
            manager.evict(true, "909");
            fromDisk = manager.getAd(true, "909");
        }
        manager.evict(true, "910");

        assertEquals("Disk", fromDisk.getTitle());
        assertNull(manager.getAd(true, "910"));
    }

    /** A disk cache whose writes wait in its writer's queue. */
    private static AdDiskCache queuedWriteCache(String table) {
        return new AdDiskCache(new AdDiskCache.EventQuery.Builder().setTableName(table).setAsync(true)
                .setRetryPolicy(AdDiskCache.EventQuery.Retry.of(0)).setLevel(AdDiskCache.EventQuery.Level.of(0))
                .setThreadCount(2).build());
    }

    /** A record removed while its disk write still waits in the writer's queue does not come back. */
    @Test
    public void aRemovedAdDoesNotComeBackFromItsQueuedDiskWrite() throws Exception {
        AdDiskCache cache = queuedWriteCache("race");
        synchronized (cache) {
            // the writer can't run the queued insert before the remove: it waits for this lock
            cache.put("ad", new AdDiskCache.EventRecord("{}", "t", 60_000, "1"), false, 0);
            cache.remove("ad");
        }
        Thread.sleep(200);
        assertFalse(cache.contains("ad"));
    }

    /** A mark deleted while its disk write still waits in the writer's queue does not come back. */
    @Test
    public void aDeletedMarkDoesNotComeBackFromItsQueuedDiskWrite() throws Exception {
        AdDiskCache cache = queuedWriteCache("mark_race");
        synchronized (cache) {
            cache.put("code", "ad", true);
            cache.delete("code");
        }
        Thread.sleep(200);
        assertFalse(cache.contains("code"));
    }
}
