package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 15 jobs 3 and 4: the preference cache, and the warm-up settings that pick its store. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    @Test
    public void typedValuesKeepDefaultsUntilSetAndFollowTheDebugStore() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        ConfigCache cache = ConfigCache.getInstance();
        assertEquals(10000L, cache.getRequestTimeout());
        cache.setRequestTimeout(2500L);
        assertEquals(2500L, cache.getRequestTimeout());

        cache.putBooleanPref("pref", true);
        assertTrue(cache.getBooleanPref("pref", false));

        // In debug mode the same key is read from the other store, where it was never written.
        SettingsManager settings = SettingsManager.getInstance();
        settings.setDebugEnabled(true);
        assertFalse(cache.getBooleanPref("pref", false));
        settings.setDebugEnabled(false);
    }

    @Test
    public void warmUpSettingsDecideWhichTargetsAreReached() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        SettingsManager settings = SettingsManager.getInstance();
        settings.setCount(1);
        assertTrue(settings.isTargetReached(5));
        assertFalse(settings.isTargetReached(0));
        settings.setCount(3);
        assertTrue(settings.isTargetReached(4));
        assertFalse(settings.isTargetReached(5));
        settings.setCount(0);
        assertFalse(settings.isTargetReached(4));
    }
}
