package com.bytedance.sdk.openadsdk.core.ugeno.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.template.model.TemplateNode;
import com.bytedance.sdk.component.adexpress.util.TemplateUtils.ResourceType;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** Nothing is served before a template is verified; clearing removes the whole cache. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCacheTest {
    @Test
    public void unverifiedTemplateServesNothingAndClearAllRemovesTheCache() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        TemplateCache cache = TemplateCache.getInstance();
        File dir = cache.getCacheDir();
        assertTrue(new File(dir, "a.js").createNewFile());
        // No manifest delivered, then one that lists no files: neither is adopted.
        cache.updateTemplates();
        assertFalse(cache.isAvailable());
        TemplateNode empty = new TemplateNode();
        empty.setName("ugeno");
        empty.setType("1.0.0");
        empty.setResources(new ArrayList<>());
        SdkContext.getInstance().setConfig(2, empty);
        cache.updateTemplates();
        assertFalse(cache.isAvailable());
        assertNull(cache.interceptRequest(null, ResourceType.JS, "a.js"));
        assertNull(cache.interceptRequest(null, ResourceType.OTHER, "a.js"));
        assertNull(cache.interceptRequest(null, ResourceType.JS, ""));
        cache.clearAll();
        assertFalse(dir.getParentFile().exists());
        SdkContext.getInstance().setConfig(2, null);
    }
}
