package com.bytedance.sdk.openadsdk.core.endcard.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.JsPromptResult;

import com.bytedance.sdk.component.cache2.NetworkRequest2;
import com.bytedance.sdk.component.cache2.RequestBuilder;
import com.bytedance.sdk.component.inject.core.RenderContext;
import com.bytedance.sdk.component.utils.ThreadUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdVideoInfo;
import com.bytedance.sdk.openadsdk.core.config3.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdStateQueryHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.WebEventHandler;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Issue 17 job 2: the end card's page, from its ad's address on a local server, and the page's calls to its session. */
@RunWith(RobolectricTestRunner.class)
public class EndCardWebPresenterTest {
    private static final String PAGE = "<html><body>end card</body></html>";

    private static String d(int... a) {
        return decrypt_string.decrypt(a);
    }

    @Test
    public void endCardPageLoadsAndItsCallsReachTheSession() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/endcard", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/endcard";
            // the ad JSON's sections: its video info carries the end card's address, its URL filter the jump policy
            AdModel ad = new AdModel();
            ad.setVideoInfo(new AdVideoInfo(new JSONObject().put(d(51140, 178, 173, 160, 161, 171),
                    new JSONObject().put(d(13222, 195, 200, 194, 197, 199, 212, 194), address))));
            ad.setWebUrlFilter(new WebUrlFilter(new JSONObject().put(d(40834, 224, 238, 237, 225, 233, 221, 227, 247, 246, 237, 221, 237, 242, 231, 236), 2)));
            SSWebView webView = new SSWebView(Robolectric.buildActivity(TTBaseVideoActivity.class).get());
            EndCardWebPresenter presenter = render(ad, webView);
            assertSame(presenter.webViewClient, shadowOf(webView).getWebViewClient());
            // the page's calls come over its bridge on the card's web view, bound to the presenter's session
            NetworkRequest2 bridge = RequestBuilder.with(webView).setName("bridge", "onReply").setAppId("app")
                    .addWhiteList("127.0.0.1:" + server.getAddress().getPort()).build();
            WebEventHandler.registerAll(bridge, webView, presenter.jsBridge);
            AdInfoHandler.register(bridge, presenter.jsBridge);
            AdStateQueryHandler.register(bridge, presenter.jsBridge);
            presenter.loadUrl();
            String loaded = shadowOf(webView).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(address));
            // what the web view gets from the local server at that address
            try (InputStream in = new URL(loaded).openStream()) {
                assertEquals(PAGE, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // end-card data that comes before the page is ready waits, and goes to the page when it has loaded
            String dataEvent = d(35525, 160, 171, 161, 166, 164, 183, 161, 145, 183, 164, 171, 182, 163, 170, 183, 168);
            presenter.sendEndCardData(1, 2, 3, 4, "tag");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains(dataEvent));
            presenter.webViewClient.onPageFinished(webView, loaded);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains(dataEvent));

            // the page's calls reach the presenter's session, which answers with its ad
            JSONObject info = call(webView, address, d(39221, 92, 70, 101, 71, 80, 101, 89, 84, 76, 84, 87, 89, 80));
            assertEquals(AdModel.toJsonSafe(ad).toString(), info.toString());
            assertEquals(2, presenter.jsBridge.getJumpPolicy(false));
            // a call the page makes through prompt() goes by the presenter's chrome client to the session, which answers
            JsPromptResult result = new JsPromptResult(r -> { });
            assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, address, "page://askedAd?from=prompt", "", result));
            shadowOf(ThreadUtils.getHandler().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("askedAd"));
            // the card stopped: the ad is paused for the page; resumed while shown: active again
            presenter.onStop();
            String state = d(23840, 73, 83, 114, 69, 87, 65, 82, 68);
            String stateCall = d(51934, 185, 187, 170, 141, 187, 176, 186, 140, 187, 169, 191, 172, 186, 141, 170, 191, 170, 171, 173);
            assertFalse(call(webView, address, stateCall).getBoolean(state));
            presenter.onPause();
            assertTrue(call(webView, address, stateCall).getBoolean(state));
        } finally {
            server.stop(0);
        }
    }

    /** A page whose load fails first is not ready for the card's data, even when the web view finishes afterwards. */
    @Test
    public void aPageThatFailsToLoadGetsNoData() {
        AdModel ad = new AdModel();
        SSWebView webView = new SSWebView(Robolectric.buildActivity(TTBaseVideoActivity.class).get());
        EndCardWebPresenter presenter = render(ad, webView);
        presenter.webViewClient.onReceivedError(webView, -2, "host lookup", "http://127.0.0.1:9/endcard");
        presenter.webViewClient.onPageFinished(webView, "http://127.0.0.1:9/endcard");
        assertFalse(presenter.pageFinished);
        assertFalse(presenter.pageLoadSuccess.get());
    }

    /** The end card makes its presenter as the first commit's injection says: the values under its field keys. */
    private static EndCardWebPresenter render(AdModel ad, SSWebView webView) {
        Map<String, Object> values = new HashMap<>();
        values.put("activity", webView.getContext());
        values.put("web_view", new WeakReference<>(webView));
        values.put("material_meta", ad);
        values.put("event_tag", "rewarded_video");
        values.put("is_reward", true);
        values.put("end_card_width", 1080);
        values.put("end_card_height", 1920);
        EndCardWebPresenter presenter = new EndCardWebPresenter();
        assertTrue(new RenderContext().render(presenter, values, new HashMap<>()));
        return presenter;
    }

    /** Posts one call as the page's script does; returns the params of the bridge's answer. */
    private static JSONObject call(SSWebView webView, String page, String function) throws Exception {
        String id = "cb" + function;
        JSONObject msg = new JSONObject().put(d(9304, 7, 7, 53, 43, 63, 7, 44, 33, 40, 61), "call").put(d(56395, 1, 24, 24, 15, 0), page)
                .put(d(26379, 109, 126, 101, 104), function).put(d(20155, 228, 228, 216, 218, 215, 215, 217, 218, 216, 208, 228, 210, 223), id)
                .put(d(1183, 192, 192, 246, 249, 237, 254, 242, 250, 192, 234, 237, 243), "{}");
        Object js = shadowOf(webView).getJavascriptInterface("bridge");
        Method invoke = js.getClass().getDeclaredMethod("invokeMethod", String.class);
        invoke.setAccessible(true);
        invoke.invoke(js, msg.toString());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONArray("[" + quoted + "]").getString(0)).getJSONObject(d(35168, 63, 63, 16, 1, 18, 1, 13, 19));
    }
}
