package com.bytedance.sdk.openadsdk.core.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.MainHandlerHolder;
import com.bytedance.sdk.openadsdk.core.SdkStarter;
import com.bytedance.sdk.openadsdk.core.config.ConfigCache;
import com.bytedance.sdk.openadsdk.core.diagnostics.DiagnosticsManager;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {
    private static Result result(boolean success) {
        return new Result() {
            public boolean isSuccess() { return success; }
            public int code() { return success ? 0 : -1; }
            public ValueSet values() { return null; }
        };
    }

    /**
     * Ad service adapter: the SDK finds its ad service (PitayaBridge) and starts it over
     * the host's service bridge (10003); the diagnostics request, on once the settings turn the
     * cache on, goes to that bridge, and the service's answer reaches the request's listener.
     */
    @Test
    public void serviceStartsAndRequestsGoThroughTheHostsBridge() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        boolean started = MainHandlerHolder.initDone.get();
        String guideKey = decrypt_string.decrypt(new int[]{15936, 51, 48, 44, 33, 51, 40, 31, 48, 47, 44, 41, 35, 57});
        int guideVersion = ConfigCache.getInstance().getGuideVersion();
        SdkStarter.start();
        BlockingQueue<Object> seen = new LinkedBlockingQueue<>();
        // the host's service component: answers the start (1001) with success, takes requests (1003)
        BridgeManager.getInstance().setBridge(10003, new Bridge() {
            public ValueSet values() { return null; }
            public <T> T call(int code, ValueSet args, Class<T> type) {
                seen.add(code);
                if (code == 1003) {
                    seen.add(args.objectValue(26, JSONObject.class));
                }
                args.objectValue(1, EventListener.class).onEvent(code == 1001 ? 6 : 8, result(code == 1001));
                return null;
            }
        });
        try {
            AdServiceApi service = AutoService.get(AdServiceApi.class);
            assertTrue(service.isSupported());
            service.init(RuntimeEnvironment.getApplication(), (id, r) -> {
                seen.add("init " + id);
                return null;
            });
            assertEquals(1001, seen.poll());
            assertEquals("init 0", seen.poll());
            assertTrue(service.isEnabled());

            ConfigCache.getInstance().updateFromJson(new JSONObject().put(guideKey, 1));
            DiagnosticsManager.start();
            assertEquals(1003, seen.poll(5, TimeUnit.SECONDS));
            // the diagnostics request's kind (its second param, 2)
            assertEquals(2, ((JSONObject) seen.poll()).getInt(decrypt_string.decrypt(new int[]{56598, 116, 99, 101, 127, 120, 115, 101, 101, 73, 98, 111, 102, 115})));
        } finally {
            BridgeManager.getInstance().setBridge(10003, null);
            MainHandlerHolder.initDone.set(started);
            ConfigCache.getInstance().updateFromJson(new JSONObject().put(guideKey, guideVersion));
        }
    }
}
