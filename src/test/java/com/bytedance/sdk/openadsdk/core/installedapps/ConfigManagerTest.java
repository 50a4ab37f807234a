package com.bytedance.sdk.openadsdk.core.installedapps;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /**
     * Job (remote settings): the request carries the SDK's and the device's fields; without a
     * user id from the host (none is handed in here) no request is made and the listener hears
     * nothing.
     */
    @Test
    public void requestCarriesDeviceFieldsAndWaitsForTheHostsUser() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        final AtomicInteger heard = new AtomicInteger();
        ConfigManager manager = ConfigManager.getInstance(new ConfigListener() {
            @Override
            public void onConfigLoaded(JSONObject config) {
                heard.incrementAndGet();
            }

            @Override
            public void onConfigFailed() {
                heard.incrementAndGet();
            }
        });
        JSONObject params = manager.buildRequestParams();
        assertEquals(SdkConstants.SDK_VERSION, params.getString(decrypt_string.decrypt(new int[]{21063, 52, 35, 44, 24, 49, 34, 53, 52, 46, 40, 41})));
        assertEquals(Build.MANUFACTURER, params.getString(decrypt_string.decrypt(new int[]{40625, 199, 212, 223, 213, 222, 195})));

        manager.requestConfig(true);
        Thread.sleep(300);
        assertEquals(0, heard.get());
    }
}
