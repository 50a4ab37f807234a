package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestBuilder;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The page side of the jsbridge tests (PageCallsTest, ExpressPageTest): a web view with the SDK's bridge on it, and calls posted as a page posts them. */
class PageBridge {
    // the bridge's message keys, as their tokens
    private static final String PATH = decrypt_string.decrypt(new int[]{20155, 228, 228, 216, 218, 215, 215, 217, 218, 216, 208, 228, 210, 223});
    private static final String NAME = decrypt_string.decrypt(new int[]{26379, 109, 126, 101, 104});
    private static final String TYPE = decrypt_string.decrypt(new int[]{9304, 7, 7, 53, 43, 63, 7, 44, 33, 40, 61});
    private static final String URL = decrypt_string.decrypt(new int[]{56395, 1, 24, 24, 15, 0});
    private static final String DATA = decrypt_string.decrypt(new int[]{1183, 192, 192, 246, 249, 237, 254, 242, 250, 192, 234, 237, 243});
    private static final String PARAMS = decrypt_string.decrypt(new int[]{35168, 63, 63, 16, 1, 18, 1, 13, 19});

    final SSWebView webView = new SSWebView(RuntimeEnvironment.getApplication());
    final NetworkRequest2 bridge = RequestBuilder.with(webView).setName("bridge", "onReply").setAppId("app")
            .addWhiteList("trusted.test").build();
    private int sent;

    /** Posts one call as the page does and returns the params of the bridge's answer (null if none). */
    JSONObject call(String function, JSONObject params) throws Exception {
        String id = "cb" + (sent++) + function;
        JSONObject msg = new JSONObject().put(TYPE, "call").put(URL, "https://trusted.test/page")
                .put(NAME, function).put(PATH, id).put(DATA, params.toString());
        Object js = shadowOf(webView).getJavascriptInterface("bridge");
        Method invoke = js.getClass().getDeclaredMethod("invokeMethod", String.class);
        invoke.setAccessible(true);
        invoke.invoke(js, msg.toString());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null || !script.contains(id)) {
            return null;
        }
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONArray("[" + quoted + "]").getString(0)).getJSONObject(PARAMS);
    }
}
