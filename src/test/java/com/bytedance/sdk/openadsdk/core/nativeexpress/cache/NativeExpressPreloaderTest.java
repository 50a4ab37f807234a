package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.core.config3.AdMeta;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A native-express ad's template is preloaded into the cache under its source, title and version. */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressPreloaderTest {
    private static AdMeta ad(String title, String version, String body) throws Exception {
        return AdMeta.fromJson(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34321, 120, 117}), title)
                .put(decrypt_string.decrypt(new int[]{9724, 145, 152, 201}), version)
                .put(decrypt_string.decrypt(new int[]{56779, 190, 185, 167}), "http://127.0.0.1:9/t")
                .put(decrypt_string.decrypt(new int[]{60175, 107, 110, 123, 110}), body));
    }

    // the cache key preloadAd builds: source, its separator, title
    private static String key(String from, String title) {
        return from + decrypt_string.decrypt(new int[]{65317, 122}) + title;
    }

    private static CacheRecord waitFor(String key, String version) throws Exception {
        for (int i = 0; i < 100; i++) {
            CacheRecord record = NativeExpressCache.getInstance().getRecord(key, version);
            if (record != null) {
                return record;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void preloadedTemplateIsKeptForItsSourceTitleAndVersion() throws Exception {
        NativeExpressCache cache = NativeExpressCache.getInstance();
        NativeExpressPreloader.getInstance().preloadAd(ad("Shoes", "v1", "<template 1>"), "agent", "feed");
        assertEquals("<template 1>", waitFor(key("feed", "Shoes"), "v1").getContent());
        assertNull(cache.getRecord(key("banner", "Shoes"), "v1"));
        // an ad without a title cannot be keyed: nothing is kept
        NativeExpressPreloader.getInstance().preloadAd(ad("", "v1", "<template 2>"), "agent", "feed");
        assertNull(cache.getRecord(key("feed", ""), "v1"));
        // asking for another version drops the kept one
        assertNull(cache.getRecord(key("feed", "Shoes"), "v0"));
        assertNull(cache.getRecord(key("feed", "Shoes"), "v1"));
    }
}
