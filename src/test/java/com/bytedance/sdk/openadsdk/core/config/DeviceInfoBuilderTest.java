package com.bytedance.sdk.openadsdk.core.config;

import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.bytedance.sdk.component.storage.AppContextHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 15 job 6: the device-info JSON of an ad request. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoBuilderTest {

    @Test
    public void deviceInfoCarriesTheDeviceFacts() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        JSONObject info = DeviceInfoBuilder.buildDeviceInfo(RuntimeEnvironment.getApplication(), 1);
        assertTrue(info.length() > 0);
        assertTrue(info.toString().contains(Build.MANUFACTURER));
        assertTrue(info.toString().contains(String.valueOf(Build.VERSION.SDK_INT)));
    }
}
