package com.bytedance.sdk.openadsdk.core.ugeno.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.util.TemplateUtils.ResourceType;
import com.bytedance.sdk.component.storage.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Nothing is served before a template is verified; clearing removes the whole cache. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCacheTest {
    @Test
    public void unverifiedTemplateServesNothingAndClearAllRemovesTheCache() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        TemplateCache cache = TemplateCache.getInstance();
        File dir = cache.getCacheDir();
        dir.mkdirs(); // the cache keeps the first test application's directory, gone after its test
        assertTrue(new File(dir, "a.js").createNewFile());
        // No manifest delivered: nothing is adopted.
        cache.updateTemplates();
        assertFalse(cache.isAvailable());
        assertNull(cache.interceptRequest(null, ResourceType.JS, "a.js"));
        assertNull(cache.interceptRequest(null, ResourceType.OTHER, "a.js"));
        assertNull(cache.interceptRequest(null, ResourceType.JS, ""));
        cache.clearAll();
        assertFalse(dir.getParentFile().exists());
    }
}
