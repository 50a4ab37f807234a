package com.bytedance.sdk.component.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.component.diagnostics.HeaderChecker;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {
    // tokens of the hidden JSON keys the store reads
    private static final String NETWORK = decrypt_string.decrypt(new int[]{27554, 214, 204, 193, 253, 193, 205, 204, 196, 203, 197});
    private static final String ERRORS = decrypt_string.decrypt(new int[]{60365, 191, 168, 188, 146, 185, 162, 146, 174, 163, 185});
    private static final String HOSTS = decrypt_string.decrypt(new int[]{35436, 4, 3, 31, 24, 51, 30, 9, 28, 0, 13, 15, 9, 51, 1, 13, 28});

    /** The host SDK's side: keeps stored values in a map. */
    static class Host implements ClientConfig {
        final Map<String, Object> stored = new HashMap<>();

        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public int getNumericId() { return 1; }
        public int getSdkCode() { return 2; }
        public String getAppInfo() { return "app"; }
        public String getStoredValue(Context c, String name, String def) {
            Object v = stored.get(name);
            return v == null ? def : v.toString();
        }
        public void storeValues(Context c, Map<String, ?> map) { stored.putAll(map); }
        public String getKeyword() { return "k"; }
        public Address getAddress(Context c) { return null; }
        public String[] getConfigEntries() { return new String[0]; }
        public String getLabel() { return "l"; }
    }

    @Test
    public void appliedConfigReachesTheLimiterThePrefsAndTheHost() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Host host = new Host();
        FrequencyLimiter limiter = RequestRegistry.getInstance().getLimiter(7);
        limiter.setRequestCallback(host);
        limiter.init(ctx, true);
        assertSame(limiter.getPolicy(), RequestRegistry.getInstance().getPolicy(7, ctx));

        JSONObject network = new JSONObject().put(ERRORS, 5).put(HOSTS, new JSONObject().put("a.test", "b.test"));
        limiter.getStore().applyConfig(new JSONObject().put(NETWORK, network));
        assertEquals(5, limiter.getConfig().maxConnections);
        assertEquals("b.test", limiter.getHostMapping().get("a.test"));
        assertEquals(1, host.stored.size());

        // the copy in the prefs is written and read under two different hidden keys, so a new
        // store gets it back through the host
        ConfigStore fromHost = new ConfigStore(ctx, true, 7);
        fromHost.fetchConfig();
        assertEquals("b.test", fromHost.getConfig().stringHeaders.get("a.test"));
        assertEquals(5, fromHost.getConfig().maxConnections);
    }

    @Test
    public void disabledOrBrokenConfigKeepsTheDefaults() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RequestRegistry.getInstance().getLimiter(8).setRequestCallback(new Host());
        ConfigStore off = new ConfigStore(ctx, false, 8);
        off.applyConfig(new JSONObject().put(NETWORK, new JSONObject().put(ERRORS, 5)));
        assertEquals(10, off.getConfig().maxConnections);
        ConfigStore broken = new ConfigStore(ctx, true, 8);
        broken.applyConfig(new JSONObject().put(NETWORK, new JSONObject().put(HOSTS, "not an object")));
        assertEquals(10, broken.getConfig().maxConnections);
        assertNull(broken.getConfig().stringHeaders);
    }

    @Test
    public void headerCheckerLooksAtTheContentTypeHeader() {
        Map<String, String> headers = new HashMap<>();
        assertFalse(HeaderChecker.isTargetContentType(headers));
        headers.put(decrypt_string.decrypt(new int[]{19835, 24, 20, 21, 15, 30, 21, 15, 86, 15, 2, 11, 30}),
                "a;" + decrypt_string.decrypt(new int[]{37937, 80, 65, 65, 93, 88, 82, 80, 69, 88, 94, 95, 30, 94, 82, 69, 84, 69, 28, 66, 69, 67, 84, 80, 92}));
        assertTrue(HeaderChecker.isTargetContentType(headers));
    }
}
