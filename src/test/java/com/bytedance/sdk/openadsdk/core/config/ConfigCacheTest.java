package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ModuleRegistry;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashContext;
import com.common.decrypt_string;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference cache, and the warm-up settings that pick its store. */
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

    /** The server's section is applied; the warm-up opens the splash cache. */
    @Test
    public void serverSectionIsAppliedAndTheWarmUpOpensTheSplashCache() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        SettingsManager settings = SettingsManager.getInstance();
        // the section the settings applier (SdkContext.onConfigLoaded) hands over; its count
        // (key as its token)
        settings.updateFromJson(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21122, 240, 231, 243, 221, 224, 247, 235, 238, 230, 221, 237, 242, 246}), 3));
        assertEquals(3, settings.getCount());
        assertFalse(settings.isDebugEnabled()); // nothing stored: debug stays off

        // only the warm-up completes the module registration, near its end (the registry has no
        // reader: its flag is read here), so it has run through and runs no more into later tests
        ModuleRegistry.prepare();
        java.lang.reflect.Field complete = ModuleRegistry.class.getDeclaredField("complete");
        complete.setAccessible(true);
        settings.scheduleInit(); // on the SDK's pool; the switch is on by default
        for (int i = 0; i < 1000 && !complete.getBoolean(null); i++) {
            Thread.sleep(10);
        }
        assertTrue(complete.getBoolean(null));
        final boolean[] loaded = {false};
        new SplashContext().loadCachedAd("slot", new SplashContext.CachedAdCallback() {
            public void onLoaded(com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAd ad) { loaded[0] = true; }
            public void onFailed() { }
        });
        assertTrue(loaded[0]);
        settings.setCount(1);
    }
}
