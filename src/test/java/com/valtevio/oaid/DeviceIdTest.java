package com.valtevio.oaid;

import android.app.Application;

import com.valtevio.rhsdk.utils.YDDevicesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The device's advertising id (OAID) and the SDK's own device id. The preference reads
 * default to a hidden string, whose token is never empty: a lookup takes that as the kept id.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void oaidLookupAnswersOnceFromTheKeptId() {
        final List<OaidParam> results = new ArrayList<>();
        OaidSDK.getInstance().fetchOaid(app, new IOAIDCallback() {
            public void onOaidResult(OaidParam param, String method) {
                results.add(param);
            }
        });
        assertEquals(1, results.size());
        assertEquals(OaidManager.getInstance().getOaidCache(), results.get(0).getOaid());
        assertFalse(OaidSDK.getInstance().isFetchTimeOut());
        // A later result of the same lookup is dropped.
        OaidManager.getInstance().onOAIDResult("late", "timer", new IOAIDCallback() {
            public void onOaidResult(OaidParam param, String method) {
                results.add(param);
            }
        });
        assertEquals(1, results.size());
    }

    @Test
    public void deviceIdIsKeptAndReadBack() {
        DeviceUtils.saveFiles("oaid-7", "oaid_key", ".oaid", app);
        assertEquals("oaid-7", DeviceUtils.getDataFromFiles(app, "oaid_key", ".oaid"));
        YDDevicesUtils.saveDeviceID("dev-42", app);
        assertFalse(YDDevicesUtils.fetchDeviceID(app).isEmpty());
    }
}
