package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.RemoteConfig;
import com.bytedance.sdk.openadsdk.core.config3.ThresholdConfig;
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
        AdConfig2.loadGlobalConfig(store); // the global defaults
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
                .put(d(28237, 44, 61, 61, 18, 46, 34, 32, 32, 34, 35, 18, 46, 34, 35, 43, 36, 42), log)
                .put(d(21664, 193, 208, 208, 255, 195, 207, 205, 205, 207, 206, 255, 195, 207, 206, 198, 201, 199),
                        new JSONObject().put(d(8594, 224, 247, 229, 243, 224, 246, 205, 230, 251, 255, 247, 205, 254, 251, 255, 251, 230, 247, 246), 12000))
                .put(d(43925, 244, 229, 229, 202, 246, 250, 248, 248, 250, 251, 202, 246, 250, 251, 243, 252, 242),
                        new JSONObject().put(d(61161, 128, 135, 154, 140, 155, 157, 182, 136, 141, 182, 138, 134, 135, 157, 155, 134, 133), 1));

        SdkContext.getInstance().onConfigLoaded(settings);

        assertSame(settings, SdkContext.getInstance().getCachedConfig());
        assertEquals(5, RemoteConfig.getPrimaryConfig().getLevel());
        Set<String> sdk = WebUrlFilter.getSdkPatterns();
        assertEquals(1, sdk.size()); // replaced, empty entries dropped
        assertTrue(sdk.contains("127\\.0\\.0\\.1"));
        // loaded: only the allowed patterns pass
        assertTrue(WebUrlFilter.checkAllowed(null, 0, "https://127.0.0.1/page"));
        assertFalse(WebUrlFilter.checkAllowed(null, 0, "http://localhost/x"));
        assertEquals(12000L, AdConfig2.getTimeoutMs());
        assertTrue(ThresholdConfig.isEnabled());
        assertEquals(5, ThresholdConfig.getLimit()); // absent: its default

        // the applied sections are saved to the SDK's store (their save keys, as tokens)
        AppConfig store = AppConfig.getInstance();
        assertEquals(12000L, store.getLong(d(19065, 11, 28, 14, 24, 11, 29, 38, 13, 16, 20, 28, 38, 21, 16, 20, 16, 13, 28, 29), 0));
        assertTrue(store.getStringSet(d(8112, 222, 213, 196, 239, 197, 194, 220, 239, 210, 220, 223, 211, 219, 239, 220, 217, 195, 196), null).contains("127\\.0\\.0\\.1"));
        // a later start loads them back through the load keys (other tokens than the save keys)
        store.putLong(d(56140, 62, 41, 59, 45, 62, 40, 19, 56, 37, 33, 41, 19, 32, 37, 33, 37, 56, 41, 40), 9000L);
        AdConfig2.loadGlobalConfig(store);
        assertEquals(9000L, AdConfig2.getTimeoutMs());
    }
}
