package com.bytedance.sdk.openadsdk.core.live.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/** Job 9: the SDK's live handler asks the live-room plug-in (its bridge) and tells it ad events. */
@RunWith(RobolectricTestRunner.class)
public class LiveBridgeAdTest {
    private final CountDownLatch eventSent = new CountDownLatch(1);
    private volatile String sentEvent;
    private volatile JSONObject sentExtra;

    /** Stand-in of the live plug-in: queries (call 3) by number, ad events (call 4), ad info (1, 2). */
    private final Bridge plugin = new Bridge() {
        public ValueSet values() {
            return null;
        }

        @SuppressWarnings("unchecked")
        public <T> T call(int code, ValueSet args, Class<T> type) {
            if (code == 3) {
                switch (args.intValue(0)) {
                    case 1: return (T) Integer.valueOf(2);
                    case 3: return (T) Boolean.TRUE;
                    case 4: return (T) "room-token";
                    case 6: return (T) Integer.valueOf(5);
                    default: return null;
                }
            }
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
    public void asksThePluginAndTellsItEvents() throws Exception {
        LiveBridgeAd live = new LiveBridgeAd();
        live.setBridge(plugin);
        assertEquals(2, live.getStatus());
        assertTrue(live.isReady());
        assertEquals(2, live.getState());
        assertEquals("room-token", live.getLiveUrl());
        assertEquals(5, live.playLive("key"));

        AdModel ad = new AdModel();
        assertEquals("info1", live.buildParams(ad, null).values().stream().filter("info1"::equals).findFirst().orElse(null));
        live.onEvent("show", ad, 1234L);
        assertTrue(eventSent.await(5, TimeUnit.SECONDS));
        assertEquals("show", sentEvent);
        assertTrue(sentExtra.length() > 0);
    }

    @Test
    public void withoutAPluginNothingIsAsked() {
        LiveBridgeAd live = new LiveBridgeAd();
        assertEquals(0, live.getStatus());
        assertFalse(live.isReady());
        assertEquals(1, live.getState());
        assertNull(live.getLiveUrl());
        assertEquals(-1, live.getDefaultCode(new AdModel()));
        // a null bridge handed in keeps none
        live.setBridge(null);
        assertEquals(-1, live.showAd(null, new AdModel(), null));
        assertFalse(live.isAdAvailable(null));
    }
}
