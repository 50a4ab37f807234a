package com.bytedance.sdk.component.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    // Message and routing keys are the code's hidden names, used here only as their tokens.
    private static final String PATH = decrypt_string.decrypt(new int[]{20155, 228, 228, 216, 218, 215, 215, 217, 218, 216, 208, 228, 210, 223});
    private static final String NAME = decrypt_string.decrypt(new int[]{26379, 109, 126, 101, 104});
    private static final String TYPE = decrypt_string.decrypt(new int[]{9304, 7, 7, 53, 43, 63, 7, 44, 33, 40, 61});
    private static final String URL = decrypt_string.decrypt(new int[]{56395, 1, 24, 24, 15, 0});
    private static final String DATA = decrypt_string.decrypt(new int[]{1183, 192, 192, 246, 249, 237, 254, 242, 250, 192, 234, 237, 243});

    private WebView webView;
    private ShadowWebView shadow;
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        webView = new WebView(RuntimeEnvironment.getApplication());
        shadow = shadowOf(webView);
    }

    private NetworkRequest2 bridge(JSONObject routing) {
        Monitor monitor = new Monitor() {
            @Override
            public void report(String bridgeName, String function) {
                reports.add(function);
            }

            @Override
            public void report(String bridgeName, String function, int code) {
                reports.add(function + ":" + code);
            }
        };
        NetworkRequest2 bridge = RequestBuilder.with(webView).setName("bridge", "onReply").setAppId("app")
                .addWhiteList("trusted.test").setRouting(routing).setMonitor(monitor).build();
        bridge.addHandler("echo", new Handler2<JSONObject, JSONObject>() {
            @Override
            public JSONObject invoke(JSONObject params, RequestContext context) {
                return params;
            }
        });
        return bridge;
    }

    /** Posts one call as a page would and returns the script the bridge answers with. */
    private String call(String page, String function, String callbackId) throws Exception {
        JSONObject msg = new JSONObject().put(TYPE, "call").put(URL, page).put(NAME, function)
                .put(PATH, callbackId).put(DATA, new JSONObject().put("v", 7).toString());
        ((WebViewRequest) shadow.getJavascriptInterface("bridge")).invokeMethod(msg.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void whitelistedPageCallGetsAnswerInWebView() throws Exception {
        bridge(null);
        String script = call("https://trusted.test/page", "echo", "cb1");
        assertTrue(script, script.startsWith("javascript:onReply(") && script.contains("cb1") && script.contains("\\\"v\\\":7"));
        assertEquals("[echo]", reports.toString());
        // An unknown function still gets an answer (an error), reported with code 2.
        script = call("https://trusted.test/page", "nope", "cb2");
        assertTrue(script.contains("cb2") && script.contains("-2"));
        assertEquals("nope:2", reports.get(1));
        // Any other page resolves to DEFAULT (its host split and the subdomain test use hidden
        // separators) and, with no rule allowing the function, is refused.
        assertTrue(call("https://other.test/x", "echo", "cb3").contains("permission denied"));
        // A message without its page URL can't be parsed: it is answered with code -1 and reported
        // with code 1.
        JSONObject noUrl = new JSONObject().put(TYPE, "call").put(NAME, "echo").put(PATH, "cb4");
        ((WebViewRequest) shadow.getJavascriptInterface("bridge")).invokeMethod(noUrl.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("cb4") && shadow.getLastEvaluatedJavascript().contains("-1"));
        assertEquals("echo:1", reports.get(reports.size() - 1));
    }

    static class LaterTask extends OneShotTask<JSONObject, JSONObject> {
        static final List<LaterTask> started = new ArrayList<>();
        boolean cancelled;

        @Override
        protected void onStart(JSONObject params, RequestContext runtime) {
            started.add(this);
        }

        @Override
        protected void onCancel() {
            cancelled = true;
        }
    }

    @Test
    public void oneShotTaskAnswersOnceAndReleaseCancelsIt() throws Exception {
        NetworkRequest2 bridge = bridge(null);
        LaterTask.started.clear();
        bridge.addHandler("later", () -> new LaterTask());
        String before = call("https://trusted.test/", "later", "first");
        assertFalse(String.valueOf(before).contains("first"));
        LaterTask task = LaterTask.started.get(0);
        task.deliver(new JSONObject().put("done", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("first"));
        task.deliver(new JSONObject().put("again", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadow.getLastEvaluatedJavascript().contains("again"));

        call("https://trusted.test/", "later", "second");
        bridge.release();
        assertTrue(LaterTask.started.get(1).cancelled);
    }
}
