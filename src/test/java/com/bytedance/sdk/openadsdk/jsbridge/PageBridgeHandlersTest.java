package com.bytedance.sdk.openadsdk.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestBuilder;
import com.bytedance.sdk.component.storage.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdAppInfo;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageBridgeHandlersTest {
    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    // the bridge's message keys and the handlers' names, as their tokens
    private static final String PATH = d(20155, 228, 228, 216, 218, 215, 215, 217, 218, 216, 208, 228, 210, 223);
    private static final String NAME = d(26379, 109, 126, 101, 104);
    private static final String TYPE = d(9304, 7, 7, 53, 43, 63, 7, 44, 33, 40, 61);
    private static final String URL = d(56395, 1, 24, 24, 15, 0);
    private static final String DATA = d(1183, 192, 192, 246, 249, 237, 254, 242, 250, 192, 234, 237, 243);

    private final List<String> calls = new ArrayList<>();
    private ShadowWebView shadow;

    private void call(String function, JSONObject params) throws Exception {
        JSONObject msg = new JSONObject().put(TYPE, "call").put(URL, "https://trusted.test/page")
                .put(NAME, function).put(PATH, "cb").put(DATA, params.toString());
        Object bridge = shadow.getJavascriptInterface("bridge");
        Method invoke = bridge.getClass().getDeclaredMethod("invokeMethod", String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, msg.toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job: the page's pause, resume, layout, debug and timer calls reach the ad session. */
    @Test
    public void registeredHandlersDriveTheSession() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        shadow = shadowOf(webView);
        NetworkRequest2 bridge = RequestBuilder.with(webView).setName("bridge", "onReply").setAppId("app")
                .addWhiteList("trusted.test").build();
        AdSession session = new AdSession(webView.getContext()) {
            @Override public void pause() { calls.add("pause"); }
            @Override public void resume() { calls.add("resume"); }
            @Override public void onDebugEvent() { calls.add("debug"); }
            @Override public void updateViewLayout(float x, float y, float w, float h, int state) { calls.add("layout " + x + " " + y + " " + w + " " + h + " " + state); }
        };
        PauseHandler.register(bridge, session);
        ResumeHandler.register(bridge, session);
        ViewLayoutHandler.register(bridge, session);
        DebugHandler.register(bridge, session);
        TimerHandler.register(bridge, session);
        TimerHandler.TimerCallback timer = new TimerHandler.TimerCallback() {
            public void onProgress(int count) { calls.add("tick " + count); }
            public void onFinish() { calls.add("finish"); }
        };
        TimerHandler.setCallback(timer);

        call(d(14806, 185, 166, 179, 184, 134, 186, 183, 175, 183, 180, 186, 179), new JSONObject());
        call(d(9064, 26, 13, 31, 9, 26, 12, 56, 4, 9, 17, 41, 15, 9, 1, 6), new JSONObject());
        JSONObject frame = new JSONObject().put(d(30314, 30, 5, 50), 1).put(d(43157, 225, 250, 204), 2)
                .put(d(44243, 163, 186, 165, 188, 167, 139), 30).put(d(38995, 35, 58, 37, 60, 39, 10), 40);
        String layout = d(24551, 148, 147, 134, 149, 147, 177, 142, 131, 130, 136, 179, 149, 134, 137, 148, 129, 136, 149, 138);
        call(layout, new JSONObject().put(d(16397, 123, 100, 105, 104, 98, 68, 99, 107, 98), frame)
                .put(d(58790, 194, 211, 212, 199, 210, 207, 201, 200), 3));
        call(layout, new JSONObject()); // no frame: nothing reaches the session
        call(d(36566, 191, 184, 162, 179, 164, 165, 162, 191, 162, 191, 183, 186, 137, 161, 179, 180, 160, 191, 179, 161, 137, 181, 186, 185, 165, 179), new JSONObject());
        String tick = d(53291, 68, 69, 104, 71, 66, 72, 64, 105, 89, 68, 92, 88, 78, 104, 71, 68, 88, 78, 104, 74, 71, 71, 73, 74, 72, 64);
        call(tick, new JSONObject().put(d(42843, 41, 62, 54, 58, 50, 53, 15, 50, 54, 62), 5));
        call(tick, new JSONObject()); // no time left given: the timer is done

        assertEquals("[pause, resume, layout 1.0 2.0 30.0 40.0 3, debug, tick 5, finish]", calls.toString());
    }

    /** Job: the page's two download calls show the session's ad (its app version) in the SDK's delegate page. */
    @Test
    public void downloadCallsShowTheSessionsAd() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        shadow = shadowOf(webView);
        NetworkRequest2 bridge = RequestBuilder.with(webView).setName("bridge", "onReply").setAppId("app")
                .addWhiteList("trusted.test").build();
        AdAppInfo app = new AdAppInfo();
        app.setVersionName("2.5.1");
        AdModel ad = new AdModel();
        ad.setAppInfo(app);
        AdSession session = new AdSession(RuntimeEnvironment.getApplication()).setMaterial(ad);
        AppDownloadHandler.register(bridge, session);
        DownloadHandler.register(bridge, session);

        call(d(61049, 24, 29, 48, 23, 31, 22, 61, 16, 24, 21, 22, 30), new JSONObject());
        call(d(4286, 209, 206, 219, 208, 238, 204, 215, 200, 223, 221, 199), new JSONObject());

        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            Intent shown = application.getNextStartedActivity();
            assertEquals(TTDelegateActivity.class.getName(), shown.getComponent().getClassName());
            assertEquals("2.5.1", shown.getStringExtra("content"));
        }
    }
}
