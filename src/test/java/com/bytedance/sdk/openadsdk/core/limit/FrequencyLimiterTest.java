package com.bytedance.sdk.openadsdk.core.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrequencyLimiterTest {
    /** Job (limits): counts are read from the limiter's own store; other keys never write it. */
    @Test
    public void countsComeFromTheNamedStore() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        FrequencyLimiter limiter = FrequencyLimiter.getInstance();
        KeyValueStore store = CacheFactory.getStore(limiter.getName());
        assertEquals("0", limiter.getValue("plain"));
        store.putInt("plain", 4);
        assertEquals("4", limiter.getValue("plain"));
        limiter.setValue("other", "123a");
        assertTrue(store.getAll().keySet().equals(java.util.Collections.singleton("plain")));
    }
}
