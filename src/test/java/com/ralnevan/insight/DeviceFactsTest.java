package com.ralnevan.insight;

import static org.junit.Assert.*;

import com.ralnevan.insight.collect.DeviceUtils;
import com.ralnevan.insight.collect.NetworkErrors;
import com.ralnevan.insight.collect.NetworkUtils;
import com.ralnevan.insight.collect.RomUtils;
import com.ralnevan.insight.collect.RuntimeInfoCollector;
import com.ralnevan.insight.collect.StorageUtils;
import com.ralnevan.insight.device.DeviceId;
import com.ralnevan.insight.runtime.RuntimeStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.UUID;

/** Device and runtime facts. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
    private final InsightTestSupport support = new InsightTestSupport();

    @Before public void setUp() throws Exception { support.start(); }
    @After public void tearDown() { support.stop(); }

    @Test
    public void collectsProcessMemoryStorageCpuAndNetworkFacts() {
        assertTrue(RuntimeInfoCollector.isMainProcess(support.app));
        JSONObject report = new JSONObject();
        RuntimeInfoCollector.collectMemory(support.app, report);
        assertTrue(report.length() >= 2);
        assertEquals(6, StorageUtils.getStorageInfo().length());
        assertTrue(DeviceUtils.getCpuCount() >= 1);
        assertNotNull(RomUtils.getRomVersion());
        assertFalse(NetworkUtils.isNetworkAvailable(null));
        assertTrue(NetworkErrors.isNetworkError(new SocketTimeoutException()));
        assertFalse(NetworkErrors.isNetworkError(new IOException()));
    }

    @Test
    public void deviceIdIsAUuidKeptAcrossRuns() throws Exception {
        String id = DeviceId.getDeviceId(support.app);
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, RuntimeStore.getInstance().getStoredUuid());
        InsightTestSupport.setStatic("com.ralnevan.insight.device.DeviceId", "uuid", null);
        InsightTestSupport.setStatic("com.ralnevan.insight.device.DeviceId", "deviceId", "");
        assertEquals(id, DeviceId.getDeviceId(support.app));
    }
}
