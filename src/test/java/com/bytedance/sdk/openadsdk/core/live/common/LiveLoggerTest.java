package com.bytedance.sdk.openadsdk.core.live.common;

import static org.junit.Assert.assertEquals;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveLoggerTest {

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BridgeManager.getInstance().setBridge(4, null);
    }

    /** A live message is reported to the host's bridge 4 (call 100), and none without one. */
    @Test
    public void reportMessageCallsTheHostBridge() {
        LiveLogger.reportMessage("room");
        final List<String> calls = new ArrayList<>();
        BridgeManager.getInstance().setBridge(4, new Bridge() {
            public ValueSet values() { return null; }
            public <T> T call(int code, ValueSet args, Class<T> type) {
                calls.add(code + " " + args.objectValue(0, String.class));
                return null;
            }
        });
        LiveLogger.reportMessage("room");
        String action = decrypt_string.decrypt(new int[]{43426, 193, 205, 207, 140, 192, 219, 214, 199, 198, 140, 206,
                203, 212, 199, 140, 206, 203, 214, 199});
        assertEquals(1, calls.size());
        assertEquals("100 " + action, calls.get(0));
    }
}
