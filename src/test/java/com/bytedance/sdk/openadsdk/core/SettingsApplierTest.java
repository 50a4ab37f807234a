package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.RemoteConfig;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsApplierTest {
    private final Set<String> sdkPatterns = new HashSet<>(WebUrlFilter.getSdkPatterns());

    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    /** The web filter's state is static: put back its patterns and its unloaded state (AdWebViewClientTest needs it). */
    @After
    public void restoreFilter() {
        WebUrlFilter.getSdkPatterns().clear();
        WebUrlFilter.getSdkPatterns().addAll(sdkPatterns);
        AppConfig store = AppConfig.getInstance();
        store.clear();
        WebUrlFilter.loadFrom(store); // nothing saved: not loaded
        assertTrue(WebUrlFilter.checkAllowed(null, 0, "http://localhost/x"));
    }

    /** Job: the server settings ConfigManager hands over are kept and each section goes to its own parser. */
    @Test
    public void loadedSettingsApplyTheirSections() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        String level = d(37686, 81, 83, 66, 105, 66, 79, 70, 83);
        JSONObject remote = new JSONObject().put(d(63392, 195, 193, 195, 200, 197, 255, 211, 212, 210, 193, 212, 197, 199, 217, 255, 210, 197, 215, 193, 210, 196),
                new JSONObject().put(level, 5));
        JSONObject log = new JSONObject()
                .put(d(51208, 102, 109, 124, 87, 125, 122, 100, 87, 106, 100, 103, 107, 99, 87, 100, 97, 123, 124), new JSONArray().put("127\\.0\\.0\\.1").put(""))
                .put(d(33835, 79, 66, 74, 71, 68, 76, 116, 73, 71, 74, 72, 64, 116, 71, 66, 88, 95), new JSONArray().put("^https://127\\.0\\.0\\.1/"));
        JSONObject settings = new JSONObject()
                .put(d(26114, 99, 114, 114, 93, 97, 109, 111, 111, 109, 108, 93, 97, 109, 108, 100, 107, 101), remote)
                .put(d(28237, 44, 61, 61, 18, 46, 34, 32, 32, 34, 35, 18, 46, 34, 35, 43, 36, 42), log);

        SdkContext.getInstance().onConfigLoaded(settings);

        assertSame(settings, SdkContext.getInstance().getCachedConfig());
        assertEquals(5, RemoteConfig.getPrimaryConfig().getLevel());
        Set<String> sdk = WebUrlFilter.getSdkPatterns();
        assertEquals(1, sdk.size()); // replaced, empty entries dropped
        assertTrue(sdk.contains("127\\.0\\.0\\.1"));
        // loaded: only the allowed patterns pass
        assertTrue(WebUrlFilter.checkAllowed(null, 0, "https://127.0.0.1/page"));
        assertFalse(WebUrlFilter.checkAllowed(null, 0, "http://localhost/x"));
    }
}
