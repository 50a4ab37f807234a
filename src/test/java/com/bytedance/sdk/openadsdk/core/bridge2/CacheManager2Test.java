package com.bytedance.sdk.openadsdk.core.bridge2;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.diagnostics.DiagnosticsManager;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store routing that DeviceInfoBuilder, ConfigManager and the stats reporter rest on. */
@RunWith(RobolectricTestRunner.class)
public class CacheManager2Test {
    @Test
    public void routesByHandlerNameElseToTheNamedStore() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        CacheManager2 manager = CacheManager2.getInstance();

        // A registered handler's name: the write goes through the handler, which keeps this key in
        // ConfigCache, not in the store of its name.
        String handler = DiagnosticsManager.getInstance().getName();
        String vendorKey = decrypt_string.decrypt(new int[]{35795, 160, 163, 191, 140, 191, 188, 178, 183, 140, 160, 167, 161, 178, 167, 182, 180, 170});
        manager.setValue(handler, vendorKey, "v1");
        assertEquals("v1", ConfigCache.getInstance().getVendorName());

        // Any other name: the CacheFactory store of that name, with the fixed default when absent.
        manager.setValue("plain_store", "k2", "v2");
        assertEquals("v2", CacheFactory.getStore("plain_store").getString("k2", null));
        assertEquals(decrypt_string.decrypt(new int[]{36937}), manager.getValue("plain_store", "absent"));
    }
}
