package com.bytedance.sdk.component.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.component.cache.disk.DiskCache;
import com.bytedance.sdk.component.store.CacheConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {
    @Test
    public void diskCacheConfigInitGivesBoundedSizesUnderTheCacheDir() {
        Context ctx = RuntimeEnvironment.getApplication();
        DiskCacheConfig.init(ctx, null);
        CacheConfig cfg = DiskCacheConfig.getInstance();
        assertEquals(ctx.getCacheDir(), cfg.getDirectory().getParentFile());
        assertTrue(cfg.getDirectory().isDirectory());
        assertTrue(cfg.getMemorySize() >= 26214400 && cfg.getMemorySize() <= 31457280);
        assertTrue(cfg.getDiskSize() >= 20971520L && cfg.getDiskSize() <= 41943040L);
        assertTrue(cfg.isDiskEnabled() && cfg.isMemoryEnabled());
    }

    @Test
    public void diskCacheStoresReadsAndEvictsTheLeastRecentlyUsed() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dc");
        DiskCache cache = new DiskCache(dir, 10, null);
        assertTrue(cache.put("a", new byte[]{1, 2, 3, 4}));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, (byte[]) cache.get("a"));
        assertTrue(cache.put("b", new byte[]{5, 6, 7, 8}));
        assertTrue(cache.hasKey("a"));
        assertTrue(cache.put("c", new byte[]{9, 9, 9, 9}));
        assertFalse(cache.hasKey("b"));
        assertTrue(cache.hasKey("a") && cache.hasKey("c"));
        // the entries survive a reopen; a smaller limit keeps one of them
        DiskCache reopened = new DiskCache(dir, 10, null);
        assertArrayEquals(new byte[]{9, 9, 9, 9}, reopened.readBytes("c"));
        assertNull(reopened.openStream("b"));
        reopened.resize(0.5);
        assertTrue(reopened.hasKey("a") ^ reopened.hasKey("c"));
    }

    @Test
    public void softLruCacheKeepsTheNewestWithinItsSize() {
        SoftLruCache<String, String> cache = new SoftLruCache<>(2);
        cache.put("a", "1");
        cache.put("b", "2");
        cache.get("a");
        cache.put("c", "3");
        assertNull(cache.get("b"));
        assertEquals("1", cache.get("a"));
        cache.evictAll();
        assertNull(cache.get("c"));
    }

    @Test
    public void softLruCacheFreesTheRoomOfACollectedValue() throws Exception {
        SoftLruCache<String, String> cache = new SoftLruCache<>(2);
        cache.put("a", "1");
        cache.put("b", "2");
        java.lang.reflect.Field map = SoftLruCache.class.getDeclaredField("map");
        map.setAccessible(true);
        ((java.util.Map<String, java.lang.ref.SoftReference<String>>) map.get(cache)).get("a").clear();
        assertNull(cache.get("a"));
        cache.put("c", "3");
        assertEquals("2", cache.get("b"));
    }
}
