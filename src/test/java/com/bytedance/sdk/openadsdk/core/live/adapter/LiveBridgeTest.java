package com.bytedance.sdk.openadsdk.core.live.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.clicks.AdTracker;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.deeplink.ImpressionHandler;
import com.bytedance.sdk.openadsdk.core.deeplink2.AdFrequencyLimiter;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.live.LiveConfig;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdController;
import com.bytedance.sdk.openadsdk.core.util.BridgeParams;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The live-room plug-in (the host's bridge 2) and the SDK's LiveAdController talk through LiveBridge. */
@RunWith(RobolectricTestRunner.class)
public class LiveBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    private final List<Object> launches = new ArrayList<>();
    private final JSONObject pluginExtras = new JSONObject();
    private LiveBridge fromSdk;
    private int loadCount;

    /** Stand-in of the live plug-in: keeps the SDK's bridge (call 9), answers service calls (7), takes launches (0). */
    private final Bridge plugin = new Bridge() {
        public ValueSet values() {
            return null;
        }

        @SuppressWarnings("unchecked")
        public <T> T call(int code, ValueSet args, Class<T> type) {
            codes.add(code);
            if (code == 9) {
                fromSdk = args.objectValue(0, LiveBridge.class);
            }
            if (code == 7) {
                Map<?, ?> params = args.objectValue(0, Map.class);
                return (T) (params.size() == 1 && loadCount++ == 0 ? pluginExtras : Boolean.TRUE);
            }
            if (code == 0) {
                launches.add(args.objectValue(0, Object.class));
                return (T) Integer.valueOf(0);
            }
            return null;
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.setContext(app);
        BridgeManager.getInstance().setBridge(2, plugin);
    }

    @After
    public void tearDown() {
        BridgeManager.getInstance().setBridge(2, null);
    }

    private static ValueSet values(Object... kv) {
        CallBuilder b = CallBuilder.create();
        for (int i = 0; i < kv.length; i++) {
            b.add(i, kv[i]);
        }
        return b.build();
    }

    /** The SDK's live side (made on first use) hands the plug-in its bridge; the plug-in answers "ready". */
    private LiveAdController readyPlugin() {
        LiveAdController controller = (LiveAdController) LiveConfig.getInstance().getLiveBridge();
        controller.setBridge(plugin); // one LiveAdController per process; each test has its own plug-in
        controller.init();
        assertNotNull(fromSdk);
        fromSdk.call(2, values(2, "ok", new HashMap<>()), Void.class);
        assertTrue(controller.isReady());
        return controller;
    }

    private static AdModel liveAd() throws Exception {
        AdModel ad = AdModelParser.parse(new JSONObject()
                .put(com.common.decrypt_string.decrypt(new int[]{52063, 62, 59, 0, 54, 59}), "1")
                .put(com.common.decrypt_string.decrypt(new int[]{13495, 210, 207, 195}), "{}")
                .put(com.common.decrypt_string.decrypt(new int[]{8221, 111, 114, 114, 112, 66, 116, 121}), "42"));
        ad.setSceneType(3);
        return ad;
    }

    @Test
    public void clickOnALiveAdOpensItsRoomThroughThePlugin() throws Exception {
        readyPlugin();
        AdModel ad = liveAd();
        AdTracker tracker = new AdTracker(app, ad, "feed", 1);
        List<Integer> clicks = new ArrayList<>();
        tracker.getComponent(BaseClickHandler.class).setClickCallback((view, type) -> clicks.add(type));
        tracker.getComponent(AdFrequencyLimiter.class).setFrequency(101);

        tracker.onClick(new View(app));
        ShadowLooper.idleMainLooper();

        assertEquals(1, launches.size());
        Bundle launch = (Bundle) ((BridgeParams) launches.get(0)).get(com.common.decrypt_string.decrypt(new int[]{24889, 91, 76, 87, 93, 85, 92}));
        assertNotNull(launch);
        assertEquals(1, clicks.size());
        // the live room took the click: no landing page
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void impressionOfALiveAdOpensItsRoom() throws Exception {
        ImpressionHandler impression = new ImpressionHandler(liveAd(), app, "42", "feed");
        impression.setCount(101);
        readyPlugin();
        // a page's live status question goes to the ready plug-in (its answer comes later: 1)
        codes.clear();
        assertEquals(1, LiveConfig.getInstance().requestStatus(null, true));
        assertEquals(List.of(7), codes);

        assertTrue(impression.handle(new HashMap<>()));
        assertEquals(1, launches.size());
        // an ad the plug-in can't take (no room) is left to the chain's next link (none here)
        assertFalse(new ImpressionHandler(new AdModel(), app, "0", null).handle(new HashMap<>()));
        assertEquals(1, launches.size());
    }

    @Test
    public void pluginStatesAndFailures() {
        LiveAdController controller = new LiveAdController();
        assertFalse(controller.isReady());
        assertEquals(1, controller.getStatus());
        assertEquals(11, controller.playLive("room"));

        fromSdk.call(2, values(2, "ok", new HashMap<>()), Void.class);
        assertTrue(controller.isReady());
        assertSame(pluginExtras, controller.getExtraInfo());
        assertEquals(2, controller.getStatus());

        // a failure code (type 3, 1001) takes it out of ready; null value sets and unknown types are dropped
        fromSdk.call(3, values(1001, "failed"), Void.class);
        assertEquals(-2, controller.getState());
        assertFalse(controller.isReady());
        assertNull(fromSdk.call(2, null, Object.class));
        assertNull(fromSdk.call(5, values(1), Object.class));
    }
}
