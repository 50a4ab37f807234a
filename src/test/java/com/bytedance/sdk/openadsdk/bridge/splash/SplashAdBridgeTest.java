package com.bytedance.sdk.openadsdk.bridge.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.bridge.splash.model.SplashFailInfo;
import com.bytedance.sdk.openadsdk.bridge.splash.model.SplashInfo;
import com.xiaomi.ad.mediation.sdk.CallBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdBridgeTest {
    private final List<String> heard = new ArrayList<>();
    private final TTAdNative.CSJSplashAdListener listener = new TTAdNative.CSJSplashAdListener() {
        @Override public void onSplashLoadSuccess(SplashInfo info) { heard.add("load"); }
        @Override public void onSplashLoadFail(SplashFailInfo f) { heard.add("loadFail"); }
        @Override public void onSplashRenderSuccess(SplashInfo info) { heard.add("render"); }
        @Override public void onSplashRenderFail(SplashInfo info, SplashFailInfo f) { heard.add("renderFail"); }
    };

    private static Bridge adOfVersion(final int version) {
        return new Bridge() {
            @Override public ValueSet values() { return CallBuilder.create().add(1, version).build(); }
            @Override public <T> T call(int code, ValueSet args, Class<T> type) { return null; }
        };
    }

    private static ValueSet args(Object... values) {
        CallBuilder b = CallBuilder.create();
        for (int i = 0; i < values.length; i++) b.add(i, values[i]);
        return b.build();
    }

    /** Job: the SDK's splash events reach the app's listener, each code to its callback. */
    @Test
    public void callForwardsEachCodeToTheListener() {
        final List<Integer> seen = new ArrayList<>();
        SplashAdBridge bridge = new SplashAdBridge(listener) {
            @Override protected void handleDefault(int code, ValueSet set, Class type) { seen.add(code); }
        };
        assertNull(bridge.call(114102, args(adOfVersion(5700)), Object.class));
        bridge.call(114103, args(), null);
        bridge.call(114104, args(adOfVersion(1)), null);
        bridge.call(114105, args(adOfVersion(1), adOfVersion(1)), null);
        bridge.call(1, args(), null);
        assertEquals("[load, loadFail, render, renderFail]", heard.toString());
        assertEquals("[114102, 114103, 114104, 114105, 1]", seen.toString());
    }

    /** Load success: an old ad version goes by a method of the listener looked up by a hidden name; none here. */
    @Test
    public void loadSuccessNeedsANewVersionAndAnAd() {
        SplashAdBridge bridge = new SplashAdBridge(listener);
        bridge.call(114102, args(adOfVersion(5699)), null);
        bridge.call(114102, args(), null);
        assertEquals(0, heard.size());
        // without a listener nothing is done at all
        final List<Integer> seen = new ArrayList<>();
        new SplashAdBridge(null) {
            @Override protected void handleDefault(int code, ValueSet set, Class type) { seen.add(code); }
        }.call(114103, args(), null);
        assertEquals(0, seen.size());
    }
}
