package com.bytedance.sdk.openadsdk.core.cache2;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    private static AdCache.EventQuery cap(final int max) {
        return new AdCache.EventQuery() {
            public int getMaxCount() { return max; }
            public AdCache.Strategy getStrategy() { return AdCache.Strategy.LATEST; }
            public boolean requireVersionMatch() { return false; }
        };
    }

    /** Job (ad cache): at the cap one entry goes before the new one is added; a cap of 0 keeps nothing. */
    @Test
    public void capPerKey() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        KeyValueStore store = CacheFactory.getStore(decrypt_string.decrypt(new int[]{21736, 135, 152, 141, 134, 183, 137, 140, 183, 155, 140, 131, 183, 133, 141, 156, 137, 183, 139, 137, 139, 128, 141, 183, 131, 158}));
        String prefix = decrypt_string.decrypt(new int[]{13968, 227, 224, 207, 226, 245, 231, 241, 226, 244, 207, 230, 249, 244, 245, 255, 207, 243, 241, 243, 248, 245, 207});
        AdCacheImpl cache = new AdCacheImpl();
        for (int i = 0; i < 3; i++) {
            cache.put("k", new AdCache.EventRecord("ad" + i, i, Long.MAX_VALUE, "s"), false, i, cap(2));
        }
        assertEquals(2, store.getStringSet(prefix + "k", Collections.<String>emptySet()).size());
        cache.put("z", new AdCache.EventRecord("ad", 1, Long.MAX_VALUE, "s"), false, 0, cap(0));
        assertEquals(0, store.getStringSet(prefix + "z", Collections.<String>emptySet()).size());
        cache.remove("k");
        assertEquals(0, store.getStringSet(prefix + "k", Collections.<String>emptySet()).size());
    }
}
