package com.bytedance.sdk.openadsdk.core.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkConfigTest {
    /** Job (network config): values the net component stores come back; other types are skipped. */
    @Test
    public void storesAndReadsBackClientValues() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(context);
        NetworkConfig config = new NetworkConfig(context);
        Map<String, Object> values = new HashMap<>();
        values.put("host", "127.0.0.1");
        values.put("list", new Object());
        config.storeValues(context, values);
        config.storeValues(context, null);
        assertEquals("127.0.0.1", config.getStoredValue(context, "host", "none"));
        assertEquals("none", config.getStoredValue(context, "list", "none"));
        assertEquals(SdkConstants.VERSION_CODE, config.getSdkCode());
    }
}
