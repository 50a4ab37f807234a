package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BooleanCacheTest {
    /** Job (caches): a flag is kept under its key in the flag store; no key or an unknown key gives none. */
    @Test
    public void flagsAreStoredUnderTheirKey() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        BooleanCache.saveFlag("", true);
        BooleanCache.saveFlag("scheme", true);
        String store = decrypt_string.decrypt(new int[]{9517, 89, 89, 114, 94, 78, 69, 72, 64, 72, 114, 78, 69, 72, 78, 70, 114, 65, 68, 94, 89, 114, 78, 76, 78, 69, 72});
        assertEquals(Collections.singleton("scheme"), CacheFactory.getStore(store).getAll().keySet());
        assertNull(BooleanCache.getFlag("", 1000));
        assertNull(BooleanCache.getFlag("unknown", 1000));
    }
}
