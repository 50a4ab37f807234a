package com.bytedance.sdk.openadsdk.core.live.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's live handler asks the live-room plug-in (its bridge) and tells it ad events. */
@RunWith(RobolectricTestRunner.class)
public class LiveBridgeAdTest {
    private final CountDownLatch eventSent = new CountDownLatch(1);
    private volatile String sentEvent;
    private volatile JSONObject sentExtra;

    /** Stand-in of the live plug-in: takes ad events (call 4), answers ad info (1, 2). */
    private final Bridge plugin = new Bridge() {
        public ValueSet values() {
            return null;
        }

        @SuppressWarnings("unchecked")
        public <T> T call(int code, ValueSet args, Class<T> type) {
            if (code == 4) {
                sentEvent = args.objectValue(0, String.class);
                sentExtra = args.objectValue(1, JSONObject.class);
                eventSent.countDown();
            }
            return code == 1 || code == 2 ? (T) ("info" + code) : null;
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tellsThePluginTheAdsEvents() throws Exception {
        LiveBridgeAd live = new LiveBridgeAd();
        live.setBridge(plugin);
        live.onEvent("show", new AdModel(), 1234L);
        assertTrue(eventSent.await(5, TimeUnit.SECONDS));
        assertEquals("show", sentEvent);
        // the event carries the ad's params over the device info
        assertTrue(sentExtra.length() > 0);
    }

    /** A launch while the plug-in is not live opens nothing and answers 1 (its report asks the handler's report switch, shouldReport); an unsupported ad answers -1. */
    @Test
    public void launchWhenNotLiveAnswersOne() {
        LiveBridgeAd live = new LiveBridgeAd();
        live.setBridge(plugin);
        AdModel ad = new AdModel();
        assertEquals(-1, live.launch(RuntimeEnvironment.getApplication(), ad, null));
        ad.setRoomId("5");
        ad.setSceneType(3);
        assertEquals(1, live.launch(RuntimeEnvironment.getApplication(), ad, null));
    }
}
