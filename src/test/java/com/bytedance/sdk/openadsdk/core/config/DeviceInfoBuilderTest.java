package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device-info JSON of an ad request. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoBuilderTest {

    @Test
    public void deviceInfoCarriesTheDeviceFacts() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // the device id an earlier run kept in the preference cache (its read key, as a token);
        // nothing in this build stores one (README)
        String key = decrypt_string.decrypt(new int[]{41078, 18, 19, 0, 70, 69});
        ConfigCache.getInstance().putStringPref(key, "did-42");
        try {
            JSONObject info = DeviceInfoBuilder.buildDeviceInfo(RuntimeEnvironment.getApplication(), 1);
            assertTrue(info.length() > 0);
            assertTrue(info.toString().contains(Build.MANUFACTURER));
            assertTrue(info.toString().contains(String.valueOf(Build.VERSION.SDK_INT)));
            assertTrue(info.toString().contains("did-42"));
            assertEquals("did-42", DeviceInfoBuilder.getDeviceId());
        } finally {
            // later tests find no id: the stored one goes, and so do the copies both getters keep
            ConfigCache.getInstance().putStringPref(key, null);
            java.lang.reflect.Field id = DeviceInfoBuilder.class.getDeclaredField("cachedDeviceId");
            id.setAccessible(true);
            id.set(null, null);
            java.lang.reflect.Field token = ConfigCache.class.getDeclaredField("callbackToken");
            token.setAccessible(true);
            token.set(ConfigCache.getInstance(), null);
        }
    }
}
